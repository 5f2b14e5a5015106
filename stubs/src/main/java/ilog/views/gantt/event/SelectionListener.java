// Stand-in for the chart library's Gantt model events: listener for chart selection changes.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface SelectionListener extends EventListener {

    void selectionChanged(SelectionEvent event);
}
