// Stand-in for the chart library's string property of a resource's name.
package ilog.views.gantt.property;

import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.event.ResourceEvent;

import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;

public class IlvResourceNameProperty implements IlvStringProperty {

    public String getValue(Object target) {
        String name = ((IlvResource) target).getName();
        return name == null ? "" : name;
    }

    public void setValue(Object target, String value) {
        ((IlvResource) target).setName(value);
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
