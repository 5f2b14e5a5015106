package com.calravio.webtop.server.fom.parser.model;

import com.calravio.webtop.server.fom.DataSourceView;

/**
 * One property of a model, found by its bind path, with its type.
 */
public class ModelItem
{
  private final String m_bindPath;
  private final ModelItemType m_type;
  private final boolean m_numeric;
  private final DataSourceView m_propertyView;

  public ModelItem(final String bindPath, final ModelItemType type, final boolean numeric)
  {
    m_bindPath = bindPath;
    m_type = type;
    m_numeric = numeric;
    m_propertyView = new DataSourceView(bindPath);
  }

  String getBindPath()
  {
    return m_bindPath;
  }

  public boolean isNumeric()
  {
    return m_numeric;
  }

  /**
   * The view on this property that controls bound to it take as their data source.
   */
  public DataSourceView getPropertyView4fom()
  {
    return m_propertyView;
  }

  public ModelItemType getType()
  {
    return m_type;
  }
}
