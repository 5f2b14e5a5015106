// Stand-in for the chart library's table model over a cached JDBC row set (javax.sql.rowset);
// edits are written to the row set and, when asked, on to the database.
package ilog.views.util.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.table.AbstractTableModel;

public class IlvRowSetTableModel extends AbstractTableModel {

    private final CachedRowSet rowSet;
    private final boolean writeBack;

    /** With writeBack, each edit of an updatable row set is also written to the database it came from. */
    public IlvRowSetTableModel(CachedRowSet rowSet, boolean writeBack) {
        this.rowSet = rowSet;
        this.writeBack = writeBack;
    }

    /** Copies at most maxRows rows of the result set; the copy is read-only. */
    public static CachedRowSet createRowSet(ResultSet rs, int maxRows) throws SQLException {
        CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
        crs.setMaxRows(maxRows);
        crs.populate(rs);
        crs.setReadOnly(true);
        return crs;
    }

    /** Runs the query and keeps at most maxRows rows; unless readOnly, they can be updated. */
    public static CachedRowSet createRowSet(Connection con, String query, boolean readOnly, int maxRows)
        throws SQLException {
        CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
        crs.setCommand(query);
        crs.setMaxRows(maxRows);
        crs.setReadOnly(readOnly);
        crs.setConcurrency(readOnly ? ResultSet.CONCUR_READ_ONLY : ResultSet.CONCUR_UPDATABLE);
        crs.execute(con);
        return crs;
    }

    public int getRowCount() {
        return rowSet.size();
    }

    public int getColumnCount() {
        try {
            return rowSet.getMetaData().getColumnCount();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getColumnName(int column) {
        try {
            return rowSet.getMetaData().getColumnLabel(column + 1);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        try {
            return Class.forName(rowSet.getMetaData().getColumnClassName(column + 1));
        } catch (SQLException | ClassNotFoundException e) {
            return Object.class;
        }
    }

    public Object getValueAt(int row, int column) {
        try {
            rowSet.absolute(row + 1);
            return rowSet.getObject(column + 1);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !rowSet.isReadOnly();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        try {
            rowSet.absolute(row + 1);
            rowSet.updateObject(column + 1, value);
            rowSet.updateRow();
            if (writeBack) {
                rowSet.acceptChanges();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        fireTableCellUpdated(row, column);
    }
}
