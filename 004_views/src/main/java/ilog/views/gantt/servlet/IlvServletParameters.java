package ilog.views.gantt.servlet;

import ilog.views.util.IlvResourceUtil;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Wraps HttpServletRequest form parameter access so that exception handling
 * is simplified.
 */
public abstract class IlvServletParameters
{
    /**
     * A name missing from this object's table is looked up here as a fallback.
     */
    private IlvServletParameters parentParameters;
    /**
     * Null means values are returned exactly as stored, with no re-decoding.
     */
    private String characterEncoding;
    /**
     * Constructor for an IlvServletParameters with no parent
     * IlvServletParameter.
     */
    public IlvServletParameters() {}
    
    /**
     * Constructor for an IlvServletParameter that has a parent.
     * @param p an IlvServletParameters that is the parent of this. 
     */
    public IlvServletParameters(IlvServletParameters p)
    {
        parentParameters = p;
    }
    
    /**
     * Returns the map of parameter names to parameter values
     * @return the Hashtable of parameter values
     */
    protected abstract Hashtable getParameterTable();
    
    /**
     * Returns the parent IlvServletParamaters of this
     * IlvServletParameters, or null if this has no parent.
     * @return the Parent IlvServletParameters
     */
    public IlvServletParameters getParentParameters() {
        return parentParameters;
    }
    
    /**
     * Sets the character encoding for this <code>IlvServletParameters</code>.
     * @param encoding The character encoding name.
     * @throws UnsupportedEncodingException If the character encoding is not
     * supported.
     */
    public void setCharacterEncoding(String encoding)
        throws UnsupportedEncodingException
    {
        // Check if the encoding is supported with the JVM.
        "".getBytes(encoding);
        // Stored only after the getBytes check above has passed. An unsupported name throws and
        // leaves the previous encoding in place.
        characterEncoding = encoding;
    }
    
    /**
     * Gets a String parameter from a form in an HttpServletRequest, or throws
     * an IlvParameterException if it can't be retrieved.
     * @param name the String argument name
     * @return the String argument value if present
     * @throws IlvParameterException if the argument is not present
     */
    public String getString(String name)
        throws IlvParameterException
	{
        // The local table always wins over the parent.
        String v=(String)getParameterTable().get(name);
        if ((v==null) && (parentParameters!=null)) {
            // Every failure in the parent is swallowed. An empty value in the parent therefore
            // ends as "paramNotFound" rather than "paramEmpty".
            try {
                v=parentParameters.getString(name);
                                                                                }
            catch(Exception e) {
                ;
            }
        }
        if (v==null) {
            String errorMsg=IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "paramNotFound");
            throw new IlvParameterException( MessageFormat.format(errorMsg, name) );
	}
        // An empty value is an error, so this method never returns "".
        if (v.length()==0) {
            String errorMsg=IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "paramEmpty");
            throw new IlvParameterException(errorMsg);
        }
        if (characterEncoding == null) {
            return v;
        }

        try {
            // The stored value is turned back into ISO-8859-1 bytes and read again in the chosen
            // encoding. Example: the UTF-8 bytes C3 A9 stored as "Ã©" come back as "é".
            return new String(v.getBytes("8859_1"), characterEncoding);
        } catch (UnsupportedEncodingException e) {
            // If decoding is rejected, the undecoded value is returned rather than failing.
            return v;
        }
	}
    /**
     * Gets a String parameter from a form in an HttpServletRequest, or
     * a default value if it can't be retrieved.
     * @param name the String argument name
     * @param defaultValue the String argument value
     * if the argument value is not found
     * @return the String argument value if present
     */
    public String getString(String name, String defaultValue) {
        // Any failure gives the default: a missing name, an empty value or an encoding problem.
        try {
            return getString(name);
        }
        catch(Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * Gets a String parameter from a form in an HttpServletRequest. If the
     * parameter can't be retrieved, the provided default value is used. If
     * that value is not in the specified array of acceptable values, then an
     * IlvParameterException is thrown.
     * @param name the String argument name
     * @param values the array of acceptable argument values
     * @param defaultValue the argument value to use if
     * the argument can't be retrieved
     * @return the String argument value
     */
    public String getString(String name, String[] values, String defaultValue)
        throws IlvParameterException {
        String s = null;
        try {
            s = getString(name);
        } catch (Exception e) {
            // On failure the default is used, but it must also be in values or the exception below
            // is thrown. A null default always ends in the exception.
            s = defaultValue;
        }
        // The match is exact and case-sensitive.
        for (int i=0; i<values.length; i++) {
            if (s!=null && s.equals(values[i])) {
                return s;
            }
        }
        
        
        String prefix = IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "parameter");
        StringBuffer buffer = new StringBuffer(prefix+" \"");
        buffer.append(name);
        String middle = IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "mustBe");
        buffer.append("\" " + middle + " ");
        if (values.length > 1) {
            String oneOf = IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "oneOf");
            buffer.append(oneOf + " ");
        }
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(values[i]);
        }
        String errorStr = buffer.toString();
        throw new IlvParameterException(errorStr);
    }
    
    /**
     * Gets a String array parameter from a form in an HttpServletRequest, or
     * throws an IlvParameterException if it can't be retrieved. The
     * elements of the array are separated by the specified delimiter. That is
     * the argument value is tokenized using the delimiter.
     * For example, the value "The quick brown fox" is separated by the space character
     * into the four element array: "The", "quick", "brown", "fox".
     * If you want to divide the array on a different token such as a ",", then
     * specify that as the delimiter.
     * @param name The argument name
     * @param delimiters The String used to separate the array elements.
     * @return The argument value as an array, if present
     * @throws IlvParameterException if the argument is not present
     * @see getStringArray(String)
     */
    public String[] getStringArray(String name, String delimiters)
        throws IlvParameterException
    {
        // getString throws first on a missing or empty value, so the parser never sees an empty
        // string.
        return IlvParameterUtil.parseStringArray(getString(name), delimiters);
    }
    /**
     * Gets a String array parameter from a form in an HttpServletRequest, or
     * throws an IlvParameterException if it can't be retrieved. The
     * elements of the array are separated by commas, excluding whitespace.
     * That is, the argument value is tokenized using the comma as the
     * delimiter. Any white space in the argument is trimmed around the comma.
     * For example, the value "A, B, C" is separated by the commas or whitespace
     * into the three element array: "A", "B", "C".
     * @param name The argument name
     * @return The argument value as an array, if present
     * @throws IlvParameterException if the argument is not present.
     * @see getStringArray(String, String)
     */
    public String[] getStringArray(String name)
        throws IlvParameterException
    {
        return IlvParameterUtil.parseStringArray(getString(name));
    }
    
    /**
     * Gets a boolean parameter from a form in an HttpServletRequest, or throws
     * an IlvParameterException if it cannot be retrieved.
     * @param name the boolean argument name
     * @return the boolean argument value
     * @throws IlvParameterException if the argument cannot be retrieved
     * @throws NumberFormatException if the argument cannot be parsed
     */
    public boolean getBoolean(String name) throws IlvParameterException,
                                               NumberFormatException {
        String p = getString(name);
        try {
            return IlvParameterUtil.parseBoolean(p);
        }
        catch(NumberFormatException e) {
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "paramValue");
            // The parse error is re-thrown with the parameter name added. The type stays
            // NumberFormatException, so callers catching it still work.
            throw new NumberFormatException( MessageFormat.format(errorMsg, name, e.getMessage()) );
        }
    }
    /**
     * Gets a boolean parameter from a form in an HttpServletRequest, or
     * a default value
     * @param name the boolean argument name
     * @param _default the boolean argument default value
     * @return the argument value if present, or the default value
     */
    public boolean getBoolean(String name, boolean _default) {
        try {
            return getBoolean(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
    
    /**
     * Gets a char parameter from an HttpServletRequest, or throws an IlvParameterException.
     * @param name the char argument name
     * @return the char argument value
     * @throws IlvParameterException if the argument is not present or is an
     * empty string.
     */
    public char getChar(String name)
        throws IlvParameterException
	{
        String s = getString(name);
        if (s.length() == 0) {
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "emptyString");
            throw new IlvParameterException(name+" "+errorMsg);
        }
        // Only the first character is used: "abc" yields 'a'.
        return s.charAt(0);
	}
        
    /**
     * Gets a char parameter from an HttpServletRequest, or a default value.
     * @param name the char argument name
     * @param _default the char argument default value
     * Use the value provided when getting the string value of the char
     * throws an exception.
     * @return the char argument value if present, or the default value
     */
    public char getChar(String name, char _default) {
        try {
            return getChar(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
    
    /**
     * Gets a double parameter from a form in an HttpServletRequest, or throws an
     * IlvParameterException if it cannot be retrieved.
     * @param name the double argument name
     * @return the double argument value
     * @throws IlvParameterException if the argument cannot be retrieved
     * @throws NumberFormatException if the argument cannot be parsed
     */
    public double getDouble(String name) throws IlvParameterException,
                                             NumberFormatException {
        // Double parsing trims surrounding whitespace and accepts forms such as "1e3" (1000.0) and
        // "NaN".
        return new Double(getString(name)).doubleValue();
    }
    /**
     * Gets a double parameter from a form in an HttpServletRequest, or
     * a default value
     * @param name the double argument name
     * @param _default the double argument default value
     * @return the argument value if present, or the default value
     */
    public double getDouble(String name, double _default) {
        // This and the other defaulting getters catch Exception. A missing, empty or unparseable
        // value all yield the default.
        try {
            return getDouble(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
    
    /**
     * Gets a float parameter from a form in an HttpServletRequest, or throws an
     * IlvParameterException if it cannot be retrieved.
     * @param name the float argument name
     * @return the float argument value
     * @throws IlvParameterException if the argument cannot be retrieved
     * @throws NumberFormatException if the argument cannot be parsed
     */
    public float getFloat(String name) throws IlvParameterException,
                                           NumberFormatException {
        // Values beyond float range become infinity rather than failing.
        return new Float(getString(name)).floatValue();
    }
    /**
     * Gets a float parameter from a form in an HttpServletRequest, or
     * a default value
     * @param name the float argument name
     * @param _default the float argument default value
     * @return the argument value if present, or the default value
     */
    public float getFloat(String name, float _default) {
        try {
            return getFloat(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
    /**
     * Gets a int parameter from a form in an HttpServletRequest, or throws an
     * IlvParameterException if it cannot be retrieved.
     * @param name the int argument name
     * @return the int argument value
     * @throws IlvParameterException if the argument cannot be retrieved
     * @throws NumberFormatException if the argument cannot be parsed
     */
    public int getInteger(String name) throws IlvParameterException,
                                           NumberFormatException {
        // Integer.parseInt does not trim. "12 " fails, as does any value outside the int range.
        return Integer.parseInt(getString(name));
    }
    
    /**
     * Gets an int parameter from a form in an HttpServletRequest, or
     * a default value
     * @param name the int argument name
     * @param _default the int argument default value
     * @return the argument value if present, or the default value
     */
    public int getInteger(String name, int _default) {
        try {
            return getInteger(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
    
    /**
     * Gets a long parameter from a form in an HttpServletRequest, or throws an
     * IlvParameterException if it cannot be retrieved.
     * @param name the long argument name
     * @return the long argument value
     * @throws IlvParameterException if the argument cannot be retrieved
     * @throws NumberFormatException if the argument cannot be parsed
     */
    public long getLong(String name) throws IlvParameterException,
                                         NumberFormatException {
        // Same rules as getInteger, but over the long range.
        return Long.parseLong(getString(name));
    }
    
    /**
     * Gets a long parameter from a form in an HttpServletRequest, or
     * a default value
     * @param name the long argument name
     * @param _default the long argument default value
     * @return the argument value if present, or the default value
     */
    public long getLong(String name, long _default) {
        try {
            return getLong(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
    
    /**
     * Gets a Date parameter from a form in an HttpServletRequest, or throws an
     * IlvParameterException if it cannot be retrieved.
     * @param name the Date argument name
     * @return the Date argument value
     * @throws IlvParameterException if the argument cannot be retrieved
     * @throws NumberFormatException if the argument cannot be parsed
     */
    public Date getDate(String name) throws IlvParameterException,
                                         NumberFormatException {
        String d = getString(name);
        try {
            // The parse error is re-thrown with the parameter name, as in getBoolean.
            return IlvParameterUtil.parseDate(d);
        }
        catch(NumberFormatException e) {
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(IlvServletParameters.class, "paramValue");
            throw new NumberFormatException( MessageFormat.format(errorMsg, name, e.getMessage()) );
        }
    }
    
    /**
     * Gets a Date parameter from a form in an HttpServletRequest, or a default
     * value.
     * @param name the Date argument name
     * @param _default the Date argument default value
     * @return the argument value if present, or the default value
     */
    public Date getDate(String name, Date _default) {
        try {
            return getDate(name);
        }
        catch(Exception e) {
            return _default;
        }
    }
}
