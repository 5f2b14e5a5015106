// Stand-in for the chart library's activity base: start and end times go through the time interval.
package ilog.views.gantt.model;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvTimeInterval;

import java.util.Date;

public abstract class IlvAbstractActivity implements IlvActivity {

    public Date getStartTime() {
        IlvTimeInterval interval = getTimeInterval();
        return interval == null ? null : interval.getStart();
    }

    public void setStartTime(Date time) {
        setTimeInterval(new IlvTimeInterval(time, getEndTime()));
    }

    public Date getEndTime() {
        IlvTimeInterval interval = getTimeInterval();
        return interval == null ? null : interval.getEnd();
    }

    public void setEndTime(Date time) {
        setTimeInterval(new IlvTimeInterval(getStartTime(), time));
    }

    @Override
    public String toString() {
        return getName();
    }
}
