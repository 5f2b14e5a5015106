// Stand-in for the chart library's summary renderer: a composite of a main bar and start and end symbols
// (renderers 0, 1 and 2, each of which may be missing), drawn as its composite draws them.
package ilog.views.gantt.graphic.renderer;

public class IlvActivitySummary extends IlvActivityCompositeRenderer {
    public IlvActivitySummary() {
        for (int i = 0; i < 3; i++)
            setRenderer(i, null);
    }

    public void setMainBar(IlvActivityRenderer renderer) { setRenderer(0, renderer); }

    public void setStartSymbol(IlvActivityRenderer renderer) { setRenderer(1, renderer); }

    public void setEndSymbol(IlvActivityRenderer renderer) { setRenderer(2, renderer); }
}
