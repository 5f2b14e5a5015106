// Stand-in for the chart library's grid renderer of a Gantt sheet.
// It names the project's IlvGanttGridContext, so it sits beside it.
package ilog.views.gantt.graphic.grid;

import java.awt.Graphics;
import java.awt.Shape;

public interface IlvGanttGridRenderer {
    /** The shapes the grid draws in the graphics' clip (transformed: in view coordinates). */
    Shape[] getGridShapes(Graphics g, boolean transformed, IlvGanttGridContext context);
}
