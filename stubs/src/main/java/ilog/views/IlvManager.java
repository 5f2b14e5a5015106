// Stand-in for the chart library's graphics manager (plain): holds its adjusting flags, layers and selection.
package ilog.views;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IlvManager extends IlvGraphic implements IlvGraphicBag {

    private boolean contentsAdjusting;
    private boolean selectionAdjusting;

    public void setContentsAdjusting(boolean adjusting, boolean redraw) {
        contentsAdjusting = adjusting;
    }

    public void setSelectionAdjusting(boolean adjusting) {
        selectionAdjusting = adjusting;
    }

    /** Deselects all graphics. */
    public void deSelectAll(boolean traverse, boolean redraw) {
        selected.clear();
    }

    private final List<IlvManagerLayer> layers = new ArrayList<IlvManagerLayer>();
    private final Set<IlvGraphic> selected = new HashSet<IlvGraphic>();

    /** Adds a layer on top of the others. */
    public void addLayer(IlvManagerLayer layer) {
        layer.attach(this, layers.size());
        layers.add(layer);
    }

    public int getLayersCount() {
        return layers.size();
    }

    public IlvManagerLayer getManagerLayer(int index) {
        return layers.get(index);
    }

    /** Removes every graphic of the layer. */
    public void deleteAll(int layer, boolean redraw) {
        layers.get(layer).removeAll();
    }

    public void setSelected(IlvGraphic graphic, boolean select, boolean redraw) {
        if (select)
            selected.add(graphic);
        else
            selected.remove(graphic);
    }

    public boolean isSelected(IlvGraphic graphic) {
        return selected.contains(graphic);
    }

    /** Starts collecting the areas to redraw. */
    public void initReDraws() {
    }

    /** Redraws the collected areas in the views. */
    public void reDrawViews() {
    }

    /** The graphics of the manager's layers. */
    public IlvGraphicEnumeration getObjects() {
        List<IlvGraphic> all = new ArrayList<IlvGraphic>();
        for (IlvManagerLayer layer : layers)
            all.addAll(layer.objects());
        return new IlvGraphicEnumeration(all.iterator());
    }

    /** The graphic that stands for the manager when it is collapsed, or null. */
    public IlvGraphic getCollapsedGraphic() {
        return null;
    }

    /** The transformer from the manager to the view it draws in. */
    public IlvTransformer getDrawingTransformer(IlvManagerView view) {
        return view.getTransformer();
    }
}
