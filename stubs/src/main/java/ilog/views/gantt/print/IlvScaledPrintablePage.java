// Stand-in for the chart library's scaled page: a page whose objects print scaled.
package ilog.views.gantt.print;

import ilog.views.util.print.IlvPage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

public class IlvScaledPrintablePage extends IlvPage {
    private final double sx, sy;

    public IlvScaledPrintablePage(double sx, double sy) {
        this.sx = sx;
        this.sy = sy;
    }

    @Override
    public void print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.scale(sx, sy);
            super.print(g2, format, pageIndex);
        } finally {
            g2.dispose();
        }
    }
}
