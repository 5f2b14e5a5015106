/*
 * Checks how an activity graphic layer keeps its Gantt rows: finding a row by y, collecting
 * graphics over a rectangle, and moving, hiding, removing and reinserting rows, plus the layer's
 * bounds. The shared test chart's activities are taken in preorder, each as a row 20 high holding
 * one activity graphic. The three rows therefore stack at y 0, 20 and 40, with the project first
 * and then A and B.
 */
package ilog.views.gantt.graphic;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.graphic.renderer.IlvActivityGraphicRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class ActivityGraphicLayerTest {
    @Test
    void findsMapsInsertsMovesHidesAndRemovesRows() {
        IlvGanttModel model = GanttTestModels.chart().getGanttModel();
        // One unit per hour from January 1 at midnight, so widths in the bounds below read as
        // hours.
        IlvTimeConverter tc = new IlvLinearTimeConverter(GanttTestModels.jan(1, 0));
        IlvActivityGraphicLayer layer = new IlvActivityGraphicLayer(tc);
        new IlvGanttSheet().getManager().addLayer(layer);
        IlvActivityGraphicRenderer renderer = new IlvActivityGraphicRenderer(new IlvGraphic());
        List<IlvGanttRow> rows = new ArrayList<IlvGanttRow>();
        for (Iterator<IlvActivity> it = model.activityPreorderIterator(model.getRootActivity()); it.hasNext();) {
            IlvActivity a = it.next();
            IlvGanttRow row = new IlvGanttRow(a, 20, tc);
            row.addActivityGraphic(new IlvActivityGraphic(row, a, renderer));
            layer.addGanttRow(row);
            rows.add(row);
        }
        IlvGanttRow p = rows.get(0), a = rows.get(1), b = rows.get(2);
        assertEquals(3, layer.getCardinal());
        // y 25 lies in the second row, 20 to 40; y 75 lies past the third row, which ends at 60.
        assertSame(a, layer.rowAt(25));
        assertNull(layer.rowAt(75));

        List<Object> found = new ArrayList<Object>();
        // The rectangle from y 0 to 45 holds the first two rows whole but only part of the third,
        // so mapInside collects two graphics; the strip at y 45 touches only the third row, which
        // mapIntersects reports.
        layer.mapInside(new IlvRect(0, 0, 100, 45), null, (g, arg) -> found.add(g), null, null);
        assertEquals(List.of(p.getActivityGraphic(0), a.getActivityGraphic(0)), found);
        found.clear();
        layer.mapIntersects(new IlvRect(0, 45, 100, 1), null, (g, arg) -> found.add(g), null, null);
        assertEquals(List.of(b.getActivityGraphic(0)), found);

        // Moving the project to visible index 1 gives the order A, project, B, so the project now
        // covers y 20 to 40.
        layer.moveGanttRow(p, 1);
        assertEquals(1, layer.getVisibleGanttRowIndex(p));
        assertSame(p, layer.rowAt(25));

        layer.hideGanttRow(a);
        assertEquals(2, layer.getVisibleGanttRowCount());
        // With A hidden the rows close up: the project takes index 0 and y 0 to 20, and A has no
        // visible index.
        assertSame(p, layer.rowAt(5));
        assertEquals(-1, layer.getVisibleGanttRowIndex(a));

        layer.removeGanttRow(b);
        assertNull(layer.getGanttRowByIdentifier(b.getIdentifier()));
        assertEquals(2, layer.getCardinal());
        // The cardinal still counts the hidden A, but only the project is visible, so the height
        // is one row of 20.
        assertEquals(20, layer.computeBBox(null).height, 0.01);

        // Bounds cached over A alone (hours 6 to 18) take in B, inserted later (hours 24 to 36).
        layer.showGanttRow(a, 0);
        layer.hideGanttRow(p);
        assertEquals(12, layer.computeBBox(null).width, 0.01);
        layer.addGanttRow(b);
        // Hour 6 to hour 36 is 30 units, against 12 for A alone.
        assertEquals(30, layer.computeBBox(null).width, 0.01);
    }
}
