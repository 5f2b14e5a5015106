package ilog.views.gantt;

import ilog.views.gantt.model.table.IlvTableGanttModel;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.table.DefaultTableModel;

/** Table-backed Gantt models for the tests. */
public final class GanttTestModels {
    private GanttTestModels() {
    }

    /** A local time in January 2024 (the 1st is a Monday). */
    public static Date jan(int day, int hour) {
        return new GregorianCalendar(2024, 0, day, hour, 0).getTime();
    }

    /** Activities from rows of ID, name, start, end, parent ID and the extra columns. */
    public static IlvTableGanttModel model(String[] extra, Object[]... rows) {
        String[] columns = new String[5 + extra.length];
        System.arraycopy(new String[] {"ID", "name", "startTime", "endTime", "parentID"}, 0, columns, 0, 5);
        System.arraycopy(extra, 0, columns, 5, extra.length);
        return new IlvTableGanttModel(new DefaultTableModel(rows, columns),
                                      GanttTestData.table("ID,name,quantity,parentID"),
                                      GanttTestData.table("fromActivityID,toActivityID,constraintType"),
                                      GanttTestData.table("activityID,resourceID"));
    }

    /** A project P over January 1 to 3 with activities A (1st, 6:00 to 18:00) and B (2nd). */
    public static IlvGanttChart chart() {
        return new IlvGanttChart(model(new String[0],
                                       new Object[] {"P", "Project", jan(1, 0), jan(3, 0), null},
                                       new Object[] {"A", "Alpha", jan(1, 6), jan(1, 18), "P"},
                                       new Object[] {"B", "Beta", jan(2, 0), jan(2, 12), "P"}));
    }
}
