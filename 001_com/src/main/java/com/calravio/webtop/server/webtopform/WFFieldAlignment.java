/*
 * Fixed set of four field alignment choices; labels and lines pass one to getFOMFieldAlignment to
 * set their model field alignment.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.util.EnumeratedType;

public class WFFieldAlignment extends EnumeratedType
{
    public static final WFFieldAlignment NONE = new WFFieldAlignment("none");
    public static final WFFieldAlignment LEFT = new WFFieldAlignment("left");
    public static final WFFieldAlignment RIGHT = new WFFieldAlignment("right");
    public static final WFFieldAlignment CENTRE = new WFFieldAlignment("centre");

    public static final Info info = new Info(WFFieldAlignment.class);

    /**
     * Private, so the four constants above are the only instances.
     */
    private WFFieldAlignment(String a_type )
    //########################################################################
    {
        super( a_type );
    }
}
