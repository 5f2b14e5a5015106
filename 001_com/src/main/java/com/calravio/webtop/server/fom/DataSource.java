package com.calravio.webtop.server.fom;

import java.util.ArrayList;
import java.util.Collection;

import org.jdom.Element;

/**
 * A source of data of a form, with the views that depend on it.
 */
public abstract class DataSource
{
  private final String m_id;
  private final Collection<DataSourceView> m_dependents = new ArrayList<DataSourceView>();

  protected DataSource(final String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  public void addDependent(final DataSourceView dependent)
  {
    m_dependents.add(dependent);
  }

  public boolean hasDependent(final DataSourceView dependent)
  {
    return m_dependents.contains(dependent);
  }

  /**
   * The dependent views, the live collection.
   */
  public Collection getDependents()
  {
    return m_dependents;
  }

  /**
   * This data source as an XML element named after its class, with its dependents inside.
   */
  Element toXML()
  {
    Element element = new Element(Util.getShortClassname(getClass()));
    element.setAttribute("id", m_id);
    writeXML(element);
    for (DataSourceView dependent : m_dependents)
      element.addContent(dependent.toXML());
    return element;
  }

  void writeXML(final Element element)
  {
  }
}
