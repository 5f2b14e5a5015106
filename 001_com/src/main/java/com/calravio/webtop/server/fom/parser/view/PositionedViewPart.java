/*
 * Reads length, height, row and column from the element's child elements; extractInt gives -1 for
 * any child that is missing. Height -1 becomes 1, while row and column above 0 are shifted from
 * 1-based to 0-based. Values 0 or -1 pass through unchanged. Missing length stays -1, so
 * ParsedEdit then sets that as size length and max length. View uses column plus length and row
 * plus height to size the whole group.
 */
package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.parser.FOMParseException;

import org.jdom.Element;

/**
 * A view part with a length, height, row and column.
 * 
 * Note that row and column are read based on 1, and are stored here
 * based on 0.
 */

public abstract class PositionedViewPart extends ViewPart
{
    private static final String TAG_LENGTH = "length";
    private static final String TAG_HEIGHT = "height";
    private static final String TAG_ROW = "row";
    private static final String TAG_COLUMN = "column";
    
    private final int m_length;
    private final int m_height; 
    private final int m_row; 
    private final int m_column;
    
    PositionedViewPart( Element element )
        throws FOMParseException
    {
        super( element );
        
        m_length = extractLength( element );
        int tmpHeight= extractHeight( element );
        // Only -1 is turned into 1 here; an explicit height of 0 stays 0.
        m_height = tmpHeight == -1 ? 1 : tmpHeight; // -1 height means just 1 row
        
        int tmpRow = extractRow( element );
        // For example, row 3 is stored as 2, while row 0 stays 0 and a missing row stays -1.
        tmpRow = tmpRow > 0 ? tmpRow - 1 : tmpRow;
        m_row = tmpRow;
        
        int tmpColumn = extractColumn( element );
        // For example, column 5 is stored as 4, and with length 10 View takes the width as at
        // least 14.
        tmpColumn = tmpColumn > 0 ? tmpColumn - 1 : tmpColumn;
        m_column = tmpColumn;
    }
    
    /**
     * The child is looked up by the same tag that is passed to extractInt, so the name check there
     * cannot fail; only non-numeric text can throw.
     */
    final int extractLength( Element element )
        throws FOMParseException
    {
        return extractInt( element.getChild( TAG_LENGTH ), TAG_LENGTH );
    }

    final int extractHeight( Element element )
        throws FOMParseException
    {
        return extractInt( element.getChild( TAG_HEIGHT ), TAG_HEIGHT );
    }
    
    final int extractRow( Element element )
        throws FOMParseException
    {
        return extractInt( element.getChild( TAG_ROW ), TAG_ROW );
    }
    
    final int extractColumn( Element element )
        throws FOMParseException
    {
        return extractInt( element.getChild( TAG_COLUMN ), TAG_COLUMN );
    }

    public final int getLength()
    {
        return m_length;
    }

    public final int getHeight()
    {   
        return m_height;
    }
    
    public final int getRow()
    {
        return m_row;
    }

    public final int getColumn()
    {
        return m_column;
    }
}
