// Stand-in for the chart library's renderer that draws an activity with a composite graphic.
package ilog.views.gantt.graphic.renderer.composite;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;
import ilog.views.graphic.composite.IlvCompositeGraphic;
import ilog.views.swing.IlvPopupMenuManager;

import java.awt.Graphics;

import javax.swing.JPopupMenu;

public class IlvActivityCompositeGraphicRenderer implements IlvActivityRenderer {
    private final IlvGraphic graphic = new IlvCompositeGraphic();

    /** The composite graphic that draws the activity. */
    public IlvGraphic getGraphic() {
        return graphic;
    }

    public void draw(Graphics g, IlvActivityGraphic graphic, IlvTransformer t) {
    }

    public boolean contains(IlvActivityGraphic graphic, IlvPoint p, IlvPoint tp, IlvTransformer t) {
        return false;
    }

    public IlvRect getBounds(IlvActivityGraphic graphic, IlvTransformer t) {
        return new IlvRect();
    }

    public boolean isRedrawNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        return true;
    }

    public boolean isRelayoutNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        return false;
    }

    public IlvSelection makeSelection(IlvActivityGraphic graphic) {
        return null;
    }

    public String getToolTipText(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t) {
        return null;
    }

    public JPopupMenu getPopupMenu(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t, IlvManagerView view,
                                   IlvPopupMenuManager manager) {
        return null;
    }

    public String getPopupMenuName() {
        return null;
    }
}
