/*
 * Turns a combobox element into a ParsedEdit, which takes layout, hidden flag, numeric flag and
 * data source from the element and its bound model item, and marks it as a combobox.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedEdit;

import org.jdom.Element;

public class ComboboxViewPart extends PositionedViewPart
{
    ComboboxViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }

    /**
     * Fails with NO_BINDING from ParsedEdit when the binding resolves to no model item, before any
     * control type is set.
     */
    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
        Edit edit = new ParsedEdit( this, model );
        edit.setControlType( ControlType.COMBOBOX );
        return edit;
    }
}
