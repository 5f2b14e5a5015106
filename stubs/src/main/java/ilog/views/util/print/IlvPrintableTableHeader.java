// Stand-in for the chart library's printable table header, painted by Swing into the area.
package ilog.views.util.print;

import java.awt.print.PageFormat;

import javax.swing.table.JTableHeader;

public class IlvPrintableTableHeader extends IlvPrintableComponent {
    public IlvPrintableTableHeader(JTableHeader header, IlvUnit.Rectangle printableArea,
                                   int firstColumn, double zoom) {
        super(header, printableArea);
    }

    @Override
    public int print(java.awt.Graphics g, PageFormat format, int pageIndex)
        throws java.awt.print.PrinterException {
        getComponent().setSize(getComponent().getPreferredSize());
        return super.print(g, format, pageIndex);
    }
}
