// Stand-in for the chart library's activity graphic: an activity in a row, drawn and hit
// through its renderer.
package ilog.views.gantt.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;

import java.awt.Graphics;

public class IlvActivityGraphic extends IlvGraphic {
    private IlvGanttRow row;
    private final IlvActivity activity;
    private IlvActivityRenderer renderer;

    public IlvActivityGraphic(IlvGanttRow row, IlvActivity activity, IlvActivityRenderer renderer) {
        this.row = row;
        this.activity = activity;
        this.renderer = renderer;
    }

    public IlvActivity getActivity() { return activity; }

    public IlvGanttRow getGanttRow() { return row; }

    public IlvActivityRenderer getActivityRenderer() { return renderer; }

    public void setActivityRenderer(IlvActivityRenderer renderer) { this.renderer = renderer; }

    public boolean isLeftToRight() { return true; }

    /** The row's rectangle, from its top over its height; x and width are 0. */
    public IlvRect getDefinitionRect(IlvTransformer t) {
        IlvRect r = new IlvRect(0, row.getTop(), 0, row.getHeight());
        if (t != null)
            t.apply(r);
        return r;
    }

    /** Invalidates what the graphic caches of its row's position (nothing here). */
    void a() {
    }

    @Override
    public IlvRect boundingBox(IlvTransformer t) {
        return renderer.getBounds(this, t);
    }

    @Override
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        return renderer.contains(this, p, tp, t);
    }

    @Override
    public void draw(Graphics g, IlvTransformer t) {
        renderer.draw(g, this, t);
    }

    @Override
    public String getToolTipText(IlvPoint p, IlvTransformer t) {
        return renderer.getToolTipText(this, p, t);
    }
}
