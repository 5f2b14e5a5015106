package ilog.views.gantt.builder.selection.graphic;

import ilog.views.gantt.builder.selection.IlvStyle;

import java.awt.Graphics;

/**
 * Interface to represent graphic markers used in the internal graphic
 * editor. The most common markers used throughout the editor are described as
 * constants of this interface, but other kinds of markers may be used. A
 * marker can be drawn using the render method.
 */
public interface IlvMarker {

    /**
     * Constant defining a marker that is represented by a square shape. This
     * marker can be obtained by calling {@link IlvMarkerFactory#getSquareMarker}.
     *
     * @see IlvMarkerFactory#getSquareMarker()
     */
    public static final int SQUARE = 1;
    /**
     * Constant defining a marker that is represented by a plus shape. This
     * marker can be obtained by calling {@link IlvMarkerFactory#getPlusMarker}.
     *
     * @see IlvMarkerFactory#getPlusMarker()
     */
    public static final int PLUS = 2;
    /**
     * Constant defining a marker that is represented by a cross shape. This
     * marker can be obtained by calling {@link IlvMarkerFactory#getCrossMarker}.
     *
     * @see IlvMarkerFactory#getCrossMarker()
     */
    public static final int CROSS = 3;

    /**
     * This method draws a marker at the horizontal position x and vertical
     * position y. The size parameter specifies its size. It may be not
     * respected by implementors of the method. The graphics context style is
     * set to the one specified in the style parameter before the draw is
     * performed.
     *
     * @param g     The graphics context
     * @param x     The horizontal position of the marker
     * @param y     The vertical position of the marker
     * @param size  The size of the marker
     * @param style The style to be used for drawing
     */
    public void draw(Graphics g, int x, int y, int size, IlvStyle style);

}
