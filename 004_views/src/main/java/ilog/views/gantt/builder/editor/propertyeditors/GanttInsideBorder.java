package ilog.views.gantt.builder.editor.propertyeditors;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicBorders;

/**
 * This border class is used for drawing the SplitPane separator in Gantt.
 */

public class GanttInsideBorder extends BasicBorders.SplitPaneBorder {
    /**
     * Colors come from the look and feel defaults current at construction, not from later changes.
     */
    public GanttInsideBorder() {
        super
            (
             UIManager.getLookAndFeelDefaults().getColor("SplitPane.highlight"),
             UIManager.getLookAndFeelDefaults().getColor("SplitPane.darkShadow")
             );
    }
}
