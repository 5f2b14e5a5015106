package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * The controls of one canvas of a form. Its id names the kind of canvas (the mode the form is
 * shown in), see Form.getControlsTypes().
 */
public class Controls extends BaseGroup
{
  private final String m_id;
  private final String m_name;
  private Element m_groupStructure;

  public Controls(final String id, final String name)
  {
    m_id = id;
    m_name = name;
  }

  String getId()
  {
    return m_id;
  }

  /**
   * The group structure of the canvas, written as it is into the form structure.
   */
  public void setGroupStructure(final Element groupStructure)
  {
    m_groupStructure = groupStructure;
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "id", m_id);
    setAttribute(element, "name", m_name);
    super.writeXML(element);
    if (m_groupStructure != null)
      element.addContent((Element) m_groupStructure.clone());
  }
}
