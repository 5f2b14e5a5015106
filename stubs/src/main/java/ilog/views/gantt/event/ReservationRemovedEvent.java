// Stand-in for the chart library's Gantt model events: a reservation was removed.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvReservation;

public class ReservationRemovedEvent extends ReservationEvent {

    public ReservationRemovedEvent(IlvReservation reservation) {
        super(reservation);
    }
}
