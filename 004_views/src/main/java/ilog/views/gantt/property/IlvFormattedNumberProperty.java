package ilog.views.gantt.property;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Abstract base class for number properties. Deals with the formatting
 * of data gotten from some property of a class, using a number formatter.
 */
public
abstract class IlvFormattedNumberProperty
extends    IlvAbstractStringProperty
{

    public IlvFormattedNumberProperty(){
        // Uses the number format for the default locale.
        this(NumberFormat.getInstance());
    }

    public IlvFormattedNumberProperty(NumberFormat format){
        setFormat(format);
    }

    public IlvFormattedNumberProperty(String format){
        setFormat(format);
    }

    /** Sets the formatter as a <code>DecimalFormat</code> object.
     * The pattern string is taken as a parameter and the
     * <code>DecimalFormat</code> object is created internally.
     * @param pattern The pattern for a <code>DecimalFormat</code> object.
     */
    public void setFormat(String pattern){
        // DecimalFormat(String) uses the default locale's symbols and throws
        // IllegalArgumentException for an invalid pattern.
        setFormat(new DecimalFormat(pattern));
    }

}
