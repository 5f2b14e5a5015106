// Stand-in for the chart library's Gantt sheet: the manager view of a hierarchy chart's rows.
// It keeps one row per visible chart row, stacked from the top, with a graphic per activity (per
// reservation in a resource row) drawn by the chart's renderer factory, and a line graphic per
// constraint between two shown activities, over them; printing draws the graphics of the rows in
// the clip, then the constraints.
package ilog.views.gantt.graphic;

import ilog.views.IlvManager;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;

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

        /** A reservation graphic is selected through the chart, which tells its selection listeners. */
        @Override
        public void setSelected(ilog.views.IlvGraphic graphic, boolean select, boolean redraw) {
            if (graphic instanceof IlvReservationGraphic && sheet.chart != null)
                sheet.chart.select(((IlvReservationGraphic) graphic).getReservation(), select);
            else
                super.setSelected(graphic, select, redraw);
        }

        /** A reservation graphic is selected when the schedule chart selects its reservation. */
        @Override
        public boolean isSelected(ilog.views.IlvGraphic graphic) {
            if (graphic instanceof IlvReservationGraphic && sheet.chart instanceof ilog.views.gantt.IlvScheduleChart)
                return java.util.Arrays.asList(((ilog.views.gantt.IlvScheduleChart) sheet.chart).getSelectedReservations())
                    .contains(((IlvReservationGraphic) graphic).getReservation());
            return super.isSelected(graphic);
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
        constraintGraphics.clear();
    }

    private final Map<ilog.views.gantt.IlvConstraint, IlvConstraintGraphic> constraintGraphics =
        new HashMap<ilog.views.gantt.IlvConstraint, IlvConstraintGraphic>();

    /** The graphic of the constraint, or null when a visible row does not show both its activities. */
    public IlvConstraintGraphic getConstraintGraphic(ilog.views.gantt.IlvConstraint constraint) {
        IlvActivityGraphic from = getActivityGraphic(constraint.getFromActivity());
        IlvActivityGraphic to = getActivityGraphic(constraint.getToActivity());
        if (from == null || to == null)
            return null;
        IlvConstraintGraphic g = constraintGraphics.get(constraint);
        if (g == null || g.getFrom() != from || g.getTo() != to) {
            g = new IlvConstraintGraphic(constraint, from, to);
            constraintGraphics.put(constraint, g);
        }
        return g;
    }

    private List<IlvConstraintGraphic> shownConstraintGraphics() {
        List<IlvConstraintGraphic> list = new ArrayList<IlvConstraintGraphic>();
        if (chart != null && chart.getGanttModel() != null)
            for (Iterator<ilog.views.gantt.IlvConstraint> i = chart.getGanttModel().constraintIterator(); i.hasNext();) {
                IlvConstraintGraphic g = getConstraintGraphic(i.next());
                if (g != null)
                    list.add(g);
            }
        return list;
    }

    /** Without a peer (not shown yet, or headless), a graphics of an image of the sheet's size. */
    @Override
    public Graphics getGraphics() {
        Graphics g = super.getGraphics();
        return g != null ? g : new java.awt.image.BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()),
            java.awt.image.BufferedImage.TYPE_INT_ARGB).createGraphics();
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
                else if (node instanceof IlvResource)
                    for (Iterator<IlvReservation> rs = chart.getGanttModel().reservationIterator((IlvResource) node); rs.hasNext();) {
                        IlvReservation r = rs.next();
                        row.addActivityGraphic(new IlvReservationGraphic(
                            row, r, chart.getActivityRendererFactory().createActivityRenderer(r.getActivity())));
                    }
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
            for (IlvConstraintGraphic c : shownConstraintGraphics())
                c.draw(g2, t);
        } finally {
            g2.dispose();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        print(g, new Rectangle(0, 0, getWidth(), getHeight()), getTransformer());
    }

    /** The graphic of the reservation in a visible resource row, or null. */
    public IlvReservationGraphic getReservationGraphic(ilog.views.gantt.IlvReservation reservation) {
        for (IlvGanttRow row : rows()) {
            IlvReservationGraphic g = row.getReservationGraphic(reservation);
            if (g != null)
                return g;
        }
        return null;
    }

    public void setRowHeight(int height) {
        chart.setRowHeight(height);
    }

    public void setVisibleDuration(ilog.views.gantt.IlvDuration duration) {
        chart.setVisibleDuration(duration);
    }

    /** The graphic of the activity, or null when no visible row shows it. */
    public IlvActivityGraphic getActivityGraphic(IlvActivity activity) {
        Iterator<IlvActivityGraphic> i = activityGraphicsIterator(activity);
        return i.hasNext() ? i.next() : null;
    }

    /** The graphic under the point of the sheet: a constraint (drawn on top), else an activity, or null. */
    public ilog.views.IlvGraphic getGraphic(java.awt.Point p) {
        IlvTransformer t = getTransformer();
        ilog.views.IlvPoint tp = new ilog.views.IlvPoint(p.x, p.y);
        for (IlvConstraintGraphic c : shownConstraintGraphics())
            if (c.contains(tp, tp, t))
                return c;
        for (IlvGanttRow row : rows()) {
            ilog.views.IlvGraphic g = row.getActivityGraphic(tp, tp, t);
            if (g != null)
                return g;
        }
        return null;
    }

    // The grids name the project's grid types (IlvGanttGridRenderer, IlvGanttGridContext sit in its tree),
    // so they are held as objects and handed back as the type the caller asks for. A sheet starts with the
    // project's vertical and horizontal grid.

    private Object verticalGrid = grid("IlvVerticalGanttGrid");
    private Object horizontalGrid = grid("IlvHorizontalGanttGrid");

    private static Object grid(String name) {
        try {
            return Class.forName("ilog.views.gantt.graphic.grid." + name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The vertical grid (an IlvGanttGridRenderer), or null. */
    @SuppressWarnings("unchecked")
    public <G> G getVerticalGrid() {
        return (G) verticalGrid;
    }

    public void setVerticalGrid(Object grid) {
        verticalGrid = grid;
    }

    /** The horizontal grid (an IlvGanttGridRenderer), or null. */
    @SuppressWarnings("unchecked")
    public <G> G getHorizontalGrid() {
        return (G) horizontalGrid;
    }

    public void setHorizontalGrid(Object grid) {
        horizontalGrid = grid;
    }

    /** A grid context (an IlvGanttGridContext) over the sheet's transformer, time converter and visible rows. */
    @SuppressWarnings("unchecked")
    public <C> C createGridContext() {
        try {
            Class<?> type = Class.forName("ilog.views.gantt.graphic.grid.IlvGanttGridContext");
            return (C) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                    case "getTransformer":
                        return getTransformer();
                    case "getTimeConverter":
                        return getTimeConverter();
                    case "getVisibleGanttRowCount":
                        return getVisibleGanttRowCount();
                    case "getVisibleGanttRowAt":
                        if (args[0] instanceof Integer)
                            return getVisibleGanttRowAt((Integer) args[0]);
                        for (IlvGanttRow row : rows())
                            if (((ilog.views.IlvPoint) args[0]).y >= row.getTop()
                                && ((ilog.views.IlvPoint) args[0]).y < row.getBottom())
                                return row;
                        return null;
                    default:
                        return m.invoke(this, args);
                    }
                });
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
