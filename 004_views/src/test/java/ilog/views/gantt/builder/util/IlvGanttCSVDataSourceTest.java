/*
 * Reads four CSV files written to a temporary folder through a CSV connector panel and an
 * IlvGanttCSVDataSource into a table-backed Gantt model. It checks quoting, date-time parsing,
 * float quantities and constraint type names, and that an activity whose parent ID names no
 * activity makes the mapping fail.
 */
package ilog.views.gantt.builder.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.builder.data.IlvCSVConnectorPanel;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraintType;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.util.data.IlvTableModelMappingException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IlvGanttCSVDataSourceTest {

    @TempDir
    Path dir;

    /**
     * Writes the text to name.csv in the temporary folder and returns that file's URI as a string,
     * the form setURL takes.
     */
    String file(String name, String text) throws IOException {
        return Files.writeString(dir.resolve(name + ".csv"), text).toUri().toString();
    }

    /**
     * The four table models go to the constructor in the order activities, resources, constraints,
     * reservations, and initMapperDefaults then maps their columns.
     */
    IlvTableGanttModel read(IlvCSVConnectorPanel panel) {
        IlvTableGanttModel model = new IlvTableGanttModel(panel.getTableModel("activities"),
            panel.getTableModel("resources"), panel.getTableModel("constraints"), panel.getTableModel("reservations"));
        IlvUtil.initMapperDefaults(model);
        return model;
    }

    @Test
    void readsFourFlatFilesIntoATableModel() throws IOException {
        IlvCSVConnectorPanel panel = new IlvCSVConnectorPanel(null, "Gantt_model", null, getClass());
        IlvGanttCSVDataSource source = new IlvGanttCSVDataSource(
            file("activities", "ID,name,startTime,endTime,parentID\nP,\"Project, phase 1\",2024-01-01,2024-01-10,\n"
                + "A,Design,2024-01-01 08:00,2024-01-03,P\n"),
            file("resources", "ID,name,quantity\nR1,Ann,1.5\n"),
            file("constraints", "fromActivityID,toActivityID,constraintType\nP,A,Start-Start\n"),
            file("reservations", "activityID,resourceID\nA,R1\n"));
        panel.setURL("activities", source.getActivitiesURL());
        panel.setURL("resources", source.getResourcesURL());
        panel.setURL("constraints", source.getConstraintsURL());
        // The panel reports its models configured here with no reservations URL set yet, and not
        // once that URL points to a file that does not exist.
        assertTrue(panel.areModelsConfigured());
        panel.setURL("reservations", dir.resolve("missing.csv").toUri().toString());
        assertFalse(panel.areModelsConfigured());
        panel.setURL("reservations", source.getReservationsURL());

        IlvTableGanttModel model = read(panel);
        IlvActivity root = model.getRootActivity();
        assertEquals("Project, phase 1", root.getName());
        IlvActivity design = model.childActivityIterator(root).next();
        // The deprecated Date constructor counts years from 1900 and months from 0, so 124, 0, 1,
        // 8, 0 is 2024-01-01 08:00, the time given for Design.
        assertEquals(new Date(124, 0, 1, 8, 0), design.getStartTime());
        assertEquals(1.5f, model.reservationIterator(design).next().getResource().getQuantity());
        // The CSV text Start-Start maps to START_START.
        assertEquals(IlvConstraintType.START_START, model.constraintIterator().next().getType());

        // Parent X names no activity, so building the model throws a mapping exception.
        panel.setURL("activities", file("activities", "ID,name,startTime,endTime,parentID\n"
            + "A,Design,2024-01-01,2024-01-03,X\n"));
        assertThrows(IlvTableModelMappingException.class, () -> read(panel));
    }
}
