package com.calravio.webtop.server.fom.parser.parsedfom;

import com.calravio.webtop.server.fom.Label;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.model.ModelItem;
import com.calravio.webtop.server.fom.parser.view.LabelViewPart;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Size;

/**
 * A label built by the view part parser from a label view part and the
 * model item it is bound to.
 */
public class ParsedLabel extends Label
{
    /**
     * Declares no parse exception. The label text is null when the view part has no text element.
     */
    public ParsedLabel( LabelViewPart part, Model model)
    {
        setGroupId(  part.getGroupId() );
        setSize( Size.create( part.getLength(), part.getHeight() ) );
        setPosition( Position.createRC( part.getRow(), part.getColumn() ) );
        setText( part.getText() );
        ModelItem modelItem = model.getModelItem( part.getBinding() );
        if ( modelItem != null )
        {
            setDataSource( modelItem.getPropertyView4fom() );
        }
    }
}
