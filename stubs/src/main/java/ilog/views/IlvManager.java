// Stand-in for the chart library's graphics manager (plain): holds its adjusting flags and selection.
package ilog.views;

public class IlvManager implements IlvGraphicBag {

    private boolean contentsAdjusting;
    private boolean selectionAdjusting;

    public void setContentsAdjusting(boolean adjusting, boolean redraw) {
        contentsAdjusting = adjusting;
    }

    public boolean isContentsAdjusting() {
        return contentsAdjusting;
    }

    public void setSelectionAdjusting(boolean adjusting) {
        selectionAdjusting = adjusting;
    }

    public boolean isSelectionAdjusting() {
        return selectionAdjusting;
    }

    /** Deselects all graphics (the plain manager holds none). */
    public void deSelectAll(boolean traverse, boolean redraw) {
    }
}
