// Stand-in for the chart library's schedule data chart: a data chart over a visible time window.
package ilog.views.schedule;

import ilog.views.chart.IlvChart;
import ilog.views.gantt.IlvDuration;

import java.util.Date;

import javax.swing.JComponent;

public class IlvScheduleDataChart extends JComponent {
    private final IlvChart chart = new IlvChart();
    private Date visibleTime = new Date(0);
    private IlvDuration visibleDuration = IlvDuration.ONE_WEEK;

    public IlvChart.Area getChartArea() {
        return chart.getChartArea();
    }

    public Date getVisibleTime() {
        return visibleTime;
    }

    /**
     * The stub only stores these values; unlike the library's chart, nothing here makes the chart
     * show this time window.
     */
    public void setVisibleTime(Date time) {
        visibleTime = time;
    }

    public IlvDuration getVisibleDuration() {
        return visibleDuration;
    }

    public void setVisibleDuration(IlvDuration duration) {
        visibleDuration = duration;
    }
}
