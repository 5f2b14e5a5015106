package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * Where a backend data store lives: the kind of backend, whether its texts are localised and the
 * name of the object in the backend.
 */
public class Location
{
  /**
   * The kinds of backend.
   */
  public enum Type
  {
    BaanERP
  }

  private final Type m_type;
  private final boolean m_localised;
  private final String m_pdName;

  public Location(final Type type, final boolean localised, final String pdName)
  {
    m_type = type;
    m_localised = localised;
    m_pdName = pdName;
  }

  Element toXML()
  {
    return new Element("Location").setAttribute("type", m_type.name())
        .setAttribute("localised", String.valueOf(m_localised)).setAttribute("pdName", m_pdName);
  }
}
