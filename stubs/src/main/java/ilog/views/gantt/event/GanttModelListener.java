// Stand-in for the chart library's Gantt model events: listener for a chart getting another model.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface GanttModelListener extends EventListener {

    void ganttModelChanged(GanttModelChangedEvent event);
}
