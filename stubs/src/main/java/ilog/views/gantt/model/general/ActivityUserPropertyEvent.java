// Stand-in for the chart library's Gantt model events: a user property of an activity changes.
package ilog.views.gantt.model.general;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.event.ActivityPropertyEvent;

public class ActivityUserPropertyEvent extends ActivityPropertyEvent {

    private final String propertyName;

    public ActivityUserPropertyEvent(IlvActivity activity, String propertyName, boolean changed) {
        super(activity, changed);
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
