// Stand-in for the chart library's Gantt rule strategy: the chart a rule model styles, and the
// activities of its sheet that a rule's selector (type, classes) matches.
package ilog.views.css.model.gantt;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModelStrategy;
import ilog.views.css.selector.IlvSelectorContext;
import ilog.views.gantt.IlvHierarchyChart;

public class IlvGanttCSSStrategy implements IlvRuleModelStrategy {
    private final IlvHierarchyChart chart;
    private final IlvSelectorContext context;

    public IlvGanttCSSStrategy(IlvHierarchyChart chart, IlvSelectorContext context) {
        this.chart = chart;
        this.context = context;
    }

    public String[] getStyleSheets() {
        return chart == null ? null : chart.getStyleSheets();
    }

    /** The graphics a rule matches; none are tracked here. */
    public Object[] getMatchingGraphicObjects(IlvRule rule) {
        return new Object[0];
    }
}
