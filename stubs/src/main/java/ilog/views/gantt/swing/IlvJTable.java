// Stand-in for the chart library's chart table: one row per visible row of the chart, one
// column per table column, values taken from and given to the columns.
package ilog.views.gantt.swing;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class IlvJTable extends JTable {
    private IlvHierarchyChart chart;
    private final List<IlvJTableColumn> columns = new ArrayList<IlvJTableColumn>();

    public IlvJTable() {
        setAutoCreateColumnsFromModel(false);
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                return chart == null ? 0 : chart.getVisibleRowCount();
            }

            public int getColumnCount() {
                return columns.size();
            }

            public Object getValueAt(int row, int column) {
                return columns.get(column).getValueAsText(getNode(row));
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return columns.get(column).isEditable(getNode(row));
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                columns.get(column).setValue(getNode(row), value);
            }
        });
    }

    @Override
    protected javax.swing.table.JTableHeader createDefaultTableHeader() {
        return new IlvJTableHeader(getColumnModel());
    }

    /** Shows the chart's rows as they now are. */
    public void setHierarchyChart(IlvHierarchyChart chart) {
        this.chart = chart;
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    private boolean showingRows;

    /** A change of the rows or columns resets the table's own selection only; the chart keeps its selected rows. */
    @Override
    public void tableChanged(TableModelEvent e) {
        showingRows = true;
        super.tableChanged(e);
        showingRows = false;
    }

    /** Clears the table's selection and, unless the table is showing changed rows, the chart's selected rows. */
    @Override
    public void clearSelection() {
        super.clearSelection();
        if (chart != null && !showingRows)
            chart.deSelectAllRows();
    }

    private IlvHierarchyNode getNode(int row) {
        return chart.getVisibleRow(row);
    }

    public void addColumn(IlvJTableColumn column) {
        column.setTable(this);
        column.getColumn().setModelIndex(columns.size());
        columns.add(column);
        addColumn(column.getColumn());
        ((AbstractTableModel) getModel()).fireTableStructureChanged();
    }

    public TableColumn getColumn(int index) {
        return getColumnModel().getColumn(index);
    }

    /** The view index of a table column, or of the column with the identifier. */
    public int getColumnIndex(Object column) {
        if (column instanceof IlvJTableColumn)
            return convertColumnIndexToView(columns.indexOf(column));
        return getColumnModel().getColumnIndex(column);
    }

    public IlvJTableColumn getTableColumn(int index) {
        return columns.get(getColumn(index).getModelIndex());
    }

    public IlvTreeColumn getTreeColumn(int index) {
        IlvJTableColumn c = getTableColumn(index);
        return c instanceof IlvTreeColumn ? (IlvTreeColumn) c : null;
    }

    public void cellUpdated(IlvHierarchyNode node, int modelIndex) {
        for (int row = 0; row < getRowCount(); row++)
            if (getNode(row) == node)
                ((AbstractTableModel) getModel()).fireTableCellUpdated(row, modelIndex);
    }

    public void columnHeaderUpdated(int modelIndex) {
        if (getTableHeader() != null)
            getTableHeader().repaint();
    }

    public void columnUpdated(int modelIndex) {
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }
}
