/*
 * Shows the bound model item's value through a ParsedEdit that is forced to an edit box and made
 * read-only.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedEdit;

import org.jdom.Element;

/**
 * OutputViewParts are output-only. 
 * They are represented as read-only edit boxes.
 *
 */
public class OutputViewPart extends PositionedViewPart
{
    OutputViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }
    
    /**
     * The read-only flag is set after construction, so ParsedEdit's binding check and NO_BINDING
     * failure still happen first.
     */
    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
        Edit edit = new ParsedEdit( this, model );
        edit.setControlType( ControlType.EDITBOX );
        edit.setReadOnly( true );
        return edit;
    }
}
