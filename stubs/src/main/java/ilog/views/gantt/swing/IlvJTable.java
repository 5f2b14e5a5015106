// Stand-in for the chart library's table of chart rows (plain): a JTable.
package ilog.views.gantt.swing;

import javax.swing.JTable;

public class IlvJTable extends JTable {
}
