/*
 * Maps a text area element to a ParsedEdit with the TEXTAREA control type, editable, using the
 * element's length and height as the area's size.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedEdit;

import org.jdom.Element;

public class TextAreaViewPart extends PositionedViewPart
{
    TextAreaViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }

    /**
     * Multi-row text areas depend on the height child; without it PositionedViewPart stores a
     * height of 1.
     */
    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
      Edit edit = new ParsedEdit( this, model );
      edit.setControlType( ControlType.TEXTAREA );
      edit.setReadOnly( false );
      return edit;
    }

}
