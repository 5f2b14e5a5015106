// Stand-in for the chart library's string column: a column showing and editing a string
// property of each row node.
package ilog.views.gantt.swing;

import ilog.views.gantt.IlvGanttConfiguration;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.property.IlvStringProperty;

import java.text.ParseException;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class IlvStringColumn implements IlvJTableColumn {
    private final TableColumn column = new TableColumn();
    private final IlvStringProperty property;
    private IlvJTable table;

    public IlvStringColumn(Object headerValue, IlvStringProperty property, Object identifier) {
        this.property = property;
        column.setHeaderValue(headerValue);
        column.setIdentifier(identifier);
        column.setCellRenderer(createRenderer());
        column.setCellEditor(createEditor());
    }

    public IlvStringColumn(Object headerValue, IlvStringProperty property, int width,
                           Object identifier) {
        this(headerValue, property, identifier);
        column.setWidth(width);
        column.setPreferredWidth(width);
    }

    protected TableCellRenderer createRenderer() {
        return null;
    }

    protected TableCellEditor createEditor() {
        return null;
    }

    public final TableColumn getColumn() { return column; }

    public IlvJTable getTable() { return table; }

    public void setTable(IlvJTable table) { this.table = table; }

    public void setGanttConfiguration(IlvGanttConfiguration configuration) {
    }

    public boolean isEditable(IlvHierarchyNode node) {
        return true;
    }

    public Object getValue(IlvHierarchyNode node) {
        return property.getValue(node);
    }

    public String getValueAsText(IlvHierarchyNode node) {
        return property.getValue(node);
    }

    /** Parses the value's text into the node's property. */
    public void setValue(IlvHierarchyNode node, Object value) {
        try {
            property.setValue(node, value == null ? null : value.toString());
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void updateUI() {
    }
}
