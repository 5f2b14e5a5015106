package ilog.views.gantt.builder.selection.graphic;

import ilog.views.gantt.builder.selection.IlvStyle;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * A compound marker. This marker can be used to create complex markers that are
 * a composition of simple ones. So far, only compositions of 2 elements are
 * possible. For compositions of more elements, nest several compound markers
 * when calling the {@link IlvMarkerFactory#createCompoundMarker} method.
 *
 * @see IlvMarker
 * @see IlvMarkerFactory
 */
class IlvCompoundMarker
    implements IlvMarker, Serializable {

    private IlvMarker first;
    private IlvMarker second;

    /**
     * Creates a new IlvCompoundMarker with the two given markers.
     *
     * @param a A marker that will be drawn
     * @param b A marker that will be drawn
     */
    public IlvCompoundMarker(IlvMarker a, IlvMarker b) {
        // No null check here. A null marker fails only later, in draw or toString.
        this.first = a;
        this.second = b;
    }

    public void draw(Graphics g, int x, int y, int size, IlvStyle style) {
        // The second marker is drawn after the first, so it paints over it where they overlap.
        this.first.draw(g, x, y, size, style);
        this.second.draw(g, x, y, size, style);
    }

    /**
     * Returns the first marker of this compound marker.
     *
     * @return the first marker
     */
    public IlvMarker getFirstMarker() {
        return this.first;
    }

    /**
     * Returns the second marker of this compound marker.
     *
     * @return the second marker
     */
    public IlvMarker getSecondMarker() {
        return second;
    }

    @Override
    public String toString() {
        // Nested compounds read left to right. For example, a compound of (Square + Plus) with
        // Cross prints "Square + Plus + Cross".
        return first.toString() + " + " + second;
    }

}
