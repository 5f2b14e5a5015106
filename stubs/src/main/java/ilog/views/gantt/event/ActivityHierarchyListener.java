// Stand-in for the chart library's Gantt model events: listener for changes of the activity tree.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface ActivityHierarchyListener extends EventListener {

    void activitiesInserted(ActivitiesInsertedEvent event);

    void activitiesRemoved(ActivitiesRemovedEvent event);

    void activityMoved(ActivityMovedEvent event);
}
