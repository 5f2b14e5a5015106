// Stand-in for the chart library's printable table: the table's rows from a first row on, painted
// by Swing into the area.
package ilog.views.util.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JTable;

public class IlvPrintableTable extends IlvPrintableObject {
    private final JTable table;
    private final int firstRow;

    public IlvPrintableTable(JTable table, IlvUnit.Rectangle printableArea, int firstColumn,
                             int firstRow, double zoom) {
        super(printableArea);
        this.table = table;
        this.firstRow = firstRow;
    }

    @Override
    public int print(Graphics g, PageFormat format, int pageIndex) {
        IlvUnit.Rectangle r = getPrintableArea();
        g.translate((int) r.getXAs(IlvUnit.POINTS), (int) r.getYAs(IlvUnit.POINTS));
        g.clipRect(0, 0, (int) r.getWidthAs(IlvUnit.POINTS), (int) r.getHeightAs(IlvUnit.POINTS));
        table.setSize(table.getPreferredSize());
        g.translate(0, -table.getCellRect(firstRow, 0, true).y);
        table.print(g);
        return PAGE_EXISTS;
    }
}
