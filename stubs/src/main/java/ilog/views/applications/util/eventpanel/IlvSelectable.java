// Stand-in for the event-panel toolkit's selectable: a picked part that draws its own selection.
package ilog.views.applications.util.eventpanel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.geom.Point2D;

public interface IlvSelectable {
    boolean containsPoint(Point2D p);
    void drawSelection(Graphics g);
    Component getParent();
    Object getTarget();
}
