/*
 * Checks CSS styling of a Gantt chart. The activity CSS model reports the type, classes and
 * pseudo-classes of a project, a task and a milestone. A selector applies a renderer only to
 * selected activity graphics. A CSS table facade forwards colours and fonts to the chart and
 * reorders or hides its columns from a comma list.
 */
package ilog.views.gantt.styling;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.renderer.IlvActivityBar;
import ilog.views.gantt.property.IlvActivityNameProperty;
import ilog.views.gantt.swing.IlvConfigurableTableColumn;
import ilog.views.util.css.model.IlvBeanStateCache;
import ilog.views.util.css.model.IlvBeansInterpretation;

import java.awt.Color;
import java.awt.Font;

import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

class GanttStylingTest {
    @Test
    void activityModelGivesTypeClassesAndPseudoClasses() {
        // Each row gives id, name, start, end, parent and the extra tags column that getCSSclasses
        // reads. M has equal start and end and is reported as a milestone.
        IlvGanttChart chart = new IlvGanttChart(GanttTestModels.model(
            new String[] {"tags"},
            new Object[] {"P", "Project", GanttTestModels.jan(1, 0), GanttTestModels.jan(3, 0), null, null},
            new Object[] {"A", "Alpha", GanttTestModels.jan(1, 6), GanttTestModels.jan(1, 18), "P", "late urgent"},
            new Object[] {"M", "Done", GanttTestModels.jan(2, 0), GanttTestModels.jan(2, 0), "P", null}));
        IlvActivityCSSModel css = new IlvActivityCSSModel(chart, new IlvBeanStateCache());
        IlvActivity p = (IlvActivity) chart.getVisibleRow(0), a = (IlvActivity) chart.getVisibleRow(1),
            m = (IlvActivity) chart.getVisibleRow(2);
        assertEquals("activity", css.getType(a));
        assertEquals("late urgent", css.getCSSclasses(a));
        // P has no tags, so its classes are null rather than an empty string.
        assertNull(css.getCSSclasses(p));
        assertArrayEquals(new String[] {"parent"}, css.getCSSPseudoClasses(p));
        assertArrayEquals(new String[] {"leaf"}, css.getCSSPseudoClasses(a));
        // Pseudo-classes list leaf before milestone. P counts as a parent because A and M name it
        // as theirs.
        assertArrayEquals(new String[] {"leaf", "milestone"}, css.getCSSPseudoClasses(m));

        // A rule for selected activities gives only the selected graphic its renderer.
        IlvBeansInterpretation interpreter = new IlvBeansInterpretation();
        interpreter.setStyleSheets(new String[] {
            "activity:selected { class: ilog.views.gantt.graphic.renderer.IlvActivityBar; background: red }"});
        css.setBeansInterpreter(interpreter);
        IlvGanttSheet sheet = chart.getGanttSheet();
        // Row 1 is A. Its graphic is selected through the sheet's manager before customize runs,
        // so the :selected rule can match it.
        IlvActivityGraphic ga = sheet.getVisibleGanttRowAt(1).getActivityGraphic(0);
        sheet.getManager().setSelected(ga, true, false);
        css.customize();
        assertTrue(ga.getActivityRenderer() instanceof IlvActivityBar);
        assertEquals(Color.red, ((IlvActivityBar) ga.getActivityRenderer()).getBackground());
        assertFalse(sheet.getVisibleGanttRowAt(2).getActivityGraphic(0).getActivityRenderer() instanceof IlvActivityBar);
    }

    @Test
    void cssTableSetsColoursFontsAndVisibleColumnOrder() {
        IlvGanttChart chart = GanttTestModels.chart();
        for (String id : new String[] {"a", "b", "c"})
            chart.getTable().addColumn(new IlvConfigurableTableColumn(id, new IlvActivityNameProperty(), id));
        IlvCSSTable table = new IlvCSSTable(chart);
        table.setBackground(Color.yellow);
        table.setHeaderFont(new Font("Dialog", Font.BOLD, 14));
        assertEquals(Color.yellow, chart.getTableBackground());
        assertEquals(14, chart.getTableHeaderFont().getSize());

        TableColumn b = chart.getTable().getColumn(1);
        // The width is saved before styling so it can be checked after b is shown again.
        int width = b.getWidth();
        // Listed columns are shown in that order, and the space after the comma is ignored. The
        // unlisted b is appended last and shrunk to max width 0.
        table.setColumns("c, a");
        assertEquals("c,a,b", table.getColumns());
        assertEquals(0, b.getMaxWidth());
        // Hiding b a second time must still let the later call restore its original preferred
        // width.
        table.setColumns("c,a"); // styling applied again
        table.setColumns("a,b,c");
        assertEquals("a,b,c", table.getColumns());
        assertEquals(width, b.getPreferredWidth());
    }
}
