/*
 * Holds the binding to a data source column together with the display settings that a visitor
 * reads when compiling one data-bound field. Each concrete subclass implements acceptEditCompiler
 * by calling its own visitor method, so the visitor picks its compile logic by widget class.
 * getType depends only on the read-only flag, and createDataWidget leaves the choice of subclass
 * for an Edit to DataWidgetFactory.
 */
package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.FieldAlignment;
import com.calravio.webtop.server.fom.compiler.widget.type.WidgetType;
import com.calravio.webtop.server.util.Size;

/**
 *    A data-bound widget.
 */
public abstract class SimpleDataWidget
	extends BaseWidget
	implements IDataSourceRef
{

    private WidgetDataSource m_dataSource;
    private String m_columnName;
    private boolean m_hidden;
    private boolean m_readOnly;
    /**
     * -1 marks that no limit was set; hasMaxLength tests exactly this value, so passing -1 to
     * setMaxLength clears the limit.
     */
    private int m_maxLength = -1;
    private Size m_size;
    private String m_label;
    private ControlType m_controlType;
    /**
     * Starts as NONE rather than null, so getFieldAlignment returns null only if null is passed to
     * setFieldAlignment.
     */
    private FieldAlignment m_fieldAlignment = FieldAlignment.NONE;
    private boolean m_partOfGridHeader = false;

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.IDataSourceRef#setDataSource(com.calravio.webtop.server.fom.compiler.widget.WidgetDataSource)
     */
    public void setDataSource(WidgetDataSource dataSource)
    {

        m_dataSource = dataSource;

    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.IDataSourceRef#getDataSource()
     */
    public WidgetDataSource getDataSource()
    {
        return m_dataSource;
    }

    public void setPartOfGridHeader(boolean partOfGridHeader)
    {
        m_partOfGridHeader = partOfGridHeader;
    }

    public boolean getPartOfGridHeader()
    {
        return m_partOfGridHeader;
    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.IDataSourceRef#setDataSourceColumnName(java.lang.String)
     */
    public void setDataSourceColumnName(String colName)
    {

        m_columnName = colName;

    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.IDataSourceRef#getDataSourceColumnName()
     */
    public String getDataSourceColumnName()
    {

        return m_columnName;
    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.IDataSourceRef#setHidden(boolean)
     */
    public void setHidden(boolean hidden)
    {

        m_hidden = hidden;

    }

    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.IDataSourceRef#isHidden()
     */
    public boolean isHidden()
    {
        return m_hidden;
    }

    public final void setMaxLength(int maxLength)
    {

        m_maxLength = maxLength;
    }

    public final int getMaxLength()
    {
        return m_maxLength;
    }

    public final boolean hasMaxLength()
    {
        // Any value other than -1 counts as a limit, including 0.
        return (m_maxLength != -1);
    }

    public final void setSize(Size size)
    {

        m_size = size;
    }

    public final Size getSize()
    {
        return m_size;
    }

    public final boolean hasSize()
    {
        // True only once a non-null Size has been stored.
        return (m_size != null);
    }

    /**
     * Visits this widget
     * 
     * @param compiler the visitor
     */
    public abstract void acceptEditCompiler(IDataWidgetVisitor compiler);

    /**
     * Entry point only; which subclass comes back for a given Edit is decided by
     * DataWidgetFactory.
     */
    public static SimpleDataWidget createDataWidget(Edit edit)
    {
        return DataWidgetFactory.create(edit);
    }

    public String getLabel()
    {
        return m_label;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }

    public boolean hasLabel()
    {
        // True once any non-null label is stored, whether through setLabel or a subclass
        // constructor.
        return (m_label != null);
    }

    public void setReadOnly(boolean readOnly)
    {
        m_readOnly = readOnly;
    }

    public boolean getReadOnly()
    {
        return m_readOnly;
    }

    public void setControlType(ControlType controlType)
    {
        m_controlType = controlType;
    }

    public ControlType getControlType()
    {
        return m_controlType;
    }

    /**
     * @return the type of the widget
     */
    public WidgetType getType()
    {
        // Read-only widgets compile as SHOW, all others as EDIT; for example, after
        // setReadOnly(true) this returns SHOW.
        if (getReadOnly())
            return WidgetType.SHOW;
        return WidgetType.EDIT;
    }

    /**
     * Gets the field alignment
     * 
     * @return the field alignment
     */
    public FieldAlignment getFieldAlignment()
    {
        return m_fieldAlignment;
    }

    /**
     * Sets the alignment for this edit control
     * 
     * @param alignment the alignment whether left aligned, right aligned, or center aligned
     */
    public void setFieldAlignment(FieldAlignment alignment)
    {
        // Only records the value; nothing else on the widget is derived from it here.
        this.m_fieldAlignment = alignment;
    }

}
