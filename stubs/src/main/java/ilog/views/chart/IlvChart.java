// Stand-in for the chart library's data chart: holds its y range; its area hands it back.
package ilog.views.chart;

import javax.swing.JComponent;

public class IlvChart extends JComponent {
    private final Area area = new Area();
    private double ymin, ymax = 1;

    /** The plotting area of a chart. */
    public class Area {
        public IlvChart getChart() {
            return IlvChart.this;
        }
    }

    public Area getChartArea() {
        return area;
    }

    public double getYMin() {
        return ymin;
    }

    public double getYMax() {
        return ymax;
    }

    public void setYRange(double ymin, double ymax) {
        this.ymin = ymin;
        this.ymax = ymax;
    }
}
