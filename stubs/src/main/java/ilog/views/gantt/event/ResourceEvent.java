// Stand-in for the chart library's Gantt model events: a resource changed (the source is the resource).
package ilog.views.gantt.event;

import ilog.views.gantt.IlvResource;

import java.util.EventObject;

public class ResourceEvent extends EventObject {

    public ResourceEvent(IlvResource resource) {
        super(resource);
    }

    public IlvResource getResource() {
        return (IlvResource) getSource();
    }
}
