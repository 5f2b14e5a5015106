package com.calravio.webtop.server.fom.parser.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The model a view binds to: its items by bind path.
 */
public class Model
{
  private final Map<String, ModelItem> m_items = new HashMap<String, ModelItem>();

  public Model()
  {
  }

  public void addModelItem(final ModelItem item)
  {
    m_items.put(item.getBindPath(), item);
  }

  /**
   * The item at the bind path, or null when there is none (also for a null path).
   */
  public ModelItem getModelItem(final String bindPath)
  {
    return m_items.get(bindPath);
  }
}
