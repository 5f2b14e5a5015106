// Stand-in for the chart library's printable chart: the chart component printed into an area.
package ilog.views.chart.print;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartPrintContext;
import ilog.views.util.print.IlvPrintableComponent;
import ilog.views.util.print.IlvUnit;

public class IlvPrintableChart extends IlvPrintableComponent {
    public IlvPrintableChart(IlvChart chart, IlvUnit.Rectangle area, IlvChartPrintContext context) {
        super(chart, area);
    }
}
