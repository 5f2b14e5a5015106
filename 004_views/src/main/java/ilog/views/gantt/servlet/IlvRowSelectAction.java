package ilog.views.gantt.servlet;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;

import javax.servlet.ServletException;

/**
 * Select the row that the user clicked on. Any previous selection is lost.
 */
public class IlvRowSelectAction
    implements IlvServerAction
{
    /**
     * The only parameter for the action is:
     * <ul>
     * <li><code>position</code>: the position of the visible row.
     * </ul>
     * @param e The server action event sent from the client to the server.
     */
    public void actionPerformed(ServerActionEvent e) throws ServletException
    {
        int index = e.getIntParameter(0);
	IlvHierarchyChart chart = e.getChart();
        // Null means no visible row is at that position. The previous selection is then kept.
        IlvHierarchyNode row = chart.getVisibleRowAtPosition(index);
        if (row == null) {
	    return;
	}
        // deselect all rows and select the row
        chart.deSelectAllRows();
        chart.selectRow(row, true);
    }
}
