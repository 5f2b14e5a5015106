package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.compiler.widget.type.WidgetType;

/**
 * List box widget based on a collection of strings.
 */
public class ListBoxForStringWidget extends SimpleDataWidget
{

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
     */
    public void acceptEditCompiler(IDataWidgetVisitor visitor)
    {

        // Double dispatch: the visitor picks its handling for string-based list boxes.
        visitor.visitListBoxForString(this);
    }

    /**
     * @return the type of the widget
     */
    public final WidgetType getType()
    {
        // Same rule as the base class, made final here so subclasses cannot change it.
        if (getReadOnly())
            return WidgetType.SHOW;
        return WidgetType.EDIT;
    }

}
