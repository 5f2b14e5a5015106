// Stand-in for the chart library's header of the chart table.
package ilog.views.gantt.swing;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class IlvJTableHeader extends JTableHeader {
    public IlvJTableHeader(TableColumnModel columns) {
        super(columns);
    }
}
