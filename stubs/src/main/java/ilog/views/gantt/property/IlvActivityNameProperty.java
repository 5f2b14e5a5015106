// Stand-in for the chart library's string property of an activity's name.
package ilog.views.gantt.property;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.event.ActivityPropertyEvent;
import ilog.views.gantt.event.ActivityTimeIntervalEvent;
import ilog.views.gantt.model.general.ActivityUserPropertyEvent;

import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;

public class IlvActivityNameProperty implements IlvStringProperty {

    public String getValue(Object target) {
        IlvActivityPropertyDebug.a(target);
        String name = ((IlvActivity) target).getName();
        return name == null ? "" : name;
    }

    public void setValue(Object target, String value) {
        IlvActivityPropertyDebug.a(target);
        ((IlvActivity) target).setName(value);
    }

    public Class getEventClass() {
        return ActivityPropertyEvent.class;
    }

    /** A done change of an activity property other than its time interval or a user property. */
    public boolean isPropertyChangedEvent(EventObject event) {
        return event instanceof ActivityPropertyEvent && ((ActivityPropertyEvent) event).isChangedEvent()
            && !(event instanceof ActivityTimeIntervalEvent) && !(event instanceof ActivityUserPropertyEvent);
    }

    public Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event) {
        return isPropertyChangedEvent(event)
            ? Collections.<IlvHierarchyNode>singletonList(((ActivityPropertyEvent) event).getActivity()).iterator()
            : Collections.<IlvHierarchyNode>emptyIterator();
    }
}
