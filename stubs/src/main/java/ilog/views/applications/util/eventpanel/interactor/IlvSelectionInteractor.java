// Stand-in for the event-panel toolkit's selection interactor: a trapped click picks the component under the
// mouse, asks the subclass for its selectable and selects it; selected parts are drawn as the ghost.
package ilog.views.applications.util.eventpanel.interactor;

import ilog.views.applications.util.eventpanel.IlvEventPanelInteractor;
import ilog.views.applications.util.eventpanel.IlvEventPanelSelectionManager;
import ilog.views.applications.util.eventpanel.IlvSelectable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class IlvSelectionInteractor extends IlvEventPanelInteractor {

    public IlvEventPanelSelectionManager getSelectionManager() {
        return getEventPanel().getSelectionManager();
    }

    /** Handles a click (point in the coordinates of the event panel's component). */
    public void processMouseEvent(MouseEvent e) {
        Point p = e.getPoint();
        Component target = getTargetComponent(p);
        if (target == null) {
            return;
        }
        Point tp = SwingUtilities.convertPoint(getEventPanel().getComponent(), p, target);
        IlvSelectable s = findSelectable(target, tp);
        if (s != null) {
            performSelection(s, e.isShiftDown());
            if (e.getClickCount() > 1) {
                edit(s);
            }
        }
    }

    protected Component getTargetComponent(Point p) {
        return getEventPanel().getComponent().getComponentAt(p);
    }

    protected IlvSelectable findSelectable(Component comp, Point p) {
        return getSelectable(comp);
    }

    protected IlvSelectable getSelectable(Object o) {
        return o instanceof IlvSelectable ? (IlvSelectable) o : null;
    }

    protected boolean performSelection(IlvSelectable s, boolean shift) {
        if (!shift) {
            resetSelection();
        }
        getSelectionManager().select(s);
        return true;
    }

    /** Selects (or unselects) the selectable of the object. */
    public void select(Object o, boolean select) {
        IlvSelectable s = getSelectable(o);
        if (s == null) {
            return;
        }
        if (select) {
            getSelectionManager().select(s);
        } else {
            getSelectionManager().unselect(s);
        }
    }

    /** Clears the selection without telling the selection listeners (a new selection follows). */
    public void resetSelection() {
        getSelectionManager().clear();
        getEventPanel().getGlassPane().repaint();
    }

    protected void edit(IlvSelectable s) {
    }

    public void drawGhost(Graphics g) {
        getEventPanel().drawSelections(g);
    }
}
