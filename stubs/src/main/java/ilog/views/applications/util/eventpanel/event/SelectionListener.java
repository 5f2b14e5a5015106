// Stand-in for the event-panel toolkit's selection listener.
package ilog.views.applications.util.eventpanel.event;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
    void selectionChanged(SelectionEvent event);
}
