// Stand-in for the chart library's table column: a Swing column showing a value of each row node.
package ilog.views.gantt.swing;

import ilog.views.gantt.IlvGanttConfiguration;
import ilog.views.gantt.IlvHierarchyNode;

import javax.swing.table.TableColumn;

public interface IlvJTableColumn {
    TableColumn getColumn();

    IlvJTable getTable();

    void setTable(IlvJTable table);

    void setGanttConfiguration(IlvGanttConfiguration configuration);

    boolean isEditable(IlvHierarchyNode node);

    String getValueAsText(IlvHierarchyNode node);

    Object getValue(IlvHierarchyNode node);

    void setValue(IlvHierarchyNode node, Object value);

    void updateUI();
}
