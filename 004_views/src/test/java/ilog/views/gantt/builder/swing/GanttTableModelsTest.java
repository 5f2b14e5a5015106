/*
 * Checks the Swing table models that expose a table-backed Gantt model's activities, resources,
 * constraints and reservations. One test reads their columns, rows and a sort; another edits the
 * Gantt model or its backing tables and expects the views to follow; the last copies the model
 * into a new table model through IlvUtil and then disposes of that copy.
 */
package ilog.views.gantt.builder.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.gantt.GanttTestData;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraintType;
import ilog.views.gantt.builder.util.IlvUtil;
import ilog.views.gantt.model.table.IlvTableGanttModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class GanttTableModelsTest {

    /**
     * JUnit 5 builds a new test instance for each test method by default, so each test gets its
     * own model and the edits in rowsFollowModelEvents do not leak.
     */
    final IlvTableGanttModel model = GanttTestData.model();

    /**
     * Column names in index order, so assertions compare the whole header at once.
     */
    static List<String> columns(TableModel t) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < t.getColumnCount(); i++) {
            names.add(t.getColumnName(i));
        }
        return names;
    }

    @Test
    void rowsColumnsAndSyntheticIds() {
        IlvActivityTableModel activities = new IlvActivityTableModel(model);
        assertEquals(Arrays.asList("ID", "endTime", "name", "parentID", "startTime", "tags"), columns(activities));
        assertEquals(3, activities.getRowCount());
        // Row 0 has no parent ID, as the root activity; row 2's parent is P.
        assertNull(activities.getValueAt(0, 3));
        assertEquals("P", activities.getValueAt(2, 3));
        // Sorting ascending by name (column 2) puts Build in row 0.
        activities.sortByColumn(2, true);
        assertEquals("Build", activities.getValueAt(0, 2));
        assertEquals(Arrays.asList("ID", "name", "parentID", "quantity"), columns(new IlvResourceTableModel(model)));
        IlvConstraintTableModel constraints = new IlvConstraintTableModel(model);
        assertEquals(Arrays.asList("constraintType", "fromActivityID", "toActivityID"), columns(constraints));
        assertEquals("B", constraints.getValueAt(0, 2));
        IlvReservationTableModel reservations = new IlvReservationTableModel(model);
        assertEquals(Arrays.asList("activityID", "resourceID"), columns(reservations));
        assertEquals("R2", reservations.getValueAt(0, 1));
    }

    @Test
    void rowsFollowModelEvents() {
        IlvActivityTableModel activities = new IlvActivityTableModel(model);
        IlvReservationTableModel reservations = new IlvReservationTableModel(model);
        assertEquals(3, reservations.getRowCount());
        List<TableModelEvent> events = new ArrayList<>();
        activities.addTableModelListener(events::add);
        activities.getRowCount();
        GanttTestData.activity(model, "B").setName("Test");
        // Renaming B raises an event whose first row is 2, the row where B's new name is then
        // read.
        assertEquals(2, events.get(0).getFirstRow());
        assertEquals("Test", activities.getValueAt(2, 2));
        ((DefaultTableModel) model.getActivitiesTableModel())
            .addRow(new Object[] {"C", "Check", "2024-01-10", "2024-01-11", "P"});
        assertEquals(4, activities.getRowCount());
        ((DefaultTableModel) model.getReservationsTableModel()).removeRow(0);
        assertEquals(2, reservations.getRowCount());
    }

    @Test
    void utilWrapsAModelAsTablesAndBack() {
        // The copy must keep the root's name, its two children, its time interval, the constraint
        // type and the reservation of A by Bob.
        IlvTableGanttModel copy = IlvUtil.createTableGanttModel(model);
        IlvActivity root = copy.getRootActivity();
        assertEquals("Project", root.getName());
        assertEquals(2, copy.getChildActivityCount(root));
        assertEquals(model.getRootActivity().getTimeInterval(), root.getTimeInterval());
        assertSame(IlvConstraintType.END_START, copy.constraintIterator().next().getType());
        assertEquals("Bob", copy.reservationIterator(GanttTestData.activity(copy, "A")).next().getResource().getName());
        // After disposal the copy no longer reports a root activity.
        IlvUtil.disposeTableGanttModel(copy);
        assertNull(copy.getRootActivity());
    }
}
