package ilog.views.gantt.swing;

import ilog.views.gantt.property.IlvStringProperty;
import ilog.views.util.swing.table.IlvDefaultTableCellRenderer;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A utility class allowing to configure the table cell renderer and/or table
 * cell editor of a string column.
 * 
 */
public class IlvConfigurableTableColumn
        extends IlvStringColumn {

    // The cell editor
    private TableCellEditor tableCellEditor;

    // The cell renderer
    private TableCellRenderer tableCellRenderer;

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param property
     *            The associated property.
     * @param identifier
     *            The column identifier.
     */
    public IlvConfigurableTableColumn(Object headerValue,
            IlvStringProperty property, Object identifier) {
        super(headerValue, property, identifier);
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param property
     *            The associated property.
     * @param width
     *            The column width.
     * @param identifier
     *            The column identifier.
     */
    public IlvConfigurableTableColumn(Object headerValue,
            IlvStringProperty property, int width, Object identifier) {
        super(headerValue, property, width, identifier);
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param property
     *            The associated property.
     * @param identifier
     *            The column identifier.
     * @param tableCellEditor
     *            The table cell editor to use.
     * @param tableCellRenderer
     *            The table cell renderer to use.
     */
    public IlvConfigurableTableColumn(Object headerValue,
            IlvStringProperty property, Object identifier,
            TableCellEditor tableCellEditor, TableCellRenderer tableCellRenderer) {
        super(headerValue, property, identifier);
        // This replaces the default installed during superclass construction. A null argument
        // installs a fresh default.
        setTableCellEditor(tableCellEditor);
        setTableCellRenderer(tableCellRenderer);
    }

    /**
     * Constructor.
     * 
     * @param headerValue
     *            The column header.
     * @param property
     *            The associated property.
     * @param width
     *            The column width.
     * @param identifier
     *            The column identifier.
     * @param tableCellEditor
     *            The table cell editor to use.
     * @param tableCellRenderer
     *            The table cell renderer to use.
     */
    public IlvConfigurableTableColumn(Object headerValue,
            IlvStringProperty property, int width, Object identifier,
            TableCellEditor tableCellEditor, TableCellRenderer tableCellRenderer) {
        super(headerValue, property, width, identifier);
        setTableCellEditor(tableCellEditor);
        setTableCellRenderer(tableCellRenderer);
    }

    /**
     * Returns the cell editor.
     * <p>
     * This method is called at constructor time. The default implementation
     * returns a default {@link IlvTextFieldTableEditor} editor.
     * 
     * @return the cell editor.
     */
    @Override
    protected TableCellEditor createEditor() {
        // The first call happens during superclass construction, when the field is always still
        // null, so a default is created and kept.
        if (tableCellEditor != null) {
            return tableCellEditor;
        }
        tableCellEditor = new IlvTextFieldTableEditor();
        return tableCellEditor;
    }

    /**
     * Sets the table cell editor.
     * 
     * @param editor
     *            The editor to use.
     */
    public void setTableCellEditor(TableCellEditor editor) {
        // Passing the instance already in use does nothing. A null argument always installs a new
        // default editor, even when one is already set, so the column never ends up without an
        // editor.
        if (tableCellEditor == null || tableCellEditor != editor) {
            if (editor == null) {
                tableCellEditor = new IlvTextFieldTableEditor();
            } else {
                tableCellEditor = editor;
            }
            // The nested TableColumn must be updated too, because the table reads the editor from
            // it rather than from this field.
            getColumn().setCellEditor(tableCellEditor);
        }
    }

    /**
     * Returns the cell renderer.
     * <p>
     * This method is called at constructor time. The default implementation
     * returns a default
     * {@link ilog.views.util.swing.table.IlvDefaultTableCellRenderer} renderer.
     * 
     * @return the cell renderer.
     */
    @Override
    protected TableCellRenderer createRenderer() {
        // The same construction-time rule as createEditor: the field is null here, so the default
        // renderer is created and remembered.
        if (tableCellRenderer != null) {
            return tableCellRenderer;
        }
        tableCellRenderer = new IlvDefaultTableCellRenderer(true);
        return tableCellRenderer;
    }

    /**
     * Sets the table cell renderer.
     * 
     * @param renderer
     *            The renderer to use.
     */
    public void setTableCellRenderer(TableCellRenderer renderer) {
        // The same rule as the editor: the same instance is a no-op, and null always installs a
        // fresh default renderer.
        if (tableCellRenderer == null || tableCellRenderer != renderer) {
            if (renderer == null) {
                tableCellRenderer = new IlvDefaultTableCellRenderer(true);
            } else {
                tableCellRenderer = renderer;
            }
            getColumn().setCellRenderer(tableCellRenderer);
        }
    }

}
