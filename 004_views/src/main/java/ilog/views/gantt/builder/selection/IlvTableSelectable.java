package ilog.views.gantt.builder.selection;

import ilog.views.gantt.styling.IlvGanttCSSModel;
import ilog.views.gantt.swing.IlvJTable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Utility class to manage a {@link ilog.views.gantt.swing.IlvJTable}
 * in the decoration layer.
 *
 * @see IlvJTable
 */
public class IlvTableSelectable
    extends IlvGenericBeanSelectable {

    /**
     * Creates a new IlvTableSelectable which is able to draw a
     * selection representing the table.
     *
     * @param table The table which needs to be selected
     * @param model       The model used to compute the type name for selection
     *                    and the selection style name
     */
    public IlvTableSelectable(IlvJTable table, IlvGanttCSSModel model) {
        super(table, model, "table");
    }

    @Override
    public void drawSelection(Graphics g) {
        Component parent = getParent();
        Component component = parent;
        // When the table's parent sits in a viewport, the selection outlines the component
        // enclosing that viewport, not only the table.
        if (parent.getParent() instanceof JViewport) {
            component = ((JViewport) parent.getParent()).getParent();
            // shift the graphics into the coordinate space of the scroll pane
            Point p = SwingUtilities.convertPoint(parent, new Point(0, 0), component);
            // Translating by the negative offset maps drawing in the enclosing component's
            // coordinates onto a graphics in the parent's coordinates.
            g.translate(-p.x, -p.y);
        }
        Rectangle r;
        if (component instanceof JComponent) {
            r = ((JComponent) component).getVisibleRect();
        }
        else {
            // The bounds are moved to the origin so the rectangle matches the graphics set up
            // above.
            r = component.getBounds();
            r.setLocation(0, 0);
        }
        IlvSelectionUtil.drawGenericSelection(g, r);
    }
}
