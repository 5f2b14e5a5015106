// Stand-in for the chart library's date format factory (java.text formats).
package ilog.views.util.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class IlvDateFormatFactory {

    private IlvDateFormatFactory() {
    }

    /** The locale's short date and time format. */
    public static DateFormat getInstance(Locale locale) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    }

    /** A format of the pattern; a null time zone is the default one. */
    public static DateFormat getInstance(String pattern, Locale locale, TimeZone zone) {
        DateFormat f = new SimpleDateFormat(pattern, locale);
        if (zone != null) {
            f.setTimeZone(zone);
        }
        return f;
    }

    public static DateFormat getDateTimeInstance(int dateStyle, int timeStyle, Locale locale) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
    }
}
