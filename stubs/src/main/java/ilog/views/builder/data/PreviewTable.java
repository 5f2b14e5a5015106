// Stand-in for the designer's table that previews a data table.
package ilog.views.builder.data;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PreviewTable extends JTable {
    public PreviewTable(TableModel model) {
        super(model);
    }
}
