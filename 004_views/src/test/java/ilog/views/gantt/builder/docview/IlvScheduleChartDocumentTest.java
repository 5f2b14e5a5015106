package ilog.views.gantt.builder.docview;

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

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Action;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IlvScheduleChartDocumentTest {

    @Test
    void resourceAndReservationActionsChangeTheModelAndFollowTheSelection() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvScheduleChartDocument doc = (IlvScheduleChartDocument)
            builder.openDocument(IlvGanttBuilderPluginInstaller.SCHEDULE_TEMPLATE);
        doc.setEditMode(true);
        IlvApplication app = builder.getApplication();
        IlvScheduleChart chart = (IlvScheduleChart) doc.getChart();
        IlvGanttModel model = chart.getGanttModel();
        IlvResource team = model.getRootResource();
        IlvResource ann = model.childResourceIterator(team).next();

        Action deleteResource = app.getAction("DeleteResource");
        assertFalse(deleteResource.isEnabled());
        chart.selectRow(ann, true);
        assertTrue(deleteResource.isEnabled());

        app.getAction("InsertResource").actionPerformed(null);
        assertEquals("[Ann, New resource 1, Bob]", names(model));

        IlvReservation reservation = model.reservationIterator().next();
        Action deleteReservation = app.getAction("DeleteReservation");
        assertFalse(deleteReservation.isEnabled());
        chart.select(reservation, true);
        assertTrue(deleteReservation.isEnabled());
        deleteReservation.actionPerformed(null);
        java.util.List<IlvReservation> left = new java.util.ArrayList<>();
        model.reservationIterator().forEachRemaining(left::add);
        assertEquals(1, left.size());

        chart.deSelectAllRows();
        chart.selectRow(model.childResourceIterator(model.getRootResource()).next(), true);
        deleteResource.actionPerformed(null);
        assertEquals("[New resource 1, Bob]", names(model));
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
    }
}
