// Stand-in for the chart library's Gantt sheet: the manager view of a hierarchy chart's rows.
// It keeps one row per visible chart row, stacked from the top, with a graphic per activity
// drawn by the chart's renderer factory; printing draws the graphics of the rows in the clip.
package ilog.views.gantt.graphic;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IlvGanttSheet extends IlvManagerView {
    private IlvHierarchyChart chart;
    private final Map<IlvHierarchyNode, IlvGanttRow> rowsByNode =
        new HashMap<IlvHierarchyNode, IlvGanttRow>();

    /** The manager of a sheet: it redraws the sheet after its layers change. */
    public static class Grapher extends IlvManager {
        private final IlvGanttSheet sheet;

        public Grapher(IlvGanttSheet sheet) {
            this.sheet = sheet;
        }

        public IlvGanttSheet getGanttSheet() {
            return sheet;
        }

        public void initReDraws(boolean reset) {
        }

        /** Recomputes the bounds of the visible layers, then repaints the sheet. */
        public void reDrawViews() {
            for (int i = 0; i < getLayersCount(); i++) {
                IlvManagerLayer layer = getManagerLayer(i);
                if (layer.isVisible())
                    layer.computeBBox(sheet.getTransformer());
            }
            sheet.repaint();
        }
    }

    public IlvGanttSheet() {
        setManager(new Grapher(this));
    }

    public void setHierarchyChart(IlvHierarchyChart chart) {
        this.chart = chart;
        rowsByNode.clear();
    }

    public IlvTimeConverter getTimeConverter() {
        return chart.getTimeConverter();
    }

    /** Whether the sheet shows a chart. */
    boolean g() {
        return chart != null;
    }

    private List<IlvGanttRow> rows() {
        List<IlvGanttRow> rows = new ArrayList<IlvGanttRow>();
        float top = 0;
        for (int i = 0, n = chart == null ? 0 : chart.getVisibleRowCount(); i < n; i++) {
            IlvHierarchyNode node = chart.getVisibleRow(i);
            IlvGanttRow row = rowsByNode.get(node);
            if (row == null) {
                row = new IlvGanttRow(node, chart.getRowHeight(node), getTimeConverter());
                if (node instanceof IlvActivity)
                    row.addActivityGraphic(new IlvActivityGraphic(
                        row, (IlvActivity) node,
                        chart.getActivityRendererFactory().createActivityRenderer((IlvActivity) node)));
                rowsByNode.put(node, row);
            }
            row.b(chart.getRowHeight(node));
            row.a(top);
            top += row.getHeight();
            rows.add(row);
        }
        return rows;
    }

    public int getVisibleGanttRowCount() {
        return rows().size();
    }

    public IlvGanttRow getVisibleGanttRowAt(int index) {
        return rows().get(index);
    }

    public Iterator<IlvActivityGraphic> activityGraphicsIterator() {
        List<IlvActivityGraphic> list = new ArrayList<IlvActivityGraphic>();
        for (IlvGanttRow row : rows())
            for (int i = 0; i < row.getActivityGraphicCount(); i++)
                list.add(row.getActivityGraphic(i));
        return list.iterator();
    }

    public Iterator<IlvActivityGraphic> activityGraphicsIterator(IlvActivity activity) {
        List<IlvActivityGraphic> list = new ArrayList<IlvActivityGraphic>();
        for (IlvGanttRow row : rows())
            if (row.getActivityGraphic(activity) != null)
                list.add(row.getActivityGraphic(activity));
        return list.iterator();
    }

    /** Draws, clipped to the area, the graphics of the rows the area shows through t. */
    public void print(Graphics g, Rectangle area, IlvTransformer t) {
        Graphics g2 = g.create();
        try {
            g2.clipRect(area.x, area.y, area.width, area.height);
            for (IlvGanttRow row : rows()) {
                IlvRect r = new IlvRect(0, row.getTop(), 0, row.getHeight());
                t.apply(r);
                if (r.y + r.height >= area.y && r.y <= area.y + area.height)
                    for (int i = 0; i < row.getActivityGraphicCount(); i++)
                        row.getActivityGraphic(i).draw(g2, t);
            }
        } finally {
            g2.dispose();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        print(g, new Rectangle(0, 0, getWidth(), getHeight()), getTransformer());
    }
}
