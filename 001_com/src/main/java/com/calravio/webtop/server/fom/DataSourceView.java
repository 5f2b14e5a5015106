package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * A view on a data source: on a data store (a selected view), or on one property of a view, the
 * data type of which it may hold.
 */
public class DataSourceView extends DataSource
{
  private DataType m_dataType;

  public DataSourceView(final String name)
  {
    super(name);
  }

  public void setDataType(final DataType dataType)
  {
    m_dataType = dataType;
  }

  void writeXML(final Element element)
  {
    if (m_dataType != null)
      element.addContent(m_dataType.toXML());
  }
}
