// Stand-in for the chart library's data set: a named series of points.
package ilog.views.chart.data;

public class IlvDataSet {
    private final String name;
    private final double[] x, y;

    public IlvDataSet(String name, double[] x, double[] y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public double getXData(int index) {
        return x[index];
    }

    public double getYData(int index) {
        return y[index];
    }
}
