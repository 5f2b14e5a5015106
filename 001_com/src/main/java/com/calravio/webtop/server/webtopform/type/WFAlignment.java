package com.calravio.webtop.server.webtopform.type;

import com.calravio.webtop.util.EnumeratedType;

/**
 * Which columns of the subgroups of a group are aligned with each other.
 */
public class WFAlignment extends EnumeratedType
{
    private WFAlignment(String a_type)
    //########################################################################
    {
        super(a_type);
    }

    public static final WFAlignment ALL_ALIGNED = new WFAlignment("all_aligned");
    public static final WFAlignment FIRST_ALIGNED = new WFAlignment("first_aligned");
    public static final WFAlignment NONE_ALIGNED = new WFAlignment("none_aligned");
}
