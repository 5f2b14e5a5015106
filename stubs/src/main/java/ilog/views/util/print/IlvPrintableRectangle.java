// Stand-in for the chart library's printable frame: the outline of its area.
package ilog.views.util.print;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Draws a black outline of its area, with point coordinates cut to ints.
 */
public class IlvPrintableRectangle extends IlvPrintableObject {
    public IlvPrintableRectangle(IlvUnit.Rectangle printableArea) {
        super(printableArea);
    }

    @Override
    public int print(Graphics g, PageFormat format, int pageIndex) {
        IlvUnit.Rectangle r = getPrintableArea();
        g.setColor(Color.black);
        g.drawRect((int) r.getXAs(IlvUnit.POINTS), (int) r.getYAs(IlvUnit.POINTS),
                   (int) r.getWidthAs(IlvUnit.POINTS), (int) r.getHeightAs(IlvUnit.POINTS));
        return PAGE_EXISTS;
    }
}
