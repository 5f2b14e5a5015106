package ilog.views.gantt.builder.selection;

import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.gantt.styling.IlvGanttCSSModel;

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
}
