package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.util.EnumeratedType;

/**
 * Whether a control container is a regular one or part of a grid.
 */
public class WFControlContainerType extends EnumeratedType
{
    private WFControlContainerType(String a_type)
    //########################################################################
    {
        super(a_type);
    }

    public static final WFControlContainerType REGULAR = new WFControlContainerType("regular");
    public static final WFControlContainerType IN_GRID = new WFControlContainerType("in_grid");
}
