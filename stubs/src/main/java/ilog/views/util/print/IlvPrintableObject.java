// Stand-in for the chart library's printable object: something a page prints into its area.
package ilog.views.util.print;

import java.awt.print.Printable;

public abstract class IlvPrintableObject implements Printable {
    private final IlvUnit.Rectangle printableArea;

    protected IlvPrintableObject(IlvUnit.Rectangle printableArea) {
        IlvUnit u = IlvUnit.POINTS;
        this.printableArea = new IlvUnit.Rectangle(printableArea.getXAs(u), printableArea.getYAs(u),
            printableArea.getWidthAs(u), printableArea.getHeightAs(u), u);
    }

    public IlvUnit.Rectangle getPrintableArea() {
        return printableArea;
    }
}
