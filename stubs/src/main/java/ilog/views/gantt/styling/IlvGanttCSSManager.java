// Stand-in for the chart library's Gantt styling manager: the CSS model of a chart.
package ilog.views.gantt.styling;

import ilog.views.gantt.IlvHierarchyChart;

public class IlvGanttCSSManager {
    private final IlvGanttCSSModel model;

    public IlvGanttCSSManager(IlvHierarchyChart chart) {
        model = new IlvGanttCSSModel(chart);
    }

    public IlvGanttCSSModel getCSSModel() {
        return model;
    }
}
