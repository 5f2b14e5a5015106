package ilog.views.gantt.builder.docview;

import ilog.views.applications.util.eventpanel.IlvEventPanel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.interactor.IlvGanttSelectionInteractor;

/**
 * The panel around the chart of a styling view. Its glass pane traps the clicks for the
 * selection interactor in styling mode; the view lets them through to the chart in the data
 * editing and test modes. It starts in styling mode.
 */
public class IlvGanttEventPanel extends IlvEventPanel {
    private final IlvGanttView chartView;

    public IlvGanttEventPanel(IlvGanttView chartView) {
        this.chartView = chartView;
        setSelectionInteractor(new IlvGanttSelectionInteractor());
        trapEvent(true);
    }

    public IlvGanttView getChartView() {
        return chartView;
    }

    public IlvHierarchyChart getChart() {
        return chartView.getChart();
    }
}
