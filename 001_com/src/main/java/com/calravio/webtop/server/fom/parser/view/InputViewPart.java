/*
 * Builds an Edit for an input element and chooses its control type from the type of the bound
 * model item. Date items give a date box, and UTC items give a time box or a date box depending on
 * isTime. Every other item type gets no control type here, so the Edit keeps whatever ParsedEdit
 * left.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.DateModelItemType;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.model.ModelItemType;
import com.calravio.webtop.server.fom.parser.model.UTCModelItemType;
import com.calravio.webtop.server.fom.parser.parsedfom.ParsedEdit;

import org.jdom.Element;

/**
 * This class represents a binding.
 * 
 */
public class InputViewPart extends PositionedViewPart
{
    InputViewPart( Element element )
        throws FOMParseException
    {
        super( element );
    }
    
    ControlOrGroup getPart4fom( Model model )
        throws FOMParseException
    {
        // Generate a view part based on the type of the model item
        // we're binding to.
        Edit edit = new ParsedEdit( this, model );
        
        // This line is reached only after ParsedEdit found a model item for the same binding;
        // otherwise NO_BINDING was thrown first.
        ModelItemType type = model.getModelItem( getBinding() ).getType();
        if ( type instanceof DateModelItemType )
        {
            // DM model item => Datebox control
            edit.setControlType( ControlType.DATEBOX );
        }
        else if( type instanceof UTCModelItemType )
        {
            // A UTC item that is not a time, for example a plain timestamp date, falls through to
            // the date box.
            if ( ((UTCModelItemType)type).isTime() )
            {
                edit.setControlType( ControlType.TIMEBOX );
            }
            else 
            {
                edit.setControlType( ControlType.DATEBOX );
            }
        }
        
        return edit;
    }
}
