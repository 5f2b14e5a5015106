// Stand-in for the chart library's time arithmetic helpers.
package ilog.views.gantt;

import java.util.Date;

public final class IlvTimeUtil {

    private IlvTimeUtil() {
    }

    public static Date add(Date date, IlvDuration duration) {
        return new Date(date.getTime() + duration.getMillis());
    }

    public static IlvDuration subtract(Date end, Date start) {
        return new IlvDuration(end.getTime() - start.getTime());
    }

    /** Turns a Date (also a java.sql one) or a Number of milliseconds into a plain java.util.Date. */
    public static Date coerce(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        throw new IllegalArgumentException("not a time: " + value);
    }
}
