// Stand-in for the chart library's Gantt model events: an activity changed (the source is the activity).
package ilog.views.gantt.event;

import ilog.views.gantt.IlvActivity;

import java.util.EventObject;

public class ActivityEvent extends EventObject {

    public ActivityEvent(IlvActivity activity) {
        super(activity);
    }

    public IlvActivity getActivity() {
        return (IlvActivity) getSource();
    }
}
