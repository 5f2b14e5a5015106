package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.EnumeratedSet;
import com.calravio.webtop.util.EnumeratedType;

public class WFEnumerate
        extends WFDataType
{
    /**
     * Field initializers run after the super constructor, so this cast sees the EnumeratedSet
     * passed at line 111 and is set before line 112 uses it.
     */
    private EnumeratedSet m_enumType = (EnumeratedSet) getDataType();

    public static class Option
            extends EnumeratedType
    {
        private Option( String a_type )
        //########################################################################
        {
            super(a_type);
        }

        public static final Option NO_BLANK_OPTION = new Option("noBlankOption");
        public static final Option HAS_BLANK_OPTION = new Option("hasBlankOption");
        public static final Info info = new Info(WFEnumerate.Option.class);
    }

    /**
     * <p>Constructs <code>WFEnumerate</code> using the str, without a blank option.</p>
     *
     * @param a_str the datatype of the enumerated values
     */
    public WFEnumerate(WFDataType a_str)
    {
        // Without an option, no blank entry is added.
        this(a_str, Option.NO_BLANK_OPTION);
    }

    /**
     * <p>Constructs <code>WFEnumerate</code> using the specified <a href="#str">str</a>, and <a href="#option">option</a>.</p>
     * 
     * @param a_str the str datatype
     * @param a_option the option specifying whether or not the enumerated value should accept a blank (0-byte) as a value.
     */
    public WFEnumerate(WFDataType a_str, Option a_option)
    //########################################################################
    {
        super(new EnumeratedSet());
        // The set takes its element data type from a_str; a_str itself is not kept.
        m_enumType.setDataType(a_str.getDataType());
        // a_option must not be null. Any option other than HAS_BLANK_OPTION adds nothing.
        if (a_option.equals(Option.HAS_BLANK_OPTION))
        {
            // The blank entry, with value "0" and an empty description, is added before any other
            // value.
            creaddWFEnumValue("0", "");
        }
    }

    /**
     * Marks the element data type mandatory, not the set itself. Nothing here clears it again.
     */
    public void setMandatory()
    //########################################################################
    {
        m_enumType.getDataType().setMandatory(true);
    }

    public boolean getMandatory()
    //########################################################################
    {
        return m_enumType.getDataType().isMandatory();
    }

    /**
     * <p>Creates and adds a WFEnumValue with no <a href="#value">value</a>, <a href="#description">description</a> and <a href="#type">type</a>.</p>
     * 
     * @return a reference to the new WFEnumValue
     */
    public WFEnumValue creaddWFEnumValue()
    //########################################################################
    {
        // All three fields start null; fill them in through the returned WFEnumValue.
        return creaddWFEnumValue(null, null, null);
    }

    /**
     * <p>Creates and adds a WFEnumValue using the specified <a href="#value">value</a>, <a href="#description">description</a> and no <a href="#type">type</a>.</p>
     * 
     * @param a_value the value of the enumerated value
     * @param a_description the description of the enumerated value
     * @return a reference to the new WFEnumValue
     */
    public WFEnumValue creaddWFEnumValue(String a_value,
                                         String a_description)
    //########################################################################
    {
        return creaddWFEnumValue(a_value, a_description, null);
    }

    /**
     * <p>Creates and adds a WFEnumValue using the specified <a href="#value">value</a>, <a href="#description">description</a> and <a href="#type">type</a>.</p>
     * 
     * @param a_value the value of the enumerated value
     * @param a_description the description of the enumerated value
     * @param a_type the type of the enumerated value
     * @return a reference to the new WFEnumValue
     */
    public WFEnumValue creaddWFEnumValue(String a_value,
                                         String a_description, String a_type)
    //########################################################################
    {
        WFEnumValue innerVal = new WFEnumValue(a_value, a_description, a_type);
        addEnumValue(innerVal);
        return innerVal;
    }

    private void addEnumValue(WFEnumValue a_value)
    //########################################################################
    {
        m_enumType.addValue(a_value.getFOMValue());
    }

    /**
     * <p>Sets whether or not this enumerated value allows multiple selections.</p>
     *
     * @param a_bool boolean indicating whether this enumerated value allows multiple selections.
     */
    public void setMultiSelect(boolean a_bool)
    //########################################################################
    {
        m_enumType.setMultiSelect(a_bool);
    }
}
