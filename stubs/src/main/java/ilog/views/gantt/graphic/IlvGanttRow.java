// Stand-in for the chart library's Gantt row: the activity graphics of one chart row, its top,
// height and visibility, and the package hooks its layer calls under their short names.
package ilog.views.gantt.graphic;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvReservation;

import java.util.ArrayList;
import java.util.List;

public class IlvGanttRow {
    private final Object identifier;
    private final List<IlvActivityGraphic> graphics = new ArrayList<IlvActivityGraphic>();
    private IlvManagerLayer layer;
    private IlvTimeConverter timeConverter;
    private boolean visible = true;
    private float top;
    private int height;

    public IlvGanttRow(Object identifier, int height, IlvTimeConverter timeConverter) {
        this.identifier = identifier;
        this.height = height;
        this.timeConverter = timeConverter;
    }

    public Object getIdentifier() { return identifier; }

    public float getTop() { return top; }

    public float getHeight() { return height; }

    public float getBottom() { return top + height; }

    public boolean isVisible() { return visible; }

    public IlvTimeConverter getTimeConverter() { return timeConverter; }

    public void addActivityGraphic(IlvActivityGraphic graphic) {
        graphics.add(graphic);
        if (layer != null)
            layer.addObject(graphic);
    }

    public int getActivityGraphicCount() { return graphics.size(); }

    public IlvActivityGraphic getActivityGraphic(int index) { return graphics.get(index); }

    public IlvActivityGraphic getActivityGraphic(IlvActivity activity) {
        for (IlvActivityGraphic g : graphics)
            if (g.getActivity() == activity)
                return g;
        return null;
    }

    /** The last graphic of the row that contains the point, or null. */
    public IlvGraphic getActivityGraphic(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        for (int i = graphics.size() - 1; i >= 0; i--)
            if (graphics.get(i).contains(p, tp, t))
                return graphics.get(i);
        return null;
    }

    public IlvReservationGraphic getReservationGraphic(IlvReservation reservation) {
        for (IlvActivityGraphic g : graphics)
            if (g instanceof IlvReservationGraphic
                && ((IlvReservationGraphic) g).getReservation() == reservation)
                return (IlvReservationGraphic) g;
        return null;
    }

    /** The layer the row belongs to. */
    IlvManagerLayer a() { return layer; }

    /** Sets the visibility. */
    void a(boolean visible) { this.visible = visible; }

    /** Joins a layer, or leaves it with null; the graphics leave the old layer. */
    void a(IlvManagerLayer layer) {
        if (this.layer != null)
            for (IlvActivityGraphic g : graphics)
                this.layer.removeObject(g);
        this.layer = layer;
    }

    /** Sets the top. */
    void a(float top) { this.top = top; }

    /** The horizontal extent of the row's graphics; y and height are 0. */
    IlvRect a(IlvTransformer t) {
        float min = 0, max = 0;
        boolean first = true;
        for (IlvActivityGraphic g : graphics) {
            IlvRect b = g.boundingBox(t);
            min = first ? b.x : Math.min(min, b.x);
            max = first ? b.x + b.width : Math.max(max, b.x + b.width);
            first = false;
        }
        return new IlvRect(min, 0, max - min, 0);
    }

    /** Applies f to the graphics inside the rectangle. */
    void a(IlvRect rect, IlvRect grabbedRect, IlvApplyObject f, Object arg, IlvTransformer t) {
        for (IlvActivityGraphic g : graphics) {
            IlvRect b = g.boundingBox(t);
            if (b.x >= rect.x && b.y >= rect.y && b.x + b.width <= rect.x + rect.width
                && b.y + b.height <= rect.y + rect.height)
                f.apply(g, arg);
        }
    }

    /** Applies f to the graphics that meet the rectangle. */
    void b(IlvRect rect, IlvRect grabbedRect, IlvApplyObject f, Object arg, IlvTransformer t) {
        for (IlvActivityGraphic g : graphics) {
            IlvRect b = g.boundingBox(t);
            if (b.x <= rect.x + rect.width && rect.x <= b.x + b.width
                && b.y <= rect.y + rect.height && rect.y <= b.y + b.height)
                f.apply(g, arg);
        }
    }

    /** Sets the height. */
    void b(int height) { this.height = height; }

    /** Attached to its layer: the graphics join it. */
    void d() {
        for (IlvActivityGraphic g : graphics)
            layer.addObject(g);
    }

    /** Detached from its layer. */
    void e() {
    }

    /** Updates the graphics after a change of converter or layout. */
    void f() {
        for (IlvActivityGraphic g : graphics)
            g.a();
    }

    /** Whether the row has graphics to lay out. */
    boolean j() { return !graphics.isEmpty(); }
}
