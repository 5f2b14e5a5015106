package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * A button on a form, bound to the control or group it acts on; a dashboard button also to the
 * data it shows.
 */
public class Button extends Control implements IMultiLabelControl, IDataSourceRef
{
  private final String m_id;
  private String[] m_labels;
  private ControlOrGroup m_bindObject;
  private DataSourceView m_dataSource;

  public Button(final String id)
  {
    m_id = id;
  }

  public String[] getLabels()
  {
    return m_labels;
  }

  public void setLabels(final String[] labels)
  {
    m_labels = labels;
  }

  public void resetLabels()
  {
    m_labels = null;
  }

  public void setBindObject(final ControlOrGroup bindObject)
  {
    m_bindObject = bindObject;
  }

  public void setDataSource(final DataSourceView dataSource)
  {
    m_dataSource = dataSource;
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "id", m_id);
    if (m_dataSource != null)
      element.setAttribute("dataSource", m_dataSource.getId());
    if (m_bindObject != null)
      setAttribute(element, "bindObject", m_bindObject.getLabel());
    super.writeXML(element);
    MenuCommand.writeLabels(element, m_labels);
  }
}
