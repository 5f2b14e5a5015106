// Stand-in for the chart library's displayed point: a point of a data set and where it is drawn.
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;

public class IlvDisplayPoint {
    private final IlvDataSet dataSet;
    private final int index;
    private final double xCoord, yCoord;

    public IlvDisplayPoint(IlvDataSet dataSet, int index, double xCoord, double yCoord) {
        this.dataSet = dataSet;
        this.index = index;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
    }

    public IlvDataSet getDataSet() { return dataSet; }

    public int getIndex() { return index; }

    public double getXData() { return dataSet.getXData(index); }

    public double getYData() { return dataSet.getYData(index); }

    public double getXCoord() { return xCoord; }

    public double getYCoord() { return yCoord; }
}
