package ilog.views.gantt.builder.selection;

import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.gantt.styling.IlvGanttCSSModel;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Utility class to manage the time scale in the decoration layer.
 *
 * @see IlvTimeScale
 */
public class IlvTimeScaleSelectable
    extends IlvGenericBeanSelectable {

    /**
     * Creates a new IlvTimeScaleSelectable which is able to draw a selection
     * representing the time scale.
     *
     * @param timeScale The time scale which needs to be selected
     * @param model     The model used to compute the type name for selection
     *                  and the selection style name
     */
    public IlvTimeScaleSelectable(IlvTimeScale timeScale,
                                  IlvGanttCSSModel model) {
        super(timeScale, model, "timeScale");
    }

    @Override
    public void drawSelection(Graphics g) {
        // The bounds are moved to the origin, in the same way as the table selectables
        // move the rectangle to the origin.
        Rectangle bounds = getParent().getBounds();
        bounds.setLocation(0, 0);
        IlvSelectionUtil.drawGenericSelection(g, bounds);
    }
}
