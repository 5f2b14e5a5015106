/*
 * Represents a grid renderer of a Gantt sheet as a selectable. Hit tests and selection drawing
 * both ask the renderer for its grid shapes under a graphics context clipped to the sheet, using a
 * fresh grid context from the sheet each time. Line shapes are widened for hit testing, because a
 * bare line contains no points.
 */
package ilog.views.gantt.builder.selection;

import ilog.views.applications.util.eventpanel.IlvSelectable;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.grid.IlvGanttGridRenderer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A default implementation of the <code>IlvSelectable</code> interface for a
 * grid renderer of a gantt sheet.
 */
public class IlvGridSelectable implements IlvSelectable {

    /**
     * Returned as the target of the selection.
     */
    private IlvGanttGridRenderer gridRenderer;
    /**
     * Supplies the graphics, bounds and grid context for shape computation, and is reported as the
     * parent.
     */
    private IlvGanttSheet ganttSheet;

    public IlvGridSelectable(IlvGanttGridRenderer gridRenderer, IlvGanttSheet ganttSheet) {
        this.gridRenderer = gridRenderer;
        this.ganttSheet = ganttSheet;
    }

    public boolean containsPoint(Point2D how) {
        // getGraphics gives a new context, which is disposed of once the shapes are computed.
        Graphics g = ganttSheet.getGraphics();
        g.setClip(ganttSheet.getBounds());
        Shape[] shape = gridRenderer.getGridShapes(g, true, ganttSheet.createGridContext());
        g.dispose();
        // check if shape is line (should stroke it )
        if (shape.length > 0 && shape[0] != null && shape[0] instanceof Line2D) {
            // A Line2D has no area, so contains is always false for it. Stroking with the default
            // 5-pixel stroke yields shapes that can be hit. Only the first entry decides whether
            // the whole array is stroked.
            shape = IlvSelectionUtil.createStrokedShapes(shape, null);
        }
        for (int i = 0; i < shape.length; i++) {
            if (shape[i].contains(how)) {
                return true;
            }
        }
        return false;
    }

    public void drawSelection(Graphics g) {
        Rectangle bounds = ganttSheet.getBounds();
        // The created context is clipped to the sheet bounds and its origin is moved to bounds.x
        // and bounds.y.
        Graphics gClip = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
        Shape[] shape = gridRenderer.getGridShapes(gClip, true, ganttSheet.createGridContext());
        gClip.dispose();
        for (int i = 0; i < shape.length; i++) {
            // Only line shapes get a selection drawn
            if (shape[i] instanceof Line2D) {
                Line2D line = (Line2D) shape[i];
                // The int casts truncate toward zero, so an endpoint at 10.7 is drawn at 10.
                IlvSelectionUtil.drawLineSelection(g, (int) line.getX1(), (int) line.getY1(),
                        (int) line.getX2(), (int) line.getY2());
            }
        }
    }

    public java.lang.Object getTarget() {
        return gridRenderer;
    }

    public java.awt.Component getParent() {
        return ganttSheet;
    }

}
