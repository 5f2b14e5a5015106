// Stand-in for the chart library's activity renderer: how an activity graphic is drawn, hit,
// bounded, selected and explained. What a renderer leaves out, it does plainly: it draws, hits,
// selects and explains nothing, and asks for a redraw on every change.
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
    default void draw(Graphics g, IlvActivityGraphic graphic, IlvTransformer t) {
    }

    default boolean contains(IlvActivityGraphic graphic, IlvPoint p, IlvPoint tp, IlvTransformer t) {
        return false;
    }

    default IlvRect getBounds(IlvActivityGraphic graphic, IlvTransformer t) {
        return new IlvRect();
    }

    default boolean isRedrawNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        return true;
    }

    default boolean isRelayoutNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        return false;
    }

    default IlvSelection makeSelection(IlvActivityGraphic graphic) {
        return null;
    }

    default String getToolTipText(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t) {
        return null;
    }

    default JPopupMenu getPopupMenu(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t,
                                    IlvManagerView view, IlvPopupMenuManager manager) {
        return null;
    }

    default String getPopupMenuName() {
        return null;
    }
}
