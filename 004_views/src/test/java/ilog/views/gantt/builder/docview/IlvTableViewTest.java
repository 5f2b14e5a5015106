/*
 * Checks the builder's read-only data-model view, which is docked as a four-tab set of tables over
 * the Gantt template's model. A header click sorts a column, and shift plus a click reverses it.
 * Selection passes both ways between the activity table and the chart, including after the wizard
 * replaces the chart.
 */
package ilog.views.gantt.builder.docview;

import static ilog.views.gantt.builder.Swing.find;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.builder.IlvBuilder;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.wizard.IlvGanttWizard;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class IlvTableViewTest {

    /**
     * String.valueOf turns an empty cell into the text "null" rather than failing.
     */
    private static String[] column(JTable table, int c) {
        String[] values = new String[table.getRowCount()];
        for (int r = 0; r < values.length; r++) {
            values[r] = String.valueOf(table.getValueAt(r, c));
        }
        return values;
    }

    /**
     * The click lands 2 pixels inside the column's header rectangle, both across and down, with
     * the given modifiers.
     */
    private static void clickHeader(JTable table, int column, int modifiers) {
        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(column);
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, modifiers, r.x + 2, 2, 1, false));
    }

    @Test
    void fourTabsShowTheModelSortOnAHeaderClickAndFollowTheChartSelection() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvGanttBuilderDocument doc =
            (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        JTabbedPane dock = find(builder.getDockingArea(), JTabbedPane.class);
        assertEquals("Data model (read-only)", dock.getTitleAt(dock.indexOfTab("Data model (read-only)")));

        IlvTableView view = (IlvTableView) builder.getDockingArea().getDockableComponent("DataModelView");
        JTabbedPane tabs = find(view, JTabbedPane.class);
        assertEquals(4, tabs.getTabCount());
        JTable activities = find((Container) tabs.getComponentAt(0), JTable.class);
        // The activity tab shows four rows, and the fourth tab shows two rows.
        assertEquals(4, activities.getRowCount());
        assertEquals(2, find((Container) tabs.getComponentAt(3), JTable.class).getRowCount());

        int name = activities.getColumnModel().getColumnIndex("name");
        // A plain click sorts the rows by name, so "Build" comes before "Design".
        clickHeader(activities, name, 0);
        assertArrayEquals(new String[] {"Build", "Design", "Project", "Review"}, column(activities, name));
        // The header renderer is asked for the name column's cell, which must carry a sort icon
        // after the click.
        JLabel cell = (JLabel) activities.getTableHeader().getDefaultRenderer()
            .getTableCellRendererComponent(activities, "name", false, false, -1, name);
        assertNotNull(cell.getIcon());
        // Both the current and the older shift masks are set. The shifted click reverses the
        // order, which puts "Review" first.
        clickHeader(activities, name, InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK);
        assertEquals("Review", activities.getValueAt(0, name));

        IlvHierarchyChart chart = doc.getChart();
        activities.setRowSelectionInterval(1, 1);
        // A row picked in the sorted table becomes the chart's selected row, matched by name
        // rather than by the unsorted position.
        IlvActivity selected = (IlvActivity) chart.getSelectedRows()[0];
        assertEquals(activities.getValueAt(1, name), selected.getName());

        activities.clearSelection();
        IlvActivity root = chart.getGanttModel().getRootActivity();
        IlvActivity design = chart.getGanttModel().childActivityIterator(root).next();
        chart.select(design, true);
        // A selection made in the chart selects the row where "Design" now sits in the sorted
        // table.
        assertTrue(activities.isRowSelected(java.util.Arrays.asList(column(activities, name)).indexOf("Design")));

        IlvGanttWizard wizard = doc.createWizard(false);
        wizard.newChart();
        wizard.performFinish();
        chart = doc.getChart();
        // The table is looked up again in the first tab after the wizard has built the new chart.
        activities = find((Container) tabs.getComponentAt(0), JTable.class);
        activities.setRowSelectionInterval(1, 1);
        assertEquals(activities.getValueAt(1, name), ((IlvActivity) chart.getSelectedRows()[0]).getName());
        activities.clearSelection();
        chart.select(chart.getGanttModel().getRootActivity(), true);
        // Selecting the new chart's root in the chart selects row 0 of the table.
        assertTrue(activities.isRowSelected(0));
    }
}
