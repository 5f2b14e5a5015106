// Stand-in for the chart library's Gantt model events: activities were removed (the source is the model).
package ilog.views.gantt.event;

import java.util.EventObject;

public class ActivitiesRemovedEvent extends EventObject {

    public ActivitiesRemovedEvent(Object model) {
        super(model);
    }
}
