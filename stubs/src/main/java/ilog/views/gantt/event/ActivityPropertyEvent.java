// Stand-in for the chart library's Gantt model events: a property of an activity is about to change or has changed.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.util.event.IlvPropertyEvent;

public class ActivityPropertyEvent extends ActivityEvent implements IlvPropertyEvent {

    private final boolean changed;

    public ActivityPropertyEvent(IlvActivity activity, boolean changed) {
        super(activity);
        this.changed = changed;
    }

    /** False while the change is about to happen, true once it is done. */
    public boolean isChangedEvent() {
        return changed;
    }
}
