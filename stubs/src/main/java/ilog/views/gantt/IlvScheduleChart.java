// Stand-in for the chart library's schedule chart: a hierarchy chart of a model's schedule.
package ilog.views.gantt;

public class IlvScheduleChart extends IlvHierarchyChart {
    public IlvScheduleChart() {
    }

    public IlvScheduleChart(IlvGanttModel model) {
        setGanttModel(model);
    }
}
