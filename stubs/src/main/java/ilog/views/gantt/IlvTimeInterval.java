// Stand-in for the chart library's time interval [start, end].
package ilog.views.gantt;

import java.util.Date;

public final class IlvTimeInterval {

    private final Date start;
    private final Date end;

    public IlvTimeInterval(Date start, Date end) {
        this.start = new Date(start.getTime());
        this.end = new Date(end.getTime());
    }

    public IlvTimeInterval(Date start, IlvDuration duration) {
        this(start, duration.add(start));
    }

    public Date getStart() {
        return new Date(start.getTime());
    }

    public Date getEnd() {
        return new Date(end.getTime());
    }

    public IlvDuration getDuration() {
        return new IlvDuration(end.getTime() - start.getTime());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IlvTimeInterval && start.equals(((IlvTimeInterval) o).start)
            && end.equals(((IlvTimeInterval) o).end);
    }

    @Override
    public int hashCode() {
        return start.hashCode() * 31 + end.hashCode();
    }

    @Override
    public String toString() {
        return "[" + start + " - " + end + "]";
    }
}
