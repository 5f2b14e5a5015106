package ilog.views.gantt.builder.selection;

import ilog.views.gantt.styling.IlvGanttCSSModel;
import ilog.views.gantt.swing.IlvJTableHeader;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Utility class to manage a {@link ilog.views.gantt.swing.IlvJTableHeader}
 * in the decoration layer.
 *
 * @see IlvJTableHeader
 */
public class IlvTableHeaderSelectable
    extends IlvGenericBeanSelectable {

    /**
     * Creates a new IlvTableHeaderSelectable which is able to draw a
     * selection representing the table header.
     *
     * @param tableHeader The table header which needs to be selected
     * @param model       The model used to compute the type name for selection
     *                    and the selection style name
     */
    public IlvTableHeaderSelectable(IlvJTableHeader tableHeader,
                                    IlvGanttCSSModel model) {
        // The header shares the "table" type name with the table selectable.
        super(tableHeader, model, "table");
    }

    @Override
    public void drawSelection(Graphics g) {
        Component parent = getParent();
        Component component = parent;
        // When the header's parent sits in a viewport, the selection is drawn around the component
        // enclosing that viewport instead of the header alone.
        if (parent.getParent() instanceof JViewport) {
            component = ((JViewport) parent.getParent()).getParent();
            // shift the graphics into the coordinate space of the scroll pane
            Point p = SwingUtilities.convertPoint(parent, new Point(0, 0), component);
            // Translating by the negative offset lets the rectangle below, which is in the
            // enclosing component's own coordinates, land in the right place on a graphics in the
            // header's parent coordinates.
            g.translate(-p.x, -p.y);
        }
        Rectangle r;
        if (component instanceof JComponent) {
            r = ((JComponent) component).getVisibleRect();
        }
        else {
            // For a non-Swing component the bounds are moved to the origin, so both branches give
            // a rectangle in the component's own coordinates.
            r = component.getBounds();
            r.setLocation(0, 0);
        }
        IlvSelectionUtil.drawGenericSelection(g, r);
    }
}
