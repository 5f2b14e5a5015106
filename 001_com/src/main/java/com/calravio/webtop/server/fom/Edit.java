package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * A data field, shown as the control of its control type (an edit box unless set).
 */
public class Edit extends Control implements IDataSourceRef
{
  private boolean m_hidden;
  private int m_maxLength = -1;
  private boolean m_numeric;
  private DataSourceView m_dataSource;
  private ControlType m_controlType = ControlType.EDITBOX;
  private boolean m_readOnly;
  private boolean m_partOfGridHeader;

  public Edit()
  {
  }

  /**
   * Whether the field starts hidden.
   */
  public void setHidden(final boolean hidden)
  {
    m_hidden = hidden;
  }

  public boolean isInitialHidden()
  {
    return m_hidden;
  }

  public void setMaxLength(final int maxLength)
  {
    m_maxLength = maxLength;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  public void setNumeric(final boolean numeric)
  {
    m_numeric = numeric;
  }

  public void setDataSource(final DataSourceView dataSource)
  {
    m_dataSource = dataSource;
  }

  public DataSourceView getDataSource()
  {
    return m_dataSource;
  }

  public void setControlType(final ControlType controlType)
  {
    m_controlType = controlType;
  }

  public ControlType getControlType()
  {
    return m_controlType;
  }

  public void setReadOnly(final boolean readOnly)
  {
    m_readOnly = readOnly;
  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  /**
   * Whether the field is a column heading of a grid.
   */
  public void setPartOfGridHeader(final boolean partOfGridHeader)
  {
    m_partOfGridHeader = partOfGridHeader;
  }

  /**
   * An edit is shown as a field to fill in, never as a plain text.
   */
  public boolean showAsLabel()
  {
    return false;
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "controlType", m_controlType);
    if (m_dataSource != null)
      element.setAttribute("dataSource", m_dataSource.getId());
    if (m_maxLength != -1)
      element.setAttribute("maxLength", String.valueOf(m_maxLength));
    if (m_numeric)
      element.setAttribute("numeric", "true");
    if (m_readOnly)
      element.setAttribute("readOnly", "true");
    if (m_hidden)
      element.setAttribute("hidden", "true");
    if (m_partOfGridHeader)
      element.setAttribute("partOfGridHeader", "true");
    super.writeXML(element);
  }
}
