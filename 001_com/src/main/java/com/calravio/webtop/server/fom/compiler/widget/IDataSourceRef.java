package com.calravio.webtop.server.fom.compiler.widget;

/**
 * A widget that shows a column of a data source.
 */
public interface IDataSourceRef
{
    void setDataSource(WidgetDataSource dataSource);

    WidgetDataSource getDataSource();

    void setDataSourceColumnName(String colName);

    String getDataSourceColumnName();

    void setHidden(boolean hidden);

    boolean isHidden();
}
