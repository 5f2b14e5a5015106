// Stand-in for the chart library's Gantt model events: a reservation was inserted.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvReservation;

public class ReservationInsertedEvent extends ReservationEvent {

    public ReservationInsertedEvent(IlvReservation reservation) {
        super(reservation);
    }
}
