// Stand-in for the chart library's Gantt model events: a resource moved in the hierarchy.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvResource;

public class ResourceMovedEvent extends ResourceEvent {

    public ResourceMovedEvent(IlvResource resource) {
        super(resource);
    }
}
