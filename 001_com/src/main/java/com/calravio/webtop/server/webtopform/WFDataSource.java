package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.DataSourceView;

/**
 * A field of the backend: a view on one property, of a data type. Controls and groups bound to
 * it show that property.
 */
public class WFDataSource extends WFBaseDataSource
{
    /**
     * @param a_name the name of the property
     * @param a_dataType its data type
     */
    public WFDataSource(String a_name, WFDataType a_dataType)
    //########################################################################
    {
        DataSourceView view = new DataSourceView(a_name);
        view.setDataType(a_dataType.getDataType());
        setDataSource(view);
    }

    DataSourceView getPropertyView()
    //########################################################################
    {
        return (DataSourceView) getDataSource();
    }

    public String getId()
    //########################################################################
    {
        return getDataSource().getId();
    }
}
