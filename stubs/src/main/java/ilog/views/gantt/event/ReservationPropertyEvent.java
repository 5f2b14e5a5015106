// Stand-in for the chart library's Gantt model events: a property of a reservation is about to change or has changed.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.util.event.IlvPropertyEvent;

public class ReservationPropertyEvent extends ReservationEvent implements IlvPropertyEvent {

    private final boolean changed;

    public ReservationPropertyEvent(IlvReservation reservation, boolean changed) {
        super(reservation);
        this.changed = changed;
    }

    public boolean isChangedEvent() {
        return changed;
    }
}
