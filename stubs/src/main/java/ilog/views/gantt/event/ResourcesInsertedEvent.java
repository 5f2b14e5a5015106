// Stand-in for the chart library's Gantt model events: resources were inserted (the source is the model).
package ilog.views.gantt.event;

import java.util.EventObject;

public class ResourcesInsertedEvent extends EventObject {

    public ResourcesInsertedEvent(Object model) {
        super(model);
    }
}
