// Stand-in for the chart library's Gantt model events: listener for resource changes.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface ResourceListener extends EventListener {

    void resourceChanged(ResourceEvent event);
}
