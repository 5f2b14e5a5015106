package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.DataType;

/**
 * The data type of a field, wrapping the FOM data type.
 */
public abstract class WFDataType
{
    private final DataType m_dataType;

    WFDataType(DataType a_dataType)
    //########################################################################
    {
        m_dataType = a_dataType;
    }

    DataType getDataType()
    //########################################################################
    {
        return m_dataType;
    }
}
