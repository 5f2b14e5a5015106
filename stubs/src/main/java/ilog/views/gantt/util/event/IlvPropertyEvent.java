// Stand-in for the chart library's property-change events: tells a done change from one about to happen.
package ilog.views.gantt.util.event;

public interface IlvPropertyEvent {

    boolean isChangedEvent();
}
