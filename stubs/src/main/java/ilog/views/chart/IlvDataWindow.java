// Stand-in for the chart library's data window: an x range and a y range, compared by value.
package ilog.views.chart;

public class IlvDataWindow {
    public final double xmin, xmax, ymin, ymax;

    public IlvDataWindow(double xmin, double xmax, double ymin, double ymax) {
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IlvDataWindow))
            return false;
        IlvDataWindow w = (IlvDataWindow) o;
        return xmin == w.xmin && xmax == w.xmax && ymin == w.ymin && ymax == w.ymax;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(xmin, xmax, ymin, ymax);
    }
}
