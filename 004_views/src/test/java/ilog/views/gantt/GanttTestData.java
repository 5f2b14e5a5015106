package ilog.views.gantt;

import ilog.views.gantt.model.table.IlvTableGanttModel;

import javax.swing.table.DefaultTableModel;

/**
 * A project P with activities A and B, resources R1, R2 and B (an ID an activity has too), A before B,
 * A reserving R2 and R1, B reserving R1.
 */
public final class GanttTestData {

    private GanttTestData() {
    }

    public static DefaultTableModel table(String header, String... rows) {
        DefaultTableModel t = new DefaultTableModel(header.split(","), 0);
        for (String row : rows) {
            Object[] cells = row.split(",", -1);
            for (int i = 0; i < cells.length; i++) {
                cells[i] = "".equals(cells[i]) ? null : cells[i];
            }
            t.addRow(cells);
        }
        return t;
    }

    public static IlvTableGanttModel model() {
        return new IlvTableGanttModel(
            table("ID,name,startTime,endTime,parentID,tags", "P,Project,2024-01-01,2024-01-10,,",
                  "A,Design,2024-01-01,2024-01-03,P,urgent", "B,Build,2024-01-03,2024-01-10,P,"),
            table("ID,name,quantity", "R1,Ann,1", "R2,Bob,0.5", "B,Beamer,1"),
            table("fromActivityID,toActivityID,constraintType", "A,B,End-Start"),
            table("activityID,resourceID", "A,R2", "A,R1", "B,R1"));
    }

    /** The activity of the ID, found by a walk of the model. */
    public static IlvActivity activity(IlvGanttModel model, String id) {
        for (java.util.Iterator<IlvActivity> i = IlvGanttModelUtil.activityPreorderIterator(model); i.hasNext(); ) {
            IlvActivity a = i.next();
            if (id.equals(a.getID())) {
                return a;
            }
        }
        return null;
    }
}
