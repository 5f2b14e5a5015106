// Stand-in for the chart library's printable time scale: the scale's slice from a start over a
// duration; the scale component is printed into the area.
package ilog.views.gantt.print;

import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.util.print.IlvPrintableComponent;
import ilog.views.util.print.IlvUnit;

import java.util.Date;

public class IlvPrintableTimeScale extends IlvPrintableComponent {
    private final Date start;
    private final IlvDuration duration;

    public IlvPrintableTimeScale(IlvTimeScale scale, IlvUnit.Rectangle area, Date start,
                                 IlvDuration duration) {
        super(scale, area);
        this.start = start;
        this.duration = duration;
    }

    public Date getStart() {
        return start;
    }

    public IlvDuration getDuration() {
        return duration;
    }
}
