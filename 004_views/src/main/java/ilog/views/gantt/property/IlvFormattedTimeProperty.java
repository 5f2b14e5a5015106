package ilog.views.gantt.property;

import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.text.IlvDateFormatFactory;

import java.text.DateFormat;
import java.text.Format;
import java.util.Locale;

/**
 * A class whose instances are string properties of time formatted objects.
 * The time object is returned as a formatted string using a <code>java.text.DateFormat</code>
 * object, e.g. for dates of the form
 * <pre>
 * 	<code>&lt;month/day/yr&gt; format = 10/29/97
 * 	</code>
 * </pre>
 * Other formats might be:
 * <pre>
 *   <code>&lt;&lt;hr&gt;:&lt;min&gt; &lt;am/pm&gt;,&lt;month/day&gt; format = 2:30 pm, 10/29</code>
 * </pre>
 * IlvFormattedTimeProperty is an abstract class that has two concrete subclasses,
 * <code>IlvActivityFormattedStartTimeProperty</code> and <code>IlvActivityFormattedEndTimeProperty</code>
 * that provide the formatted strings.
 * 
 */
public
abstract class IlvFormattedTimeProperty extends IlvAbstractStringProperty {

    public IlvFormattedTimeProperty() {
        this(IlvLocaleUtil.getCurrentLocale());
    }

    public IlvFormattedTimeProperty(Locale locale) {
        // The date format comes from IlvDateFormatFactory for the given locale.
        this(IlvDateFormatFactory.getInstance(locale));
    }

    public IlvFormattedTimeProperty(DateFormat format) {
        setFormat(format);
    }

    /**
     * Creates a new time formatted property using the specified format and the default locale.
     * This constructor is the same as calling <code>setFormat()</code> afterwards.
     * @param format The format of the formatted time.
     */
    public IlvFormattedTimeProperty(String format) {
        // The current locale is read once, at construction.
        this(format, IlvLocaleUtil.getCurrentLocale());
    }

    /**
     * Creates a new time formatted property using the specified format and locale.
     * This constructor is the same as calling <code>setFormat()</code> afterwards.
     * @param format The format of the formatted time.
     */
    public IlvFormattedTimeProperty(String format, Locale locale) {
        // Goes through the overridable setFormat, so the DateFormat check below also applies to
        // pattern-built formats.
        setFormat(format, locale);
    }

    /** Sets the formatter.
     * @param formatter the formatter to set.
     */
    @Override
    public void setFormat(Format formatter) {
        // Only a DateFormat is accepted. null is rejected as well because it is not an instance of
        // anything, so a time property always has a formatter. getValue and setValue therefore
        // always format and parse through a DateFormat.
        if (!(formatter instanceof DateFormat))
            throw new IllegalArgumentException("Must be a DateFormat: " + formatter);
        super.setFormat(formatter);
    }

    /** Sets the formatter as a <code>DateFormat</code> object based on the
     * specified pattern string, using  default locale.
     * This is convenient when you don't need to create a <code>DateFormat</code> object.
     * Instead, the formatter gets the pattern string a parameter and the higher level
     * code can builds the <code>DateFormat</code> object.
     * @param pattern The pattern for a <code>DateFormat</code> object.
     */
    public void setFormat(String pattern) {
        // The locale is read when this is called, not when the property was created.
        setFormat(pattern, IlvLocaleUtil.getCurrentLocale());
    }

    /** Sets the formatter as a <code>DateFormat</code> object based on the
     * specified pattern string and locale .
     * This is convenient when you don't need to create a <code>DateFormat</code> object.
     * Instead, the formatter gets the pattern string a parameter and the higher level
     * code can builds the <code>DateFormat</code> object.
     * @param pattern The pattern for a <code>DateFormat</code> object.
     */
    public void setFormat(String pattern, Locale locale) {
        // Goes through setFormat(Format), so the result must be a DateFormat or this throws.
        setFormat(IlvDateFormatFactory.getInstance(pattern, locale, null));
    }

}
