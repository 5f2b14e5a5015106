package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.StringType;
import com.calravio.webtop.util.EnumeratedType;
import com.calravio.webtop.util.StringUtil;

public class WFString
        extends WFDataType
{
    /**
     * This runs after the super constructor, so the StringType passed at line 1109 is already in
     * place.
     */
    private StringType m_stringType = (StringType) getDataType();

    /**
     * Defines Case.
     */
    public enum Case
    {

        /**
         * upper case characters
         */
        UPPER,
        /**
         * lower case character
         */
        LOWER,
        /**
         * no case difference for characters
         */
        NOCASE
    }

    /**
     * Creates a constrained string data type of the specified maximum length
     *
     * @param a_maxLength maximum length of the string
     */
    public WFString(int a_maxLength)
            //########################################################################
    {
        // New strings start case-insensitive (NOCASE).
        super(new StringType(StringType.Case.NOCASE, a_maxLength));
    }

    /**
     * <p>Sets the case sensitive mode.</p>
     *
     * @param a_case the case using one of the Case constants<br>
     * Valid values:<br>
     * UPPER<br>
     * LOWER<br>
     * NOCASE
     */
    public void setCase(String a_case)
            //########################################################################
    {
        // An empty case text resets the type to NOCASE.
        if (StringUtil.isEmpty(a_case))
        {
            m_stringType.setCase(StringType.Case.NOCASE);
        }
        else
        {
            // The text maps to StringType.Case, not WFString.Case. "upper" becomes UPPER, and an
            // unknown name throws IllegalArgumentException from Enum.valueOf.
            m_stringType.setCase(StringType.Case.valueOf(a_case.toUpperCase()));
        }
    }

    /**
     * Retrieves the maximun length of the String.
     *
     * @return the maximun length of the String
     */
    public int getMaxLength()
            //########################################################################
    {
        return m_stringType.getMaxLength();
    }

    /**
     * Defines CharType.
     */
    public static class CharType
         extends EnumeratedType
    {

        private CharType( String a_type )
        //####################################################################
        {
            super( a_type );
        }
        /**
         * Use a singlebyte character set.
         */
        public static final CharType SINGLEBYTE = new CharType("singlebyte");
        /**
         * Use a multibyte character set.
         */
        public static final CharType MULTIBYTE = new CharType("multibyte");

        /**
         * Type info for this enumeration.
         */
        public static final Info info = new Info(CharType.class);
    }

    /**
     * <p>Sets whether this string services a multi byte character set.</p>
     *
     * @param a_charType the character type to use when this string needs to services a multi byte character set.
     */
    public void setCharacterType(CharType a_charType)
            //########################################################################
    {
        // a_charType must not be null. Only MULTIBYTE turns multibyte on; SINGLEBYTE or any other
        // value turns it off.
        if (a_charType.equals(CharType.MULTIBYTE))
        {
            m_stringType.setMultiByte(true);
        }
        else
        {
            m_stringType.setMultiByte(false);
        }
    }
}
