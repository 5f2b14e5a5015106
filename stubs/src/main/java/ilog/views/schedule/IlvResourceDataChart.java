// Stand-in for the chart library's resource data chart: a schedule data chart of resource loads.
package ilog.views.schedule;

public class IlvResourceDataChart extends IlvScheduleDataChart {
}
