// Stand-in for the chart library's Gantt grid base: the grid's colour.
package ilog.views.gantt.graphic.grid;

import java.awt.Color;
import java.io.Serializable;

public abstract class IlvAbstractGanttGrid implements Serializable {
    private Color foreground = Color.lightGray;

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color color) {
        foreground = color;
    }
}
