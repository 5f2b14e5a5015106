package ilog.views.gantt.swing;

import ilog.views.gantt.IlvGanttConfiguration;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.util.swing.table.IlvDefaultTableCellRenderer;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A generic implementation of a JTable column that is linked to a hierarchy
 * node.
 * 
 */
public abstract class IlvAbstractJTableColumn implements IlvJTableColumn {

    private TableColumn column = new TableColumn();

    private IlvJTable table;

    /**
     * Default constructor.
     */
    public IlvAbstractJTableColumn() {
        // Both factory methods are overridable and run from this constructor, before any subclass
        // constructor body or field initializer. An override sees its own fields still at their
        // defaults.
        this.column.setCellRenderer(createRenderer());
        this.column.setCellEditor(createEditor());
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     */
    public IlvAbstractJTableColumn(Object headerValue) {
        // Every constructor chains back here, so the renderer and editor are always installed
        // before the header, width or identifier is applied.
        this();
        getColumn().setHeaderValue(headerValue);
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param identifier
     *            The column identifier. The column identifier can be used to
     *            retrieve the column on the JTable using the
     *            {@link ilog.views.gantt.swing.IlvJTable#getColumn} method.
     */
    public IlvAbstractJTableColumn(Object headerValue, Object identifier) {
        this(headerValue);
        getColumn().setIdentifier(identifier);
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param width
     *            The column width.
     */
    public IlvAbstractJTableColumn(Object headerValue, int width) {
        this(headerValue);
        // Both values are set so that the requested width is also what the table layout prefers.
        getColumn().setWidth(width);
        getColumn().setPreferredWidth(width);
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param width
     *            The column width.
     * @param identifier
     *            The column identifier. The column identifier can be used to
     *            retrieve the column on the JTable using the
     *            {@link ilog.views.gantt.swing.IlvJTable#getColumn} method.
     */
    public IlvAbstractJTableColumn(Object headerValue, int width, Object identifier) {
        this(headerValue, width);
        getColumn().setIdentifier(identifier);
    }

    /**
     * Returns the cell renderer.
     * <p>
     * This method is called at constructor time. The default implementation
     * returns a {@link ilog.views.util.swing.table.IlvDefaultTableCellRenderer}.
     * 
     * @return the cell renderer.
     */
    protected TableCellRenderer createRenderer()
    {
        // Used for every column unless a subclass overrides this factory.
        return new IlvDefaultTableCellRenderer(true);
    }

    /**
     * Returns the cell editor.
     * <p>
     * This method is called at constructor time. The default implementation
     * returns null.
     * 
     * @return the cell editor.
     */
    protected TableCellEditor createEditor()
    {
        // A null editor leaves the TableColumn without an editor of its own.
        return null;
    }

    /**
     * Returns the nested column
     * 
     * @return the nested column
     */
    public final TableColumn getColumn() {
        return this.column;
    }

    /**
     * Returns the table to which this column is attached.
     * 
     * @return the table to which this column is attached.
     */
    @Override
	public IlvJTable getTable() {
        return table;
    }

    /**
     * Sets the table to which this column is attached.
     * 
     * @param table The table to which this column is attached.
     */
    @Override
	public void setTable(IlvJTable table) {
        this.table = table;
    }

    /**
     * Sets the JGantt configuration.
     * <p>
     * The default implementation does nothing.
     * 
     * @param configuration
     *            The JGantt configuration.
     */
    @Override
	public void setGanttConfiguration(IlvGanttConfiguration configuration) {
    }

    /**
     * Returns whether this column is editable.
     * <p>
     * The default implementation returns <code>false</code>.
     * 
     * @param node
     *            The associated hierarchy node.
     * @return Whether this column is editable.
     */
    @Override
	public boolean isEditable(IlvHierarchyNode node) {
        return false;
    }

    /**
     * Gets the associated value as a string.
     * <p>
     * The default implementation uses the {@link #getValue} method and calls
     * <code>toString()</code> on the object.
     * 
     * @param node
     *            The associated hierarchy node.
     * @return The associated value as a string.
     */
    @Override
	public String getValueAsText(IlvHierarchyNode node) {
        Object value = getValue(node);
        // A null value shows as an empty cell, not as the text "null".
        return value != null ? value.toString() : "";
    }

    /**
     * Gets the associated value.
     * 
     * @param node
     *            The associated hierarchy node.
     * @return The associated value.
     */
    @Override
	public abstract Object getValue(IlvHierarchyNode node);

    /**
     * Sets the associated value.
     * <p>
     * The default implementation does nothing.
     * 
     * @param node
     *            The associated hierarchy node.
     * @param value
     *            The value to set.
     */
    @Override
	public void setValue(IlvHierarchyNode node, Object value) {
    }

    /**
     * Returns the model index for this column.
     * 
     * @return the model index, <code>-1</code> if the column has not been attached to a table.
     */
    public int getModelIndex() {
        // Reports -1 whenever the column is detached, whatever index the nested TableColumn holds.
        if (getTable() == null) {
            return -1;
        }
        return getColumn().getModelIndex();
    }

    /**
     * Returns the current column index.
     * 
     * @return the current column index, <code>-1</code> if the column has not been attached to a table.
     */
    public int getColumnIndex() {
        IlvJTable table = getTable();
        if (table == null) {
            return -1;
        }
        // Asks the table rather than the TableColumn, so the index reflects the column's current
        // position in the table.
        return table.getColumnIndex(this);
    }

    /**
     * Updates this column's UI, typically when the look and feel changes.
     */
    @Override
	public void updateUI() {
        // to be overridden
    }

    /**
     * Called when a cell is updated Notifies the table model so that any
     * model-view listener knows a cell has been updated.
     * 
     * @param node The node for which the value has been updated.
     */
    public void cellUpdated(IlvHierarchyNode node) {
        IlvJTable table = getTable();
        // These notifications are silently skipped while the column is detached. When attached,
        // they pass the model index, not the view position.
        if (table != null) {
            table.cellUpdated(node, getModelIndex());
        }
    }

    /**
     * Called when the column header is updated
     *  Notifies the table model so that any model-view listener
     *  knows a column header has been updated.
     */
    public void columnHeaderUpdated() {
        IlvJTable table = getTable();
        if (table != null) {
            table.columnHeaderUpdated(getModelIndex());
        }
    }

    /**
     * Called when all the column cells are updated Notifies the table model so
     * that any model-view listener knows all the column cells have been
     * updated.
     */
    public void columnUpdated() {
        IlvJTable table = getTable();
        if (table != null) {
            table.columnUpdated(getModelIndex());
        }
    }

}
