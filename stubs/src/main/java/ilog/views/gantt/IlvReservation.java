// Stand-in for the chart library's Gantt data model: a resource reserved by an activity.
package ilog.views.gantt;

public interface IlvReservation {

    IlvActivity getActivity();

    IlvResource getResource();
}
