/*
 * Draws a plus centred on (x, y) from a vertical and a horizontal line, each spanning 2 * size;
 * size 3 at (10, 10) gives (10,7)-(10,13) and (7,10)-(13,10).
 */
package ilog.views.gantt.builder.selection.graphic;

import ilog.views.gantt.builder.selection.IlvStyle;

import java.awt.Graphics;
import java.io.Serializable;

class IlvPlusMarker
    implements IlvMarker, Serializable {

    public IlvPlusMarker() {
    }

    public void draw(Graphics g, int x, int y, int size, IlvStyle style) {
        style.drawLine(g, x, y - size, x, y + size);
        style.drawLine(g, x - size, y, x + size, y);
    }

    @Override
    public String toString() {
        return "Plus";
    }

}
