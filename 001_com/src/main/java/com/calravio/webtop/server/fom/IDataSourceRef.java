package com.calravio.webtop.server.fom;

/**
 * A FOM node bound to a view of a data source.
 */
public interface IDataSourceRef
{
  void setDataSource(DataSourceView dataSource);
}
