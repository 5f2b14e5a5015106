// Stand-in for the chart library's table cell renderer (the Swing default one).
package ilog.views.util.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

public class IlvDefaultTableCellRenderer extends DefaultTableCellRenderer {
    public IlvDefaultTableCellRenderer(boolean opaque) {
        setOpaque(opaque);
    }
}
