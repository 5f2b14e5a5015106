// Stand-in for the chart library's string property of a resource's ID.
package ilog.views.gantt.property;

import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.event.ResourceEvent;

import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;

public class IlvResourceIDProperty implements IlvStringProperty {

    public String getValue(Object target) {
        String id = ((IlvResource) target).getID();
        return id == null ? "" : id;
    }

    public void setValue(Object target, String value) {
        ((IlvResource) target).setID(value);
    }

    public Class getEventClass() {
        return ResourceEvent.class;
    }

    public boolean isPropertyChangedEvent(EventObject event) {
        return event instanceof ResourceEvent;
    }

    public Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event) {
        return isPropertyChangedEvent(event)
            ? Collections.<IlvHierarchyNode>singletonList(((ResourceEvent) event).getResource()).iterator()
            : Collections.<IlvHierarchyNode>emptyIterator();
    }
}
