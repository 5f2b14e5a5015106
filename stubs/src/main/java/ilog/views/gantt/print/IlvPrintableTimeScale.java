// Stand-in for the chart library's printable time scale: the scale component printed into the area
// (the slice from a start over a duration is not drawn).
package ilog.views.gantt.print;

import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.util.print.IlvPrintableComponent;
import ilog.views.util.print.IlvUnit;

import java.util.Date;

public class IlvPrintableTimeScale extends IlvPrintableComponent {
    public IlvPrintableTimeScale(IlvTimeScale scale, IlvUnit.Rectangle area, Date start,
                                 IlvDuration duration) {
        super(scale, area);
    }
}
