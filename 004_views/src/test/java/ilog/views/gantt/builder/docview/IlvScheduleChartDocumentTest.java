package ilog.views.gantt.builder.docview;

import static ilog.views.gantt.builder.Swing.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IlvScheduleChartDocumentTest {

    @Test
    void resourceAndReservationActionsChangeTheModelAndFollowTheSelection() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvScheduleChartDocument doc = (IlvScheduleChartDocument)
            builder.openDocument(IlvGanttBuilderPluginInstaller.SCHEDULE_TEMPLATE);
        builder.dataEditingMode();
        IlvApplication app = builder.getApplication();
        IlvScheduleChart chart = (IlvScheduleChart) doc.getChart();
        IlvGanttModel model = chart.getGanttModel();
        IlvResource team = model.getRootResource();
        IlvResource ann = model.childResourceIterator(team).next();

        Action deleteResource = app.getAction("DeleteResource");
        assertFalse(deleteResource.isEnabled());
        IlvTableView tv = new IlvTableView();
        tv.initializeView(doc);
        chart.selectRow(ann, true);
        assertTrue(deleteResource.isEnabled());

        app.getAction("InsertResource").actionPerformed(null);
        assertEquals("[Ann, New resource 1, Bob]", names(model));
        Action moveUp = app.getAction("MoveResourceUp");
        assertTrue(moveUp.isEnabled());
        moveUp.actionPerformed(null);
        assertEquals("[New resource 1, Ann, Bob]", names(model));
        deleteResource.actionPerformed(null);
        assertEquals("[Ann, Bob]", names(model));
        assertEquals(0, chart.getSelectedRows().length);

        IlvReservation reservation = model.reservationIterator().next();
        Action deleteReservation = app.getAction("DeleteReservation");
        assertFalse(deleteReservation.isEnabled());
        chart.select(reservation, true);
        assertTrue(deleteReservation.isEnabled());
        deleteReservation.actionPerformed(null);
        java.util.List<IlvReservation> left = new java.util.ArrayList<>();
        model.reservationIterator().forEachRemaining(left::add);
        assertEquals(1, left.size());

        // The last row of the data-model view's resource table goes; the other rows still select.
        chart.deSelectAllRows();
        model.childResourceIterator(team).forEachRemaining(r -> chart.selectRow(r, "Bob".equals(r.getName())));
        deleteResource.actionPerformed(null);
        assertEquals("[Ann]", names(model));
        Container view = (Container) builder.getDockingArea().getDockableComponent("DataModelView");
        JTable resources = find((Container) find(view, JTabbedPane.class).getComponentAt(1), JTable.class);
        resources.setRowSelectionInterval(1, 1);
        assertEquals(ann, chart.getSelectedRows()[0]);
        assertEquals("[Team, Ann]", java.util.Arrays.toString(new Object[] {
            chart.getTable().getValueAt(0, 0), chart.getTable().getValueAt(1, 0)}));
        chart.selectRow(ann, true);
        assertTrue(deleteResource.isEnabled());
        builder.styleEditingMode();
        assertFalse(deleteResource.isEnabled());
    }

    private static String names(IlvGanttModel model) {
        java.util.List<String> names = new java.util.ArrayList<>();
        model.childResourceIterator(model.getRootResource()).forEachRemaining(r -> names.add(r.getName()));
        return names.toString();
    }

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
        IlvGanttBuilderDocument doc = (IlvGanttBuilderDocument)
            builder.openDocument(new java.io.File("data/templates/schedule.igpr").toURI().toURL());
        assertTrue(doc instanceof IlvScheduleChartDocument);
        assertEquals("Install", doc.getChart().getGanttModel().getRootActivity().getName());
        doc = (IlvGanttBuilderDocument) builder.openDocument(new java.io.File("data/templates/gantt.igpr").toURI().toURL());
        assertFalse(doc instanceof IlvScheduleChartDocument);
        assertEquals("Release", doc.getChart().getGanttModel().getRootActivity().getName());
    }
}
