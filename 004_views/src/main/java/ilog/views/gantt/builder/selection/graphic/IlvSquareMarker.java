/*
 * Draws a square marker by passing the position and size to the style's renderSquare, which
 * decides the shape's exact extent.
 */
package ilog.views.gantt.builder.selection.graphic;

import ilog.views.gantt.builder.selection.IlvStyle;

import java.awt.Graphics;
import java.io.Serializable;

class IlvSquareMarker
    implements IlvMarker, Serializable {

    public IlvSquareMarker() {
    }

    public void draw(Graphics g, int x, int y, int size, IlvStyle style) {
        style.renderSquare(g, x, y, size);
    }

    @Override
    public String toString() {
        return "Square";
    }

}
