/*
 * Holds one choice of an enumerated set as three strings: its value, description and type. toXML
 * turns it into a Value element, which EnumeratedSet adds once for each of its values.
 */
package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * One value of an enumerated set: the value, its description and its type.
 */
public class Value
{
  private String m_value;
  private String m_description;
  private String m_type;

  /**
   * The setters can change any of the three strings later, so the XML shows the values held when
   * toXML runs.
   */
  public Value(final String value, final String description, final String type)
  {
    m_value = value;
    m_description = description;
    m_type = type;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(final String value)
  {
    m_value = value;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(final String description)
  {
    m_description = description;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(final String type)
  {
    m_type = type;
  }

  /**
   * Builds a new Value element on each call and sets each field through the ControlOrGroup helper.
   */
  Element toXML()
  {
    Element element = new Element("Value");
    ControlOrGroup.setAttribute(element, "value", m_value);
    ControlOrGroup.setAttribute(element, "description", m_description);
    ControlOrGroup.setAttribute(element, "type", m_type);
    return element;
  }
}
