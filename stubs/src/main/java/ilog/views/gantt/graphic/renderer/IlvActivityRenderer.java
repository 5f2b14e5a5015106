// Stand-in for the chart library's activity renderer: how an activity graphic is drawn, hit,
// bounded, selected and explained.
package ilog.views.gantt.graphic.renderer;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.swing.IlvPopupMenuManager;

import java.awt.Graphics;

import javax.swing.JPopupMenu;

public interface IlvActivityRenderer {
    void draw(Graphics g, IlvActivityGraphic graphic, IlvTransformer t);

    boolean contains(IlvActivityGraphic graphic, IlvPoint p, IlvPoint tp, IlvTransformer t);

    IlvRect getBounds(IlvActivityGraphic graphic, IlvTransformer t);

    boolean isRedrawNeeded(IlvActivityGraphic graphic, ActivityEvent event);

    boolean isRelayoutNeeded(IlvActivityGraphic graphic, ActivityEvent event);

    IlvSelection makeSelection(IlvActivityGraphic graphic);

    String getToolTipText(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t);

    JPopupMenu getPopupMenu(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t,
                            IlvManagerView view, IlvPopupMenuManager manager);

    String getPopupMenuName();
}
