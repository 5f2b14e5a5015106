// Stand-in for the chart library's table events that announce a change before it is made.
package ilog.views.util.data;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class IlvTableModelEvent extends TableModelEvent {

    public IlvTableModelEvent(TableModel source, int firstRow) {
        super(source, firstRow);
    }

    /** Tells the listeners of the model that its data is about to change. */
    public static void fireBeforeTableDataChanged(TableModel model) {
        fire(model, 0);
    }

    /** Tells the listeners of the model that its structure is about to change. */
    public static void fireBeforeTableStructureChanged(TableModel model) {
        fire(model, HEADER_ROW);
    }

    private static void fire(TableModel model, int firstRow) {
        if (model instanceof AbstractTableModel) {
            IlvTableModelEvent e = new IlvTableModelEvent(model, firstRow);
            for (TableModelListener l : ((AbstractTableModel) model).getTableModelListeners()) {
                l.tableChanged(e);
            }
        }
    }
}
