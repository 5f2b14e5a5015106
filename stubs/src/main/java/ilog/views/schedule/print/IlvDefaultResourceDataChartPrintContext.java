// Stand-in for the chart library's resource chart print context: the document's data window
// (computed from the time range) printed on a page.
package ilog.views.schedule.print;

import ilog.views.chart.print.IlvChartPrintableDocument;
import ilog.views.chart.print.IlvDefaultChartPrintContext;
import ilog.views.gantt.IlvDuration;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvUnit;

import java.util.Date;

public class IlvDefaultResourceDataChartPrintContext extends IlvDefaultChartPrintContext {
    public IlvDefaultResourceDataChartPrintContext(Date start, IlvDuration duration,
                                                   IlvUnit.Rectangle area,
                                                   IlvChartPrintableDocument document,
                                                   IlvPage page) {
        super(document.getDataWindow(), area, document, page);
    }
}
