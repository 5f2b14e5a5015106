package com.calravio.webtop.server.fom.compiler.widget;

/**
 * Handles each kind of data widget; a data widget passes itself to the method of its kind.
 */
public interface IDataWidgetVisitor
{
    void visitListBox(ListBoxWidget widget);

    void visitListBoxForString(ListBoxForStringWidget widget);

    void visitPicture(PictureWidget widget);

    void visitRadioButton(RadioButtonWidget widget);

    void visitRadioGroup(RadioGroupWidget widget);

    void visitTextArea(TextAreaWidget widget);

    void visitTimeField(TimeWidget widget);
}
