package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Rectangle;

/**
 * Makes the data widget of an Edit, chosen by its control type: a list box for list and combo
 * boxes, a string list box, a time widget for time boxes, a radio button for check boxes and a
 * text area for text areas, edit boxes and date boxes.
 */
final class DataWidgetFactory
{
    private DataWidgetFactory()
    {
    }

    static SimpleDataWidget create(Edit edit)
    {
        SimpleDataWidget widget;
        switch (edit.getControlType())
        {
            case LISTBOX:
            case COMBOBOX:
                widget = new ListBoxWidget();
                break;
            case LISTBOX_STRING:
                widget = new ListBoxForStringWidget();
                break;
            case TIMEBOX:
                widget = new TimeWidget();
                break;
            case CHECKBOX:
                widget = new RadioButtonWidget();
                break;
            default:
                widget = new TextAreaWidget();
                break;
        }
        widget.setDerivedFrom(edit);
        widget.setControlType(edit.getControlType());
        widget.setLabel(edit.getLabel());
        widget.setReadOnly(edit.isReadOnly());
        widget.setMaxLength(edit.getMaxLength());
        widget.setHidden(edit.isInitialHidden());
        widget.setInitialHidden(edit.isInitialHidden());
        if (edit.getDataSource() != null)
            widget.setDataSourceColumnName(edit.getDataSource().getId());
        if (edit.getSize() != null)
        {
            widget.setSize(edit.getSize());
            if (edit.getPositionX() >= 0)
                widget.setPosition(new Rectangle(Position.createXY(edit.getPositionX(), edit.getPositionY()), edit.getSize()));
        }
        return widget;
    }
}
