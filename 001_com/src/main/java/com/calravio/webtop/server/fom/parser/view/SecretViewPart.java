/*
 * Maps a secret element to a ParsedEdit shown as an editable edit box, with layout and data source
 * coming from the element and its bound model item.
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
 * SecretViewParts are represented as editable edit boxes.
 *
 */
public class SecretViewPart extends PositionedViewPart
{
    SecretViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }
    /**
     * Fails with NO_BINDING from ParsedEdit when no model item matches the binding; otherwise it
     * sets the edit-box type and explicitly clears read-only.
     */
    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
        Edit edit = new ParsedEdit( this, model );
        edit.setControlType( ControlType.EDITBOX );
        edit.setReadOnly( false );
        return edit;
    }

}
