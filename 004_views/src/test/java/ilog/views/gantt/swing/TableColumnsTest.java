/*
 * Tests the Gantt table column helpers on a chart built from the shared test models. An abstract
 * column turns node values into text, learns its model index once it joins the table, and fires
 * cell-update events at a node's row. A configurable column reads and writes through an activity
 * property and edits with a text field.
 */
package ilog.views.gantt.swing;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.property.IlvActivityNameProperty;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class TableColumnsTest {
    private final IlvGanttChart chart = GanttTestModels.chart();
    /**
     * Visible row 1 is the activity Alpha, below the root at row 0.
     */
    private final IlvActivity alpha = (IlvActivity) chart.getVisibleRow(1);

    @Test
    void abstractColumnGetsFormatsAndReportsChangesByModelIndex() {
        IlvAbstractJTableColumn start = new IlvAbstractJTableColumn("Start", 80, "start") {
            @Override
            public Object getValue(IlvHierarchyNode node) {
                return ((IlvActivity) node).getStartTime().getTime();
            }
        };
        // A column not yet added to a table reports index -1.
        assertEquals(-1, start.getColumnIndex());
        IlvJTable table = chart.getTable();
        table.addColumn(new IlvConfigurableTableColumn("Name", new IlvActivityNameProperty(), "name"));
        table.addColumn(start);
        // The name column was added first, so start sits at model index 1.
        assertEquals(1, start.getColumnIndex());
        assertEquals(80, start.getColumn().getPreferredWidth());
        // getValue returns the start time as a long, and the text is its String.valueOf form.
        assertEquals(String.valueOf(GanttTestModels.jan(1, 6).getTime()), start.getValueAsText(alpha));
        // A null value becomes the empty string.
        assertEquals("", new IlvAbstractJTableColumn() {
            @Override
            public Object getValue(IlvHierarchyNode node) {
                return null;
            }
        }.getValueAsText(alpha));

        List<TableModelEvent> events = new ArrayList<TableModelEvent>();
        table.getModel().addTableModelListener(events::add);
        // The single event names Alpha's row (1) and this column's index (1).
        start.cellUpdated(alpha);
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getFirstRow());
        assertEquals(1, events.get(0).getColumn());
    }

    @Test
    void configurableColumnSetsTheValueThroughItsProperty() {
        IlvConfigurableTableColumn name =
            new IlvConfigurableTableColumn("Name", new IlvActivityNameProperty(), "name");
        assertTrue(name.getColumn().getCellEditor() instanceof IlvTextFieldTableEditor);
        assertEquals("Alpha", name.getValueAsText(alpha));
        name.setValue(alpha, "Alpha 2");
        assertEquals("Alpha 2", alpha.getName());
        // Passing null does not remove the editor; a text field editor is still in place
        // afterwards.
        name.setTableCellEditor(null);
        assertTrue(name.getColumn().getCellEditor() instanceof IlvTextFieldTableEditor);
    }
}
