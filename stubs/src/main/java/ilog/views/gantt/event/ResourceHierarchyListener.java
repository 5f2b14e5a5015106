// Stand-in for the chart library's Gantt model events: listener for changes of the resource tree.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface ResourceHierarchyListener extends EventListener {

    void resourcesInserted(ResourcesInsertedEvent event);

    void resourcesRemoved(ResourcesRemovedEvent event);

    void resourceMoved(ResourceMovedEvent event);
}
