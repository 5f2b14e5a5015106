// Stand-in for the chart library's Gantt model events: resources were removed (the source is the model).
package ilog.views.gantt.event;

import java.util.EventObject;

public class ResourcesRemovedEvent extends EventObject {

    public ResourcesRemovedEvent(Object model) {
        super(model);
    }
}
