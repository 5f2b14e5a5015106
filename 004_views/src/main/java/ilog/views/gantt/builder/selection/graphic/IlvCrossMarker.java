/*
 * Draws an X centred on (x, y) from two diagonals reaching size out each way; size 3 at (10, 10)
 * gives (7,7)-(13,13) and (13,7)-(7,13).
 */
package ilog.views.gantt.builder.selection.graphic;

import ilog.views.gantt.builder.selection.IlvStyle;

import java.awt.Graphics;
import java.io.Serializable;

class IlvCrossMarker
    implements IlvMarker, Serializable {

    public IlvCrossMarker() {
    }

    public void draw(Graphics g, int x, int y, int size, IlvStyle style) {
        style.drawLine(g, x - size, y - size, x + size, y + size);
        style.drawLine(g, x + size, y - size, x - size, y + size);
    }

    @Override
    public String toString() {
        return "Cross";
    }

}
