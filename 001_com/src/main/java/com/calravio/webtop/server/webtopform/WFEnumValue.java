package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Value;

/**
 * Wraps one fom Value holding value, description and type. Every accessor delegates to that single
 * object.
 */
public class WFEnumValue
{
    private Value m_value;

    /**
     * <p>Constructs <code>WFEnumValue</code> using the specified <a href="#value">value</a>, <a href="#description">description</a> and <a href="#type">type</a>.</p>
     *
     * @param value the value of this WFEnumValue
     * @param description the description of this WFEnumValue
     * @param type the type of this WFEnumValue
     */

    public WFEnumValue (String value, String description, String type)
    {
        super ( );
        // This is the only assignment, so getFOMValue always hands out this same object.
        m_value = new Value ( value, description, type );
    }

    public void setValue ( String value )
    //########################################################################
    {
        m_value.setValue( value );
    }

    public String getValue ( )
    //########################################################################
    {
        return m_value.getValue();
    }

    public void setDescription ( String description )
    //########################################################################
    {
        m_value.setDescription( description );
    }

    public String getDescription ( )
    //########################################################################
    {
        return m_value.getDescription();
    }

    public void setType ( String type )
    //########################################################################
    {
        m_value.setType( type );
    }

    public String getType ( )
    //########################################################################
    {
        return m_value.getType();
    }

    /**
     * Package-private so WFEnumerate can add the underlying Value to its set. It returns the
     * wrapped object itself, not a copy, so later setter calls act on that object.
     */
    Value getFOMValue ( )
    //########################################################################
    {
        return m_value;
    }

}
