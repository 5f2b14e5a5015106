package ilog.views.gantt.servlet;

import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.util.servlet.IlvServletRunnable;
import ilog.views.util.servlet.IlvServletThreadUtil;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * An action that expands or collapses the row at the position sent by the
 * client.
 */
public class IlvRowExpandCollapseAction
    implements IlvServerAction
{
    /**
     * Collapse or expand the row depending on its current status. If a
     * hierarchy row is collapsed, the selection is lost.
     * @param e The server action event sent from the client to the server.
     */
    public void actionPerformed(ServerActionEvent e) throws ServletException
    {
        // The index counts visible rows only. When no row is at that position,
        // getVisibleRowAtPosition returns null and the action changes nothing.
        int index = e.getIntParameter(0);
        final IlvHierarchyChart chart = e.getChart();
        IlvHierarchyNode row = chart.getVisibleRowAtPosition(index);
        if (row == null)
            return;
        // if the row is already expanded, collapse it
        else if (chart.isRowExpanded(row)) {
            // The selection is cleared only on collapse, as the class comment states. Expanding
            // keeps the current selection.
            clearSelectionAdjusting(chart);
            chart.collapseRow(row);
        }
        // if the row is already collapsed, expand it
        else
            chart.expandRow(row);
    }

    private void setAdjusting(IlvManager manager,
                              IlvGraphicBag bag,
                              boolean state)
    {
        // set adjusting on the bag's manager when it differs from the
        // manager, and on the manager's selection
        IlvManager selectionManager = (IlvManager)bag;
        // The contents-adjusting flag is set only when the bag is a different manager.
        // clearSelectionAdjusting passes the same manager twice, so only the selection flag is
        // toggled there.
        if (manager != selectionManager) {
            selectionManager.setContentsAdjusting(state, true);
        }
        manager.setSelectionAdjusting(state);
    }

    private void clearSelectionAdjusting(final IlvHierarchyChart chart)
        throws ServletException
    {
        try {
            // The work runs through IlvServletThreadUtil.invokeAndWait, which waits for it to
            // finish before the collapse proceeds.
            IlvServletThreadUtil.invokeAndWait(new IlvServletRunnable() {
                    public void run() throws IOException, ServletException {
                        IlvManager manager =
                            ((IlvManagerView)chart.getGanttSheet()).getManager();
                        setAdjusting(manager, manager, true);
                        try {
                            clearSelection2(chart);
                        } finally {
                            // Done in finally so the manager leaves adjusting mode even if
                            // clearing the selection throws.
                            setAdjusting(manager, manager, false);
                        }
                    }
                });
        } catch (IOException ioe) {
            // actionPerformed may only throw ServletException, so an IOException from run is
            // wrapped.
            throw new ServletException(ioe);
        }
    }

    private void clearSelection2(IlvHierarchyChart chart) {
        // deselect everything in the Gantt sheet and in the table
        ((IlvManagerView)chart.getGanttSheet()).
            getManager().deSelectAll(true, false);
        // deSelectAll covers only the Gantt sheet's manager. The table keeps its own selection and
        // is cleared separately.
        chart.getTable().clearSelection();
    }
}
