// Stand-in for the chart library's summary renderer: a composite of a main bar and start and end symbols
// (renderers 0, 1 and 2), which it holds and hands back.
package ilog.views.gantt.graphic.renderer;

public class IlvActivitySummary extends IlvActivityCompositeRenderer {
    private final IlvActivityRenderer[] parts = new IlvActivityRenderer[3];

    public void setMainBar(IlvActivityRenderer renderer) { parts[0] = renderer; }

    public void setStartSymbol(IlvActivityRenderer renderer) { parts[1] = renderer; }

    public void setEndSymbol(IlvActivityRenderer renderer) { parts[2] = renderer; }

    public IlvActivityRenderer getRenderer(int index) { return parts[index]; }
}
