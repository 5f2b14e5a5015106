// Stand-in for the chart library's time converter: maps dates to x units and back.
package ilog.views.gantt.graphic;

import java.util.Date;

public interface IlvTimeConverter {

    double getUnits(Date time);

    Date getTime(double units);

    boolean isLinear();
}
