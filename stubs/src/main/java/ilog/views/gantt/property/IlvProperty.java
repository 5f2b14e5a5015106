// Stand-in for the chart library's property of a chart row: tells which events change it.
package ilog.views.gantt.property;

import java.util.EventObject;

public interface IlvProperty {

    Class getEventClass();

    boolean isPropertyChangedEvent(EventObject event);
}
