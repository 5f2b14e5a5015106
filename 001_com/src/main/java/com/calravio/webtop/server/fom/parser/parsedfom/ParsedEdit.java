package com.calravio.webtop.server.fom.parser.parsedfom;

import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.model.ModelItem;
import com.calravio.webtop.server.fom.parser.view.PositionedViewPart;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Size;

/**
 * An edit built by the view part parser from a positioned view part and the
 * model item it is bound to.
 */
public class ParsedEdit extends Edit
{
    /**
     * Copies layout from the view part, then the numeric flag and data source from the model item.
     * Throws NO_BINDING when the model has no item for the binding.
     */
    public ParsedEdit( PositionedViewPart part, Model model)
        throws FOMParseException
    {
        // Get all the things we can get from the view part.
        setGroupId( part.getGroupId() );
        setHidden( part.isHidden() );
        setSize( Size.create( part.getLength(), part.getHeight() ) );
        // The maximum length equals the width. An absent length arrives as -1, so the maximum
        // length is then -1 too.
        setMaxLength( part.getLength() );
        setPosition( Position.createRC( part.getRow(), part.getColumn() ) );
        
        // Get the rest we get from the model item. 
        ModelItem modelItem = model.getModelItem( part.getBinding() );
        if ( modelItem == null )
        {
            throw new FOMParseException( FOMParseException.Cause.NO_BINDING, "cannot bind to " + part.getBinding() );
        }
        setNumeric( modelItem.isNumeric() );
        setDataSource( modelItem.getPropertyView4fom() );
    }
}
