// Stand-in for the chart library's linear time converter: units = (time - reference) / unit length.
package ilog.views.gantt.graphic;

import ilog.views.gantt.IlvDuration;

import java.util.Date;

public class IlvLinearTimeConverter implements IlvTimeConverter {

    private Date referenceTime;
    private final long unitMillis;

    /** One unit per hour, counted from the given reference time. */
    public IlvLinearTimeConverter(Date referenceTime) {
        this(referenceTime, IlvDuration.ONE_HOUR);
    }

    public IlvLinearTimeConverter(Date referenceTime, IlvDuration unit) {
        this.referenceTime = new Date(referenceTime.getTime());
        this.unitMillis = unit.getMillis();
    }

    public void setReferenceTime(Date referenceTime) {
        this.referenceTime = new Date(referenceTime.getTime());
    }

    public double getUnits(Date time) {
        return (time.getTime() - referenceTime.getTime()) / (double) unitMillis;
    }

    public Date getTime(double units) {
        return new Date(referenceTime.getTime() + Math.round(units * unitMillis));
    }

    public boolean isLinear() {
        return true;
    }
}
