/*
 * Turns a checkbox element into an Edit whose position, size, group, hidden flag, numeric flag and
 * data source come from ParsedEdit, then marks it as a checkbox.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedEdit;

import org.jdom.Element;

public class CheckboxViewPart extends PositionedViewPart
{
    CheckboxViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }

    /**
     * ParsedEdit throws FOMParseException with NO_BINDING when the binding names no model item;
     * the control type is set afterwards because ParsedEdit does not set one.
     */
    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
        // A checkbox is represented as an Edit control.
        Edit edit = new ParsedEdit( this, model );
        edit.setControlType( ControlType.CHECKBOX );
        return edit;
    }
}
