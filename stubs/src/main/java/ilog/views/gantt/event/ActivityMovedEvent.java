// Stand-in for the chart library's Gantt model events: an activity moved in the hierarchy.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvActivity;

public class ActivityMovedEvent extends ActivityEvent {

    public ActivityMovedEvent(IlvActivity activity) {
        super(activity);
    }
}
