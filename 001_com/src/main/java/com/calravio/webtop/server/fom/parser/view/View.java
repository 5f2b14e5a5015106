package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.server.util.Size;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * This class represents a WebTop view in FOM, made up of the view parts
 * found in the view element.
 * 
 */
public class View
{
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    private List<ViewPart> m_viewParts = new ArrayList<ViewPart>();

    // -------------------------------------------------------------------------
    // Code
    // -------------------------------------------------------------------------
    public View( Element element, Model model )
        throws FOMParseException
    {
        // Only child elements whose names are registered with ViewPartFactory are taken, in
        // document order.
        List<Element> elements = element.getContent( ViewPart.getViewPartFilter() );
        for ( Element viewPartElement : elements )
        {
            ViewPart viewPart = ViewPartFactory.createViewPart( viewPartElement );
            m_viewParts.add( viewPart );
        }
    }

    public Group getGroup4fom( Model model )
        throws FOMParseException
    {
        // Find the total size of the view 
        Group group = new Group();
        group.setLayoutType( LayoutType.POSITIONED );
        
        // RC-based
        int width = 0;
        int height = 0;
        for ( ViewPart viewPart : m_viewParts )
        {
            // Only positioned parts count toward the size. A null view part fails instanceof and
            // is skipped here too.
            if ( viewPart instanceof PositionedViewPart )
            {
                PositionedViewPart positionedViewPart = (PositionedViewPart)viewPart;
                // Example: column 5 and length 10 in the XML give stored column 4, so the width is
                // at least 14.
                width = Math.max( width, positionedViewPart.getColumn() 
                    + positionedViewPart.getLength() );
                // Example: row 3 with height 2 gives stored row 2, so the height is at least 2 + 2
                // = 4.
                height = Math.max( height, positionedViewPart.getRow()
                    + positionedViewPart.getHeight() );
            }
            // Add an element to the group only when we actually got one
            if (viewPart != null){
            	ControlOrGroup part = viewPart.getPart4fom( model );
            	// Parts that return null are left out of the group.
            	if (part != null)
            		group.add( part );
            }
        }
        group.setSize( Size.create( width, height ) );

        return group;
    }
}
