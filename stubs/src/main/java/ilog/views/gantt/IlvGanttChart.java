// Stand-in for the chart library's Gantt chart: a hierarchy chart whose rows are activities.
package ilog.views.gantt;

public class IlvGanttChart extends IlvHierarchyChart {
    public IlvGanttChart() {
    }

    public IlvGanttChart(IlvGanttModel model) {
        setGanttModel(model);
    }
}
