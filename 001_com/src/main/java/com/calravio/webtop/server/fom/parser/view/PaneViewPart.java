/*
 * Holds a pane element's binding, group and hidden flag from ViewPart; not being positioned, it is
 * left out of View's width and height calculation.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;

import org.jdom.Element;

/**
 * Not implemented yet: produces no FOM part.
 */
public class PaneViewPart extends ViewPart
{
    /**
     * The element is not asked for these values; they keep the default 0 unless the setters assign
     * them.
     */
    private int m_length;
    private int m_height;
    
    PaneViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }

    /**
     * Null is returned, so View adds no group or control for a pane.
     */
    ControlOrGroup getPart4fom( Model model )
    {
        return null;
    }

    final int getLength()
    {
        return m_length;
    }

    final void setLength( int length )
    {
        m_length = length;
    }

    final int getHeight()
    {
        return m_height;
    }

    final void setHeight( int height )
    {
        m_height = height;
    }
}
