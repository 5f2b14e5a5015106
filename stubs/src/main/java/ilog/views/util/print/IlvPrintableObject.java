// Stand-in for the chart library's printable object: something a page prints into its area.
package ilog.views.util.print;

import java.awt.print.Printable;

public abstract class IlvPrintableObject implements Printable {
    private final IlvUnit.Rectangle printableArea;

    protected IlvPrintableObject(IlvUnit.Rectangle printableArea) {
        this.printableArea = printableArea;
    }

    public IlvUnit.Rectangle getPrintableArea() {
        return printableArea;
    }
}
