// Stand-in for the chart library's composite renderer: renderers drawn one over the other.
package ilog.views.gantt.graphic.renderer;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.interactor.IlvActivityGraphicSelection;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

public class IlvActivityCompositeRenderer implements IlvActivityRenderer {
    private final List<IlvActivityRenderer> renderers = new ArrayList<IlvActivityRenderer>();
    private String popupMenuName;

    public int getSize() { return renderers.size(); }

    public IlvActivityRenderer getRenderer(int index) { return renderers.get(index); }

    public void setRenderer(int index, IlvActivityRenderer renderer) {
        if (index == renderers.size())
            renderers.add(renderer);
        else
            renderers.set(index, renderer);
    }

    public String getPopupMenuName() { return popupMenuName; }

    public void setPopupMenuName(String name) { popupMenuName = name; }

    public void draw(Graphics g, IlvActivityGraphic graphic, IlvTransformer t) {
        for (IlvActivityRenderer r : renderers)
            if (r != null)
                r.draw(g, graphic, t);
    }

    public boolean contains(IlvActivityGraphic graphic, IlvPoint p, IlvPoint tp, IlvTransformer t) {
        for (IlvActivityRenderer r : renderers)
            if (r != null && r.contains(graphic, p, tp, t))
                return true;
        return false;
    }

    public IlvRect getBounds(IlvActivityGraphic graphic, IlvTransformer t) {
        IlvRect u = null;
        for (IlvActivityRenderer r : renderers) {
            if (r == null)
                continue;
            IlvRect b = r.getBounds(graphic, t);
            if (u == null) {
                u = b;
            } else {
                float x = Math.min(u.x, b.x), y = Math.min(u.y, b.y);
                u = new IlvRect(x, y, Math.max(u.x + u.width, b.x + b.width) - x,
                                Math.max(u.y + u.height, b.y + b.height) - y);
            }
        }
        return u == null ? new IlvRect() : u;
    }

    public boolean isRedrawNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        for (IlvActivityRenderer r : renderers)
            if (r != null && r.isRedrawNeeded(graphic, event))
                return true;
        return false;
    }

    public boolean isRelayoutNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        for (IlvActivityRenderer r : renderers)
            if (r != null && r.isRelayoutNeeded(graphic, event))
                return true;
        return false;
    }

    public IlvSelection makeSelection(IlvActivityGraphic graphic) {
        return new IlvActivityGraphicSelection(graphic, null);
    }

    public String getToolTipText(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t) {
        for (int i = renderers.size() - 1; i >= 0; i--)
            if (renderers.get(i) != null && renderers.get(i).contains(graphic, p, p, t))
                return renderers.get(i).getToolTipText(graphic, p, t);
        return null;
    }
}
