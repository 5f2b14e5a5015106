// Stand-in for the chart library's Gantt model events: a reservation changed (the source is the reservation).
package ilog.views.gantt.event;

import ilog.views.gantt.IlvReservation;

import java.util.EventObject;

public class ReservationEvent extends EventObject {

    public ReservationEvent(IlvReservation reservation) {
        super(reservation);
    }

    public IlvReservation getReservation() {
        return (IlvReservation) getSource();
    }
}
