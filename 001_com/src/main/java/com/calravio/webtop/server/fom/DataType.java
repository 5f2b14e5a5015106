package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * The type of the data of a field.
 */
public abstract class DataType
{
  private boolean m_mandatory;

  public void setMandatory(final boolean mandatory)
  {
    m_mandatory = mandatory;
  }

  public boolean isMandatory()
  {
    return m_mandatory;
  }

  /**
   * This type as an XML element named after its class.
   */
  Element toXML()
  {
    Element element = new Element(Util.getShortClassname(getClass()));
    if (m_mandatory)
      element.setAttribute("mandatory", "true");
    writeXML(element);
    return element;
  }

  abstract void writeXML(Element element);
}
