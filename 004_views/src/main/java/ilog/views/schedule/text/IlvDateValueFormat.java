package ilog.views.schedule.text;

import ilog.views.chart.IlvValueFormat;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.text.IlvDateFormatFactory;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An implementation of the IlvValueformat interface which pretty print a Java
 * <code>Date</code>. The object used to format dates is the one returned by
 * the IlvDateFormatFactory.
 */
public class IlvDateValueFormat
    implements IlvValueFormat {

  /**
   * The date format used to format dates as string.
   */
  private DateFormat dateFormat;

  /**
   * Creates a date value format with the given date format.
   * 
   * @param dateFormat The date format used to format dates.
   */
  public IlvDateValueFormat(DateFormat dateFormat) {
    // The given format is used as is for every call to formatValue.
    this.dateFormat = dateFormat;
  }

  /**
   * Creates a date value format with the default date format.
   */
  public IlvDateValueFormat() {
    // The locale is read once, when the object is built; later locale changes do not affect this
    // instance.
    this(IlvLocaleUtil.getCurrentLocale());
  }

  /**
   * Creates a date value format with the given locale. The date format used to
   * format dates will be the one returned by the IlvDateFormatFactory
   * instrumented with the specified locale.
   * 
   * @param locale The locale to use
   */
  public IlvDateValueFormat(Locale locale) {
    this(IlvDateFormatFactory.getInstance(locale));
  }

  /**
   * Converts the (real) time value into a string using the nominal format used
   * by the format specified in the constructor. This method needs to convert
   * the value to a string that appears on axis or tooltips or other user
   * interface components. This method is defined by the IlvValueformat
   * interface.
   * 
   * @param value The (real) time value.
   * @see ilog.views.chart.IlvValueFormat
   */
  @Override
  public String formatValue(double value) {
    // The value is read as milliseconds since the epoch and cut toward zero, so 1500.9 becomes
    // 1500 ms.
    Date date = new Date((long) value);
    return dateFormat.format(date);
  }
}
