// Stand-in for the chart library's chart printing controller: a controller for one chart.
package ilog.views.chart.print;

import ilog.views.chart.IlvChart;
import ilog.views.util.print.IlvPrintingController;

public class IlvChartPrintingController extends IlvPrintingController {
    public IlvChartPrintingController(IlvChart chart) {
        super(null);
    }
}
