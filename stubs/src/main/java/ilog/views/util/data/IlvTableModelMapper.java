// Stand-in for the chart library's mapping of a table's columns to the properties of Gantt objects:
// each property (named in any letter case) reads one column, converted to the property's type when one is given.
package ilog.views.util.data;

import ilog.views.util.convert.IlvConvert;
import ilog.views.util.convert.IlvConvertException;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.TableModel;

public class IlvTableModelMapper {

    private final TableModel tableModel;
    private final Map<String, Object[]> descriptors = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public IlvTableModelMapper(TableModel tableModel) {
        this.tableModel = tableModel;
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    /**
     * Maps the property to a column, given by name or by Integer index; a null column keeps the
     * current one, or takes the column named like the property (case aside). A null type keeps the
     * current type; without any, values are read as the table holds them.
     */
    public void addPropertyDescriptor(String property, Object column, Class type) {
        Object[] d = descriptors.get(property);
        int index = column instanceof Integer ? (Integer) column
            : column != null ? findColumn(column.toString())
            : d != null ? (Integer) d[0] : findColumn(property);
        descriptors.put(property, new Object[] {index, type != null ? type : d != null ? d[1] : null});
    }

    public boolean hasPropertyDescriptor(String property) {
        return descriptors.containsKey(property);
    }

    /** The mapped properties. */
    public java.util.Set<String> getProperties() {
        return descriptors.keySet();
    }

    /** The column the property reads, or -1. */
    public int getColumn(String property) {
        Object[] d = descriptors.get(property);
        return d == null ? -1 : (Integer) d[0];
    }

    public Class getType(String property) {
        Object[] d = descriptors.get(property);
        return d == null ? null : (Class) d[1];
    }

    public int findColumn(String name) {
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            if (name.equalsIgnoreCase(tableModel.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The property's value in a row, converted to its type; null when unmapped or empty. */
    public Object getValue(int row, String property) {
        int column = getColumn(property);
        if (column < 0) {
            return null;
        }
        Object value = tableModel.getValueAt(row, column);
        if (value instanceof String && ((String) value).isEmpty()) {
            return null;
        }
        Class type = getType(property);
        try {
            return type == null ? value : IlvConvert.convert(value, type);
        } catch (IlvConvertException e) {
            throw new IlvTableModelMappingException("row " + row + ", " + property + ": " + e.getMessage());
        }
    }

    /** Writes the value into the property's column, converted to the column's class. */
    public void setValue(int row, String property, Object value) {
        int column = getColumn(property);
        if (column < 0) {
            throw new IlvTableModelMappingException("property " + property + " is not mapped");
        }
        if (!tableModel.isCellEditable(row, column)) {
            throw new IllegalStateException("the table of " + property + " is read-only");
        }
        try {
            tableModel.setValueAt(IlvConvert.convert(value, tableModel.getColumnClass(column)), row, column);
        } catch (IlvConvertException e) {
            throw new IlvTableModelMappingException(property + ": " + e.getMessage());
        }
    }
}
