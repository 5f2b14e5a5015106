package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.Value;
import com.calravio.webtop.server.fom.compiler.widget.type.WidgetType;
import com.calravio.webtop.server.lang.Contract;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List box widget
 */
public class ListBoxWidget extends SimpleDataWidget
{

    private Collection<Value> m_values;
    private boolean m_multiSelect = false;

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
     */
    public void acceptEditCompiler(IDataWidgetVisitor visitor)
    {

        visitor.visitListBox(this);
    }

    /**
     * Sets the values for this list field
     * 
     * @param values the collection
     */
    public void setValues(Collection<Value> values)
    {
        // A message is built only when contract checks are on and values were already set;
        // otherwise null is passed.
        Contract.require(!Contract.isOff() && m_values != null ? "setValues() may be called only once" : null);

        // Copies the elements in iteration order. Later changes to the caller's collection do not
        // reach this widget. Values must not be null.
        m_values = new ArrayList<Value>(values.size());

        for (Value value : values)
        {
            m_values.add(value);
        }
    }

    /**
     * Returns the values for this list
     * 
     * @return the collection
     */
    public Collection<Value> getValues()
    {
        // Returns the internal list, so callers see and can change the stored values. Null until
        // setValues is called.
        return m_values;
    }

    public boolean isMultiSelect()
    {
        return m_multiSelect;
    }

    /**
     * @param multiSelect The multiSelect to set.
     */
    public void setMultiSelect(boolean multiSelect)
    {
        this.m_multiSelect = multiSelect;
    }

    /**
     * @return the type of the widget
     */
    public final WidgetType getType()
    {
        if (getReadOnly())
            return WidgetType.SHOW;
        return WidgetType.EDIT;
    }

}
