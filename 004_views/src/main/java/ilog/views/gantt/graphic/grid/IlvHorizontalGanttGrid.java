// Stand-in for the chart library's horizontal grid: a line under each visible row.
// It names the project's IlvGanttGridContext, so it sits beside it.
package ilog.views.gantt.graphic.grid;

import ilog.views.IlvRect;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

public class IlvHorizontalGanttGrid implements IlvGanttGridRenderer {
    public Shape[] getGridShapes(Graphics g, boolean transformed, IlvGanttGridContext context) {
        Rectangle clip = g.getClipBounds();
        Shape[] lines = new Shape[context.getVisibleGanttRowCount()];
        for (int i = 0; i < lines.length; i++) {
            IlvRect r = new IlvRect(0, context.getVisibleGanttRowAt(i).getBottom(), 0, 0);
            if (transformed) {
                context.getTransformer().apply(r);
            }
            lines[i] = new Line2D.Float(clip == null ? 0 : clip.x, r.y, clip == null ? 0 : clip.x + clip.width, r.y);
        }
        return lines;
    }
}
