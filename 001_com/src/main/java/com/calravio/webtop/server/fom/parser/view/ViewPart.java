package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.Model;

import org.jdom.Element;
import org.jdom.filter.Filter;

/**
 * Subclasses of this class represent bindings in a WebTop View. 
 * 
 *
 */
abstract class ViewPart
{
    private static final String TAG_HIDDEN =  "hidden";
    private static final String TAG_GROUP = "group";
    private static final String TAG_BIND = "bind";
    
    // -------------------------------------------------------------------------
    // Static fields
    // -------------------------------------------------------------------------
    private static Filter s_viewPartFilter = new Filter()
    {
        // Accepts only elements whose name is a registered view part name. Text, comments and
        // other content are rejected.
        public boolean matches( Object obj )
        {
            if ( obj instanceof Element )
            {
                return ViewPartFactory.getViewPartNames().contains( ( (Element)obj ).getName() );
            }
            else
            {
                return false;
            }
            
        }
    };

    // -------------------------------------------------------------------------
    // Static code
    // -------------------------------------------------------------------------
    static final Filter getViewPartFilter()
    {
        // One shared stateless filter instance serves all views.
        return s_viewPartFilter;
    }
    
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    private final String m_groupId;
    private final boolean m_hidden;
    private final String m_binding;
    
    // -------------------------------------------------------------------------
    // Code
    // -------------------------------------------------------------------------
    /**
     * Creates a view part from its element, reading the binding, group and
     * hidden flag. 
     * @param element the view part element
     * @throws FOMParseException
     */
    ViewPart( Element element )
        throws FOMParseException
    {
        // getChildText gives null for a missing child, so the binding and group id may be null.
        m_binding = element.getChildText( TAG_BIND );
        
        {
            m_groupId = element.getChildText( TAG_GROUP );
        }
        
        {
            // parseBoolean yields true only for "true" in any letter case. A missing or any other
            // value gives false.
            m_hidden = Boolean.parseBoolean( element.getChildText( TAG_HIDDEN ) );
        }
    }

    /**
     * Returns the ControlOrGroup which represents this View Part in FOM. 
     * 
     * @param model The model which binds View Parts to Model Items. 
     * This is most often used to determine whether the model item being bound to is a 
     * list, number, date or time.
     * @return an object to insert into a group, or null if there is none.
     * @throws FOMParseException Inheritors may throw these during extraction.  
     */
    abstract ControlOrGroup getPart4fom( Model model ) throws FOMParseException;
    
    public final String getGroupId()
    {
        return m_groupId;
    }

    public final boolean isHidden()
    {
        return m_hidden;
    }

    /**
     * Grabs an integer from an element. Throws an exception if the element 
     * is not the kind we were expecting, or it does not have numeric
     * contents. 
     *  
     * @param element the element to extract the numeric value from.
     * @param tag the tag to compare the element to to ensure it's the right kind.
     * @return -1 if the element does not exist, otherwise the value parsed 
     *     from the given element's contents. 
     * @throws FOMParseException if the element did not have the expected tag,
     * or its value was not an integer.  
     */
    protected int extractInt( Element element, String tag )
        throws FOMParseException
    {
        // An absent element returns -1, so callers cannot tell a missing value from an explicit
        // -1.
        if ( element == null )
        {
            return -1;
        }
        
        // Callers here pass getChild(tag), which only returns elements with that name, so this
        // check can fail only for other callers.
        if ( !tag.equals( element.getName() ) )
        {
            throw new FOMParseException( FOMParseException.Cause.WRONG_ELEMENT, 
                "is \"" + element.getName() + "\" must be \"" + tag + "\"" );
        }
        
        try
        {
            // The text is not trimmed, so surrounding whitespace, empty text or a value outside
            // the int range all raise NON_NUMERIC.
            return Integer.parseInt( element.getText() );
        }
        catch ( NumberFormatException ex )
        {
            throw new FOMParseException( FOMParseException.Cause.NON_NUMERIC, 
                "\"" + tag + "\" must be numeric" );
        }
    }
    
    /**
     * Returns the binding for this view part. 
     * @return property path
     */
    public final String getBinding(){
        // The property path read from the bind element; null when there is none.
        return m_binding;
    }
}
