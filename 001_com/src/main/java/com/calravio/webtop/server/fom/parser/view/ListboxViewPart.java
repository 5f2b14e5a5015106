/*
 * Builds an Edit for a listbox element and picks the list flavour from the bound model item's
 * type. Enum items become LISTBOX and string items become LISTBOX_STRING. Any other type gets no
 * control type set here.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.EnumModelItemType;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.model.ModelItemType;
import com.calravio.webtop.server.fom.parser.model.StringModelItemType;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedEdit;

import org.jdom.Element;

public class ListboxViewPart extends PositionedViewPart
{
    ListboxViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }

    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
        Edit edit = new ParsedEdit( this, model );
        
        // Safe to dereference only because ParsedEdit above already threw NO_BINDING when this
        // binding has no model item.
        ModelItemType type = model.getModelItem( getBinding() ).getType();
        if ( type instanceof EnumModelItemType )
        {
            // Enum model item => Listbox control
            edit.setControlType( ControlType.LISTBOX );
        }
        else if ( type instanceof StringModelItemType )
        {
            // The string flavour is kept separate from the enum flavour, so a client can tell the
            // two kinds of list source apart.
            edit.setControlType( ControlType.LISTBOX_STRING );
        }
        
        return edit;
    }

}
