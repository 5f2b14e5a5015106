// Stand-in for the chart library's duration (milliseconds).
package ilog.views.gantt;

import java.util.Date;

public final class IlvDuration {

    public static final IlvDuration ONE_HOUR = new IlvDuration(60 * 60 * 1000L);
    public static final IlvDuration ONE_WEEK = new IlvDuration(7 * 24 * 60 * 60 * 1000L);

    private final long millis;

    public IlvDuration(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    public Date add(Date date) {
        return new Date(date.getTime() + millis);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IlvDuration && ((IlvDuration) o).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }
}
