// Stand-in for the chart library's info-view interactor: the text and place of a tool tip for
// the highlighted point.
package ilog.views.chart.interactor;

import ilog.views.chart.IlvDisplayPoint;

import java.awt.Dimension;
import java.awt.Point;

public class IlvChartInfoViewInteractor {
    private int pickingMode;
    private IlvDisplayPoint highlightedPoint;

    public void setPickingMode(int mode) {
        pickingMode = mode;
    }

    public IlvDisplayPoint getHighlightedPoint() {
        return highlightedPoint;
    }

    /** Highlights a point and returns its tool tip text. */
    public String highlight(IlvDisplayPoint point) {
        highlightedPoint = point;
        return getInfoText(point);
    }

    protected String getInfoText(IlvDisplayPoint point) {
        return point.getDataSet().getName();
    }

    /** The tool tip's top left corner: centred above the highlighted point. */
    protected Point computePosition(Dimension preferredSize, int xOffset, int yOffset) {
        return new Point((int) highlightedPoint.getXCoord() - preferredSize.width / 2 + xOffset,
                         yOffset - preferredSize.height);
    }
}
