/*
 * Collects backend storages in order and writes them as one DataSources element, with each
 * storage's dependent views nested inside it by DataSource.toXML.
 */
package com.calravio.webtop.server.fom;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * The data sources of a form.
 */
public class DataSources
{
  private final List<DataSource> m_dataSources = new ArrayList<DataSource>();

  public DataSources()
  {
  }

  public void add(final BackendStorage dataSource)
  {
    m_dataSources.add(dataSource);
  }

  Element toXML()
  {
    Element element = new Element("DataSources");
    for (DataSource dataSource : m_dataSources)
      element.addContent(dataSource.toXML());
    return element;
  }
}
