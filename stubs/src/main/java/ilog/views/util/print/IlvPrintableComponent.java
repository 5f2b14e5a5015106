// Stand-in for the chart library's printable component: a component printed into an area.
package ilog.views.util.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

public class IlvPrintableComponent extends IlvPrintableObject {
    private final Component component;

    public IlvPrintableComponent(Component component, IlvUnit.Rectangle printableArea) {
        super(printableArea);
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    /** Prints the component at the top left corner of the area, clipped to it. */
    @Override
    public int print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
        IlvUnit.Rectangle r = getPrintableArea();
        g.translate((int) r.getXAs(IlvUnit.POINTS), (int) r.getYAs(IlvUnit.POINTS));
        g.clipRect(0, 0, (int) r.getWidthAs(IlvUnit.POINTS), (int) r.getHeightAs(IlvUnit.POINTS));
        component.print(g);
        return PAGE_EXISTS;
    }
}
