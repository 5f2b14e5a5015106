package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.util.Position;

import org.jdom.Element;

/**
 * A text on a form, optionally bound to a data source that gives its text.
 */
public class Label extends Control implements IDataSourceRef
{
  private FieldAlignment m_fieldAlignment;
  private boolean m_showAsLabel;
  private DataSourceView m_dataSource;

  public Label()
  {
  }

  public Label(final Position position)
  {
    super(position);
  }

  public void setFieldAlignment(final FieldAlignment fieldAlignment)
  {
    m_fieldAlignment = fieldAlignment;
  }

  /**
   * Whether the text is shown as a label (true) or as a field (false).
   */
  public void setShowAsLabel(final boolean showAsLabel)
  {
    m_showAsLabel = showAsLabel;
  }

  public boolean showAsLabel()
  {
    return m_showAsLabel;
  }

  public void setText(final String text)
  {
    setLabel(text);
  }

  public void setDataSource(final DataSourceView dataSource)
  {
    m_dataSource = dataSource;
  }

  public boolean hasDataSource()
  {
    return m_dataSource != null;
  }

  public DataSourceView getDataSource()
  {
    return m_dataSource;
  }

  void writeXML(final Element element)
  {
    if (m_dataSource != null)
      element.setAttribute("dataSource", m_dataSource.getId());
    setAttribute(element, "fieldAlignment", m_fieldAlignment);
    if (m_showAsLabel)
      element.setAttribute("showAsLabel", "true");
    super.writeXML(element);
  }
}
