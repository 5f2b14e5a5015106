package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.util.EnumeratedType;

/**
 * A data field, shown as the control of its type.
 */
public class WFEdit extends WFVisibleControl implements IWFControlFactory
{
    /**
     * The control an edit is shown as; each code is that of a FOM ControlType.
     */
    public static class Type extends EnumeratedType
    {
        private Type(String a_type)
        //####################################################################
        {
            super(a_type);
        }

        public static final Type EDITBOX = new Type("editbox");
        public static final Type TEXTAREA = new Type("textarea");
        public static final Type CHECKBOX = new Type("checkbox");
        public static final Type COMBOBOX = new Type("combobox");
        public static final Type LISTBOX = new Type("listbox");
        public static final Type LISTBOX_STRING = new Type("listbox_string");
        public static final Type DATEBOX = new Type("datebox");
        public static final Type TIMEBOX = new Type("timebox");
        public static final Info info = new Info(WFEdit.Type.class);
    }

    /**
     * Whether the field takes input or only shows its data.
     */
    public static class InputMode extends EnumeratedType
    {
        private InputMode(String a_mode)
        //####################################################################
        {
            super(a_mode);
        }

        public static final InputMode INPUT = new InputMode("input");
        public static final InputMode OUTPUT = new InputMode("output");
    }

    /**
     * Takes at most a_dataLength characters.
     */
    WFEdit(IControlOrGroupContainer a_owner, Type a_type, int a_dataLength)
    //########################################################################
    {
        super(a_owner, new Edit());
        ((Edit) getControlOrGroup()).setControlType(ControlType.valueOf(a_type.toString().toUpperCase()));
        ((Edit) getControlOrGroup()).setMaxLength(a_dataLength);
    }

    /**
     * An output field is read-only.
     */
    public void setInputMode(InputMode a_mode)
    //########################################################################
    {
        ((Edit) getControlOrGroup()).setReadOnly(a_mode.equals(InputMode.OUTPUT));
    }
}
