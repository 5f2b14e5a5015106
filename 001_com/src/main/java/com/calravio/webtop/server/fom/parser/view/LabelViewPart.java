/*
 * Adds the element's text child to the positioned layout fields and turns the part into a
 * ParsedLabel. Unlike the edit-based parts, that label does not fail when the binding names no
 * model item.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedLabel;

import org.jdom.Element;

public class LabelViewPart extends PositionedViewPart
{
    private static final String TAG_TEXT = "text";
    private String m_text;
    
    LabelViewPart( Element element )
        throws FOMParseException
    {
        super( element );
        // JDOM's getChildText gives null when there is no text child, so getText can return null.
        m_text = element.getChildText( TAG_TEXT );
    }
    
    ControlOrGroup getPart4fom( Model model )
    {
        return new ParsedLabel( this, model );
    }
    
    public String getText()
    {
        return m_text;
    }
}
