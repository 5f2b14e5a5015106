package ilog.views.gantt.builder.swing;

import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.util.data.IlvTableModelEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

/**
 * A tabular view of a {@link IlvGanttModel} built on a user property holder,
 * where the properties are seen by the table as table properties.
 * <p>The methods getColumnCount and getRowCount returns the number of
 * properties and the number of holders, respectively. The columns and the rows
 * are automatically detected, by iterating over the user
 * properties (following the property iterator returned by
 * IlvUserPropertyHolder.propertyNameIterator()) of all the holders.
 * <br>Rows can be sorted by column with {@link #sortByColumn}.
 * <p>To change the value of a property, you must set the property directly
 * on the IlvUserPropertyHolder.
 *
 * @see IlvUserPropertyHolder
 * @see IlvUserPropertyHolder#getProperty
 * @see IlvUserPropertyHolder#setProperty
 * @see IlvActivityTableModel
 * @see IlvConstraintTableModel
 */
public abstract class IlvGanttTableModel extends AbstractTableModel {

    protected IlvGanttModel ganttModel;
    // column infos
    private ColumnInfo[] columnInfos;
    // array of property holders
    private IlvUserPropertyHolder[] rows;
    // maps holder to row index
    private HashMap<IlvUserPropertyHolder, Integer> rowIndexMap = new HashMap<IlvUserPropertyHolder, Integer>(100);

    /**
     * The name is the header text and the property is the key passed to getPropertyValue; the code
     * always sets them equal. clazz is the class of the first non-null value seen.
     */
    static protected class ColumnInfo {

        public String name = "";
        public String property = "";
        public Class clazz = Object.class;

    }

    /**
     * Creates a table model on a Gantt model.
     * @param model The {@link IlvGanttModel Gantt model} to represent in this table.
     */
    public IlvGanttTableModel(IlvGanttModel model) {
        // The overridable setGanttModel runs here, before subclass field initializers run.
        // Overrides must not depend on those fields.
        setGanttModel(model);
    }

    /** Creates a table model with a null Gantt model.
        In this case, the setGanttModel have to be called to set the model. */
    public IlvGanttTableModel() {
        this(null);
    }

    /**
     * Columns survive this reset. Once computed, they stay fixed until the model is set again.
     */
    private void clearRowCache() {
        rows = null;
        rowIndexMap.clear();
    }

    private void clearAll() {
        clearRowCache();
        columnInfos = null;
    }

    protected void collectColumnInfo(IlvUserPropertyHolder holder,
                                     Map<String, ColumnInfo> map) {
        if (map == null) {
            return;
        }
        Iterator iterator = holder.propertyNameIterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            if (acceptProperty(name)) {
                Object value = getPropertyValue(holder, name);
                // A property that is null on every row gets no column. For an existing column, the
                // first row's value class wins and later rows never change it.
                if (value != null) {
                    Class clazz = value.getClass();

                    // update column info
                    ColumnInfo info = map.get(name);
                    if (info == null) {
                        // init info
                        info = new ColumnInfo();
                        info.name = name;
                        info.property = name;
                        info.clazz = clazz;
                        map.put(name, info);
                    }
                }
            }
        }
    }

    private void loadRows() {
        // Rows load lazily on first access from any accessor and stay cached until cleared.
        if (rows != null) {
            // nothing to do, rows are already loaded
            return;
        }
        TreeMap<String, ColumnInfo> map = null;
        LinkedList<IlvUserPropertyHolder> list = new LinkedList<IlvUserPropertyHolder>();
        // A null map tells collectColumnInfo to skip column collection when columns are already
        // known.
        if (columnInfos == null) {
            map = new TreeMap<String, ColumnInfo>();
        }
        int i = 0;
        for (Iterator<IlvUserPropertyHolder> iterator = rowIterator(); iterator.hasNext(); ) {
            IlvUserPropertyHolder holder = iterator.next();
            list.add(holder);
            // Indices follow iteration order. A holder that appears twice maps to its last index.
            rowIndexMap.put(holder, i);
            collectColumnInfo(holder, map);
            i++;
        }

        // With no rows, the rows field and the columns both stay null, so every later call
        // iterates again and reports zero columns.
        if (list.size() == 0) {
            return;
        }

        // update row array.
        rows = new IlvUserPropertyHolder[list.size()];
        list.toArray(rows);

        if (map == null) {
            // column already computed.
            return;
        }

        // update column infos
        Collection<ColumnInfo> values = map.values();
        // The TreeMap orders columns by property name, case-sensitively. For example, "name", "ID"
        // and "parentID" become ID, name, parentID.
        columnInfos = new ColumnInfo[values.size()];
        values.toArray(columnInfos);
    }

    protected boolean acceptProperty(String property) {
        return true;
    }

    protected Object getPropertyValue(IlvUserPropertyHolder holder,
                                      String property) {
        return holder.getProperty(property);
    }

    protected abstract Iterator<IlvUserPropertyHolder> rowIterator();

    /**
     * Sets the associated gantt model.
     * @param model The associated gantt model
     */
    public void setGanttModel(IlvGanttModel model) {
        ganttModel = model;
        clearAll();
        fireTableStructureChanged();
    }

    // TableModel implementation

    public int getRowCount() {
        if (ganttModel == null) {
            return 0;
        }
        loadRows();
        return rows == null ? 0 : rows.length;
    }

    public int getColumnCount() {
        if (ganttModel == null) {
            return 0;
        }
        loadRows();
        return columnInfos == null ? 0 : columnInfos.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (ganttModel == null) {
            return null;
        }
        loadRows();
        // Valid only for columnIndex below getColumnCount(). The same rule holds for the two
        // accessors below.
        return columnInfos[columnIndex].name;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (ganttModel == null) {
            return Object.class;
        }
        loadRows();
        return columnInfos[columnIndex].clazz;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (ganttModel == null) {
            return null;
        }
        loadRows();
        String property = columnInfos[columnIndex].property;
        return getPropertyValue(rows[rowIndex], property);
    }

    /**
     * Returns the row index of the specified property holder.
     * @param holder The property holder
     * @return       The row index of given holder, or -1 if it is not found.
     */
    public int getIndex(IlvUserPropertyHolder holder) {
        loadRows();
        Integer integer = rowIndexMap.get(holder);
        return integer != null ? integer.intValue() : -1;
    }

    /**
     * Returns the property holder displayed in the corresponding row
     * @param obj  The object at the specified row index.
     * @return     The property holder to represent in the given row.
     */
    public IlvUserPropertyHolder getHolder(Object obj) {
        // A plain cast; subclasses override it to wrap special objects.
        return ((IlvUserPropertyHolder) obj);
    }

    /**
     * Returns the property holder displayed in the corresponding row.
     * @param index  The row index.
     * @return The property holder at the specified row index.
     */
    public IlvUserPropertyHolder getHolder(int index) {
        loadRows();
        return rows != null ? rows[index] : null;
    }

    /**
     * Sorts the rows according to the values of the specified column.
     * @param columnIndex The column used to sort the table.
     * @param ascending   The sort mode.
     */
    public void sortByColumn(int columnIndex, boolean ascending) {
        if (ganttModel == null) {
            return;
        }
        // Rows are loaded here if needed. The order lasts only until
        // the next rowCountChanged rebuilds rows in iterator order.
        loadRows();
        if (rows == null) {
            return;
        }
        Arrays.sort(rows, new ColumnComparator(this, columnIndex, ascending));
        // The index map is rebuilt so getIndex and holderChanged see the sorted positions.
        rowIndexMap.clear();
        for (int i = 0; i < rows.length; i++) {
            rowIndexMap.put(rows[i], i);
        }
        fireTableDataChanged();
    }

    // update row count, update entire table
    // assume that rows count is up to date (loadRows has been called)
    protected final void rowCountChanged() {
        // The count is read before the cache is cleared. Zero means the table had no rows and no
        // columns, so a structure change is needed for the columns to appear.
        int count = rowIndexMap.size();
        if (count == 0) {
            // The before-events fire while the old rows are still cached.
            IlvTableModelEvent.fireBeforeTableStructureChanged(this);
        }
        else {
            IlvTableModelEvent.fireBeforeTableDataChanged(this);
        }
        clearRowCache();
        if (count == 0) {
            fireTableStructureChanged();
        }
        else {
            fireTableDataChanged();
        }
    }

    // update specified holder
    protected final void holderChanged(IlvUserPropertyHolder holder) {
        loadRows();
        // The holder must be a current row; a missing holder has no index here.
        int index = rowIndexMap.get(holder).intValue();
        fireTableRowsUpdated(index, index);
    }

    private class ColumnComparator implements Comparator<IlvUserPropertyHolder> {

        private int columnIndex;
        private boolean ascending;
        private IlvGanttTableModel model;

        public ColumnComparator(IlvGanttTableModel model, int columnIndex,
                                boolean ascending) {
            this.model = model;
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        public int compare(IlvUserPropertyHolder o1, IlvUserPropertyHolder o2) {
            // get column number 'columnIndex' property value
            String property = model.getColumnName(columnIndex);
            // The column name is used as the property key, which holds because the two are always
            // set equal.
            Object value1 = getPropertyValue(o1, property);
            Object value2 = getPropertyValue(o2, property);
            // Identical values, including two nulls, compare equal.
            if (value1 == value2) {
                return 0;
            }
            // values that are not Comparable are compared by their string form
            if (value1 != null && (! (value1 instanceof Comparable))) {
                value1 = value1.toString();
            }
            if (value2 != null && (! (value2 instanceof Comparable))) {
                value2 = value2.toString();
            }
            int val = 0;
            // Values in one column are expected to be mutually comparable. Mixing a Comparable
            // type with a stringified value can make compareTo fail.
            if (value1 != null && value2 != null) {
                val = ((Comparable)value1).compareTo(value2);
            }
            else {
                // In ascending order nulls sort last and in descending order first. For example,
                // ascending [null, 3, 1] becomes [1, 3, null].
                val = value1 != null ? -1 : 1;
            }
            return ascending ? val : -val;
        }

    }

}
