// Stand-in for the chart library's Gantt model events: activities were inserted (the source is the model).
package ilog.views.gantt.event;

import java.util.EventObject;

public class ActivitiesInsertedEvent extends EventObject {

    public ActivitiesInsertedEvent(Object model) {
        super(model);
    }
}
