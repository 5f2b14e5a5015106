package com.calravio.webtop.server.fom;

/**
 * The view on a data store that holds the selected record.
 */
public class SelectedView extends DataSourceView
{
  public SelectedView(final String name)
  {
    super(name);
  }
}
