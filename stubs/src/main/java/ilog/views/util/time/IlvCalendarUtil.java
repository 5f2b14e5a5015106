// Stand-in for the chart library's calendar helpers.
package ilog.views.util.time;

import java.util.Calendar;

public final class IlvCalendarUtil {

    private IlvCalendarUtil() {
    }

    /** Sets the calendar back to the start of its day. */
    public static void dayFloor(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
