// Stand-in for the chart library's Gantt model events: the resource of a reservation changes.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvReservation;

public class ReservedResourceEvent extends ReservationPropertyEvent {

    public ReservedResourceEvent(IlvReservation reservation, boolean changed) {
        super(reservation, changed);
    }
}
