// Stand-in for the chart library's helper placing a time on the transformed x axis.
package ilog.views.gantt;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.graphic.IlvTimeConverter;

import java.util.Date;

public final class IlvTimeScrollUtil {

    private IlvTimeScrollUtil() {
    }

    public static float getPosition(Date time, IlvTimeConverter converter, IlvTransformer t) {
        double units = converter.getUnits(time);
        if (t == null) {
            return (float) units;
        }
        IlvRect r = new IlvRect((float) units, 0, 0, 0);
        t.apply(r);
        return r.x;
    }
}
