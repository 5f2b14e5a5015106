package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * A data store in a backend, found at its location.
 */
public class BackendStorage extends DataSource
{
  private Location m_location;

  public BackendStorage(final String name)
  {
    super(name);
  }

  public void setLocation(final Location location)
  {
    m_location = location;
  }

  void writeXML(final Element element)
  {
    if (m_location != null)
      element.addContent(m_location.toXML());
  }
}
