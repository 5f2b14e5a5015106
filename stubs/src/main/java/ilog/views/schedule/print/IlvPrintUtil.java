// Stand-in for the chart library's schedule print helpers.
package ilog.views.schedule.print;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataWindow;
import ilog.views.gantt.IlvDuration;
import ilog.views.schedule.IlvResourceDataChart;

import java.util.Date;

public class IlvPrintUtil {
    /** The window from start over the duration (x in milliseconds), over the chart's y range. */
    public static IlvDataWindow computeDataWindow(IlvResourceDataChart chart, Date start,
                                                  IlvDuration duration) {
        IlvChart c = getIlvChart(chart);
        return new IlvDataWindow(start.getTime(), start.getTime() + duration.getMillis(),
                                 c.getYMin(), c.getYMax());
    }

    public static IlvChart getIlvChart(IlvResourceDataChart chart) {
        return chart.getChartArea().getChart();
    }
}
