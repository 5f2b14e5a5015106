/*
 * Checks the schedule-chart document's resource and reservation actions and the template that
 * recognises resource documents. The first test runs on the event thread. It inserts, moves,
 * deletes and expands resources, and deletes reservations. After each step it checks the model,
 * the data-model view's tables, the chart's selection and whether each action is enabled. The
 * second test checks that the template matches files by the project type written inside them and
 * that the builder opens the matching document class.
 */
package ilog.views.gantt.builder.docview;

import static ilog.views.gantt.builder.Swing.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.appframe.IlvApplication;
import ilog.views.builder.IlvBuilder;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IlvScheduleChartDocumentTest {

    @Test
    void resourceAndReservationActionsChangeTheModelAndFollowTheSelection() throws Throwable {
        // The actions run on the event thread, as a user's clicks do, so no repaint reads the model while it changes.
        Throwable[] failure = new Throwable[1];
        // Checked exceptions cannot leave the lambda, so any failure is stored and rethrown on the
        // test thread after invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            try {
                runActions();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    private static void runActions() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvScheduleChartDocument doc = (IlvScheduleChartDocument)
            builder.openDocument(IlvGanttBuilderPluginInstaller.SCHEDULE_TEMPLATE);
        // The resource actions are meant for data-editing mode; the last step switches to
        // style-editing mode and expects them disabled.
        builder.dataEditingMode();
        IlvApplication app = builder.getApplication();
        IlvScheduleChart chart = (IlvScheduleChart) doc.getChart();
        IlvGanttModel model = chart.getGanttModel();
        IlvResource team = model.getRootResource();
        IlvResource ann = model.childResourceIterator(team).next();

        Action deleteResource = app.getAction("DeleteResource");
        // With no row selected, deleting a resource is disabled.
        assertFalse(deleteResource.isEnabled());
        IlvTableView tv = new IlvTableView();
        tv.initializeView(doc);
        chart.selectRow(ann, true);
        assertTrue(deleteResource.isEnabled());

        // The new resource is inserted after the selected Ann and before Bob.
        app.getAction("InsertResource").actionPerformed(null);
        assertEquals("[Ann, New resource 1, Bob]", names(model));
        Container view = (Container) builder.getDockingArea().getDockableComponent("DataModelView");
        JTabbedPane tabs = find(view, JTabbedPane.class);
        JTable resources = find((Container) tabs.getComponentAt(1), JTable.class);
        // The resource table's row 0 is the root, Team, so row 2 is the inserted resource, just
        // after Ann.
        assertEquals("[NewResource1, New resource 1, R, 1.0]", row(resources, 2));
        // The chart's table and sheet are shown again after each change of the model or of the collapsed rows.
        java.util.List<TableModelEvent> shown = new java.util.ArrayList<>();
        // Every table event fired after this point is recorded, to prove the chart's table is
        // refreshed.
        chart.getTable().getModel().addTableModelListener(shown::add);
        Action moveUp = app.getAction("MoveResourceUp");
        assertTrue(moveUp.isEnabled());
        // The inserted resource is still selected, so it is the one moved above Ann, and its
        // data-view row moves from 2 to 1.
        moveUp.actionPerformed(null);
        assertEquals("[New resource 1, Ann, Bob]", names(model));
        assertEquals("[NewResource1, New resource 1, R, 1.0]", row(resources, 1));
        assertFalse(shown.isEmpty());
        // The moved resource is still selected, so it is the one deleted, and the chart's
        // selection is emptied.
        deleteResource.actionPerformed(null);
        assertEquals("[Ann, Bob]", names(model));
        assertEquals(0, chart.getSelectedRows().length);

        IlvReservation reservation = model.reservationIterator().next();
        Action deleteReservation = app.getAction("DeleteReservation");
        assertFalse(deleteReservation.isEnabled());
        // Selecting a reservation in the chart enables both the reservation delete and the generic
        // delete of selected schedule objects.
        chart.select(reservation, true);
        assertTrue(deleteReservation.isEnabled());
        assertTrue(app.getAction("DeleteSelectedScheduleObject").isEnabled());
        chart.select(reservation, false);
        // A reservation picked in the data-model view is the chart's selected reservation.
        find((Container) tabs.getComponentAt(3), JTable.class).setRowSelectionInterval(0, 0);
        assertEquals(reservation, chart.getSelectedReservations()[0]);
        assertTrue(deleteReservation.isEnabled());
        deleteReservation.actionPerformed(null);
        java.util.List<IlvReservation> left = new java.util.ArrayList<>();
        model.reservationIterator().forEachRemaining(left::add);
        assertEquals(1, left.size());
        // The deleted reservation no longer has a graphic on the sheet.
        assertNull(chart.getGanttSheet().getReservationGraphic(reservation));

        // The last row of the data-model view's resource table goes; the other rows still select.
        chart.deSelectAllRows();
        // Only Bob is selected, and he is the last row of the data-view resource table.
        model.childResourceIterator(team).forEachRemaining(r -> chart.selectRow(r, "Bob".equals(r.getName())));
        deleteResource.actionPerformed(null);
        assertEquals("[Ann]", names(model));
        // After Bob's row is gone, row 1 still maps to Ann.
        resources.setRowSelectionInterval(1, 1);
        assertEquals(ann, chart.getSelectedRows()[0]);
        assertEquals("[Team, Ann]", java.util.Arrays.toString(new Object[] {
            chart.getTable().getValueAt(0, 0), chart.getTable().getValueAt(1, 0)}));
        chart.selectRow(ann, true);
        assertTrue(deleteResource.isEnabled());
        chart.deSelectAllRows();
        // Expand and collapse act on the selected Team row, and the refresh shows up as table
        // events.
        chart.selectRow(team, true);
        shown.clear();
        app.getAction("ExpandCollapseResource").actionPerformed(null);
        assertFalse(shown.isEmpty());
        builder.styleEditingMode();
        // Leaving data-editing mode disables the resource delete even though a row is selected.
        assertFalse(deleteResource.isEnabled());
    }

    /**
     * Returns the row's cells from every column as a list string, such as "[NewResource1, New
     * resource 1, R, 1.0]".
     */
    private static String row(JTable table, int row) {
        java.util.List<Object> values = new java.util.ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++)
            values.add(table.getValueAt(row, c));
        return values.toString();
    }

    /**
     * Lists the names of the root resource's direct children in model order.
     */
    private static String names(IlvGanttModel model) {
        java.util.List<String> names = new java.util.ArrayList<>();
        model.childResourceIterator(model.getRootResource()).forEachRemaining(r -> names.add(r.getName()));
        return names.toString();
    }

    /**
     * Checks that the template tells resource documents from activity documents by their content.
     * Both files carry the igpr extension, and only the one whose project type is "resource"
     * matches, whether given as a path string or as a URL.
     */
    @Test
    void templateAcceptsOnlyAResourceDocument(@TempDir Path dir) throws Exception {
        IlvScheduleChartDocumentTemplate template = new IlvScheduleChartDocumentTemplate();
        template.setExtension("igpr");
        Path schedule = Files.writeString(dir.resolve("s.igpr"), "<project type=\"resource\"/>");
        Path gantt = Files.writeString(dir.resolve("g.igpr"), "<project type=\"activity\"/>");
        assertTrue(template.matchPathName(schedule.toString()));
        assertTrue(template.matchPathName(schedule.toUri().toURL()));
        assertFalse(template.matchPathName(gantt.toString()));

        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        // The template files are opened by a path relative to the working directory, and the
        // builder picks the document class from their content.
        IlvGanttBuilderDocument doc = (IlvGanttBuilderDocument)
            builder.openDocument(new java.io.File("data/templates/schedule.igpr").toURI().toURL());
        assertTrue(doc instanceof IlvScheduleChartDocument);
        assertEquals("Install", doc.getChart().getGanttModel().getRootActivity().getName());
        doc = (IlvGanttBuilderDocument) builder.openDocument(new java.io.File("data/templates/gantt.igpr").toURI().toURL());
        assertFalse(doc instanceof IlvScheduleChartDocument);
        assertEquals("Release", doc.getChart().getGanttModel().getRootActivity().getName());
    }
}
