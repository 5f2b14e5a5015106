// Stand-in for the chart library's reservation graphic: a reserved activity in its resource's row.
package ilog.views.gantt.graphic;

import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;

public class IlvReservationGraphic extends IlvActivityGraphic {
    private final IlvReservation reservation;

    public IlvReservationGraphic(IlvGanttRow row, IlvReservation reservation,
                                 IlvActivityRenderer renderer) {
        super(row, reservation.getActivity(), renderer);
        this.reservation = reservation;
    }

    public IlvReservation getReservation() {
        return reservation;
    }
}
