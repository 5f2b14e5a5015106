// Stand-in for the chart library's renderer that draws an activity with a composite graphic (plain: it
// holds the graphic and draws nothing).
package ilog.views.gantt.graphic.renderer.composite;

import ilog.views.IlvGraphic;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;
import ilog.views.graphic.composite.IlvCompositeGraphic;

public class IlvActivityCompositeGraphicRenderer implements IlvActivityRenderer {
    private final IlvGraphic graphic = new IlvCompositeGraphic();

    /** The composite graphic that draws the activity. */
    public IlvGraphic getGraphic() {
        return graphic;
    }
}
