package ilog.views.gantt.builder.wizard;

import ilog.views.builder.wizard.IlvThemePage;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvScheduleChart;

import java.awt.event.ItemListener;
import java.net.URL;

/**
 * The wizard page for choosing a CSS.
 */
public class IlvGanttThemePage extends IlvThemePage implements ItemListener {

    // Gantt chart theme directory.
    private final static String ganttThemeDirectory = "data/themes/gantt/";

    // Schedule chart theme directory.
    private final static String scheduleThemeDirectory = "data/themes/schedule/";

    @Override
    public void init() {
        // Call super init.
        super.init();
        // Disable next button by default.
        setNextEnabled(false);
    }

    /**
     * The theme directory follows the type of the wizard's current chart. Other chart types use
     * the superclass directory.
     */
    @Override
    protected String getThemeDirectory() {
        IlvHierarchyChart chart = ((IlvGanttWizard) getBuilderWizard()).getChart();
        if (chart instanceof IlvGanttChart)
            return ganttThemeDirectory;
        else if (chart instanceof IlvScheduleChart)
            return scheduleThemeDirectory;
        return super.getThemeDirectory();
    }

    /**
     * A null key is passed on as a null style sheet. Exceptions are only printed, so a failed
     * theme leaves the page usable.
     */
    protected void themeSelected(Object key) {
        try {
            // Sets the wizard's style sheet.
            IlvGanttWizard.getWizard(this).setStyleSheet(this, key != null ? ((URL) key).toExternalForm() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
