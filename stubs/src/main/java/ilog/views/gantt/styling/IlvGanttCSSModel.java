// Stand-in for the chart library's Gantt CSS model: the activity and constraint models of a
// chart. The activity model is the chart's own ilog.views.gantt.styling.IlvActivityCSSModel,
// made on first use.
package ilog.views.gantt.styling;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.css.model.IlvAbstractCSSModel;
import ilog.views.util.css.model.IlvBeanStateCache;

public class IlvGanttCSSModel {
    private final IlvHierarchyChart chart;
    private final IlvBeanStateCache state = new IlvBeanStateCache();
    private IlvAbstractCSSModel activityModel;
    private IlvConstraintCSSModel constraintModel;

    public IlvGanttCSSModel(IlvHierarchyChart chart) {
        this.chart = chart;
    }

    @SuppressWarnings("unchecked")
    public <M extends IlvAbstractCSSModel> M getActivityModel() {
        if (activityModel == null) {
            try {
                activityModel = (IlvAbstractCSSModel) Class
                    .forName("ilog.views.gantt.styling.IlvActivityCSSModel")
                    .getConstructor(IlvHierarchyChart.class, IlvBeanStateCache.class)
                    .newInstance(chart, state);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return (M) activityModel;
    }

    public IlvConstraintCSSModel getConstraintModel() {
        if (constraintModel == null)
            constraintModel = new IlvConstraintCSSModel(chart, state);
        return constraintModel;
    }

    /**
     * The chart part the rules of a type style: "chart", "sheet", "verticalGrid",
     * "horizontalGrid", "timeScale" or "table"; else null.
     */
    public Object getBean(String name) {
        switch (name) {
        case "chart":
            return chart;
        case "sheet":
            return chart.getGanttSheet();
        case "verticalGrid":
            return chart.getGanttSheet().getVerticalGrid();
        case "horizontalGrid":
            return chart.getGanttSheet().getHorizontalGrid();
        case "timeScale":
            return chart.getTimeScale();
        case "table":
            return chart.getTable();
        default:
            return null;
        }
    }
}
