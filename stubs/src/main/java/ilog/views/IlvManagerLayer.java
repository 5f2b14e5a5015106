// Stand-in for the chart library's manager layer: the graphics of one layer of a manager, with
// the maps, hit test and bounding box the manager asks of it.
package ilog.views;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IlvManagerLayer implements Serializable {
    private transient IlvManager manager;
    private int index = -1;
    private boolean visible = true;
    private boolean quadtreeEnabled = true;
    private final List<IlvGraphic> objects = new ArrayList<IlvGraphic>();

    void attach(IlvManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public IlvManager getManager() { return manager; }

    public int getIndex() { return index; }

    /**
     * Always true in this stub, which has no way to hide the layer; in the library a manager can
     * hide a layer, and this then returns false.
     */
    public boolean isVisible() { return visible; }

    public boolean isQuadtreeEnabled() { return quadtreeEnabled; }

    public void setQuadtreeEnabled(boolean enabled) { quadtreeEnabled = enabled; }

    public void addObject(IlvGraphic obj) { objects.add(obj); }

    public void removeObject(IlvGraphic obj) { objects.remove(obj); }

    public int getCardinal() { return objects.size(); }

    void removeAll() { objects.clear(); }

    List<IlvGraphic> objects() { return objects; }

    public void mapInside(IlvRect rect, IlvRect grabbedRect, IlvApplyObject f, Object arg,
                          IlvTransformer t) {
        for (IlvGraphic g : new ArrayList<IlvGraphic>(objects)) {
            IlvRect b = g.boundingBox(t);
            if (b.x >= rect.x && b.y >= rect.y && b.x + b.width <= rect.x + rect.width
                && b.y + b.height <= rect.y + rect.height)
                f.apply(g, arg);
        }
    }

    public void mapIntersects(IlvRect rect, IlvRect grabbedRect, IlvApplyObject f, Object arg,
                              IlvTransformer t) {
        for (IlvGraphic g : new ArrayList<IlvGraphic>(objects)) {
            IlvRect b = g.boundingBox(t);
            if (b.x <= rect.x + rect.width && rect.x <= b.x + b.width
                && b.y <= rect.y + rect.height && rect.y <= b.y + b.height)
                f.apply(g, arg);
        }
    }

    /** The topmost graphic containing the point, or null. */
    public IlvGraphic getObject(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        for (int i = objects.size() - 1; i >= 0; i--)
            if (objects.get(i).contains(p, tp, t))
                return objects.get(i);
        return null;
    }

    public IlvRect computeBBox(IlvTransformer t) {
        IlvRect r = null;
        for (IlvGraphic g : objects) {
            IlvRect b = g.boundingBox(t);
            if (r == null) {
                r = b;
            } else {
                float x = Math.min(r.x, b.x), y = Math.min(r.y, b.y);
                r = new IlvRect(x, y, Math.max(r.x + r.width, b.x + b.width) - x,
                                Math.max(r.y + r.height, b.y + b.height) - y);
            }
        }
        return r == null ? new IlvRect() : r;
    }
}
