package ilog.views.gantt.print;

import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.IlvTimeUtil;
import ilog.views.gantt.graphic.IlvTimeConverter;

import java.util.Date;

class TransformerUtil {
    /** Compute the zoom factor for the x axis for a time interval */
    public static double ComputeZoomFactor(Date start, IlvDuration duration,
					   int width, IlvTimeConverter converter) {
	Date end = IlvTimeUtil.add(start, duration);
	double startUnits = converter.getUnits(start);
	double endUnits = converter.getUnits(end);
	// A zero-length interval returns 1.0 to avoid dividing by zero.
	if (startUnits == endUnits)
	    return 1.0;
	// Example: 500 points over 1000 units gives a zoom of 0.5.
	return width / (endUnits-startUnits);
    }

    /** Compute the translation along the x axis for a time interval */
    public static double ComputeTranslation(Date start, float xt,
					    double zoom, IlvTimeConverter converter) {
	// The offset is rounded down. Example: start at 1000 units with zoom 0.5 gives xt - 500.
	return (double)xt + Math.floor(-converter.getUnits(start) * zoom);
    }

    /** Compute the zoom factor along the y axis. */
    public static double ComputeZoomFactor(float start, float end, float size) {
	// An empty or inverted range gives 1.0.
	if (end <= start)
	    return 1.0;
	return size / (end - start);
    }

    /** Compute the translation along the y axis */
    public static double ComputeTranslation(float start, float xt, double zoom) {
	return (double)xt + Math.floor(-start * zoom);
    }
};
