// Stand-in for the chart library's Gantt model events: listener for activity changes.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface ActivityListener extends EventListener {

    void activityChanged(ActivityEvent event);
}
