// Stand-in for the chart library's resource chart print context: the document's data window
// printed on a page, with the time range it covers.
package ilog.views.schedule.print;

import ilog.views.chart.print.IlvChartPrintableDocument;
import ilog.views.chart.print.IlvDefaultChartPrintContext;
import ilog.views.gantt.IlvDuration;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvUnit;

import java.util.Date;

public class IlvDefaultResourceDataChartPrintContext extends IlvDefaultChartPrintContext {
    private final Date start;
    private final IlvDuration duration;

    public IlvDefaultResourceDataChartPrintContext(Date start, IlvDuration duration,
                                                   IlvUnit.Rectangle area,
                                                   IlvChartPrintableDocument document,
                                                   IlvPage page) {
        super(document.getDataWindow(), area, document, page);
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
