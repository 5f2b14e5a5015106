/*
 * Reads a column element's position and size through PositionedViewPart but produces no FOM part.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;

import org.jdom.Element;

/**
 * Not implemented yet: produces no FOM part.
 */
public class ColumnViewPart extends PositionedViewPart
{
    ColumnViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }

    /**
     * Returning null makes View skip this part, although its position and size still count toward
     * the view's size.
     */
    ControlOrGroup getPart4fom( Model model )
    {
        return null;
    }
}
