// Stand-in for the chart library's zoom-to-fit action: shows the whole time span of the chart's activities.
package ilog.views.gantt.action;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class IlvZoomToFitAction extends AbstractAction {
    private final IlvHierarchyChart chart;

    public IlvZoomToFitAction(IlvHierarchyChart chart, String name, Icon icon, KeyStroke key,
                              String shortDescription, String longDescription) {
        super(name, icon);
        this.chart = chart;
        putValue(ACCELERATOR_KEY, key);
        putValue(SHORT_DESCRIPTION, shortDescription);
        putValue(LONG_DESCRIPTION, longDescription);
    }

    public void actionPerformed(ActionEvent e) {
        perform();
    }

    /** Sets the chart's visible time to span from the earliest start to the latest end of the activities. */
    public void perform() {
        IlvGanttModel model = chart.getGanttModel();
        if (model == null || model.getRootActivity() == null) {
            return;
        }
        Date min = null;
        Date max = null;
        for (Iterator<IlvActivity> it = model.activityPreorderIterator(model.getRootActivity()); it.hasNext();) {
            IlvActivity a = it.next();
            if (min == null || a.getStartTime().before(min)) {
                min = a.getStartTime();
            }
            if (max == null || a.getEndTime().after(max)) {
                max = a.getEndTime();
            }
        }
        chart.setVisibleTime(min);
        chart.setVisibleDuration(new IlvDuration(max.getTime() - min.getTime()));
    }
}
