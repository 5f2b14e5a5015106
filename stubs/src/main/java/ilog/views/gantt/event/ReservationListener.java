// Stand-in for the chart library's Gantt model events: listener for reservation changes.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface ReservationListener extends EventListener {

    void reservationChanged(ReservationEvent event);
}
