// Stand-in for the chart library's renderer factory: the renderer an activity is drawn with.
package ilog.views.gantt.graphic;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;

public interface IlvActivityRendererFactory {
    IlvActivityRenderer createActivityRenderer(IlvActivity activity);
}
