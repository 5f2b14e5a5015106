// Stand-in for the chart library's hierarchy chart (plain): holds its Gantt model, sheet and table;
// its rows are the model's activities in pre-order, the children of a collapsed row hidden.
package ilog.views.gantt;

import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.swing.IlvJTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

public class IlvHierarchyChart extends JPanel {

    private IlvGanttModel model;
    private final IlvGanttSheet sheet = new IlvGanttSheet();
    private final IlvJTable table = new IlvJTable();
    private final Set<IlvHierarchyNode> collapsed = new HashSet<>();
    private final Set<IlvHierarchyNode> selected = new LinkedHashSet<>();

    public IlvGanttModel getGanttModel() {
        return model;
    }

    public void setGanttModel(IlvGanttModel model) {
        this.model = model;
        collapsed.clear();
        selected.clear();
    }

    public IlvGanttSheet getGanttSheet() {
        return sheet;
    }

    public IlvJTable getTable() {
        return table;
    }

    /** The row shown at the position (0 = first), or null. */
    public IlvHierarchyNode getVisibleRowAtPosition(int position) {
        List<IlvHierarchyNode> rows = new ArrayList<>();
        if (model != null && model.getRootActivity() != null) {
            addVisible(model.getRootActivity(), rows);
        }
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    private void addVisible(IlvActivity row, List<IlvHierarchyNode> rows) {
        rows.add(row);
        if (!collapsed.contains(row)) {
            for (Iterator<IlvActivity> i = model.childActivityIterator(row); i.hasNext(); ) {
                addVisible(i.next(), rows);
            }
        }
    }

    /** A row with children is expanded until it is collapsed. */
    public boolean isRowExpanded(IlvHierarchyNode row) {
        return !collapsed.contains(row) && model.getChildCount(row) > 0;
    }

    public void collapseRow(IlvHierarchyNode row) {
        collapsed.add(row);
    }

    public void expandRow(IlvHierarchyNode row) {
        collapsed.remove(row);
    }

    public void selectRow(IlvHierarchyNode row, boolean select) {
        if (select) {
            selected.add(row);
        } else {
            selected.remove(row);
        }
    }

    public void deSelectAllRows() {
        selected.clear();
    }

    public IlvHierarchyNode[] getSelectedRows() {
        return selected.toArray(new IlvHierarchyNode[0]);
    }
}
