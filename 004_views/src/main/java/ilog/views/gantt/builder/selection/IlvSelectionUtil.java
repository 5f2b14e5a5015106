package ilog.views.gantt.builder.selection;

import ilog.views.IlvPoint;
import ilog.views.gantt.builder.selection.graphic.IlvMarker;
import ilog.views.gantt.builder.selection.graphic.IlvMarkerFactory;
import ilog.views.util.IlvColorUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A utility class for defining and drawing selection graphic determinants.
 */

public class IlvSelectionUtil {

    /**
     * Selection outline is 2 pixels wide with 5-pixel dashes and gaps. The link variant below uses
     * 3-pixel dashes.
     */
    private final static Stroke dashStroke = new BasicStroke(2f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL, 10f, new float[] { 5, 5 }, 0);
    private final static Stroke shortDashStroke = new BasicStroke(2f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL, 10f, new float[] { 3, 3 }, 0);
    private final static Stroke thinStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL);
    /**
     * Fallback width for getStrokedShape when a style has no BasicStroke wider than 1.
     */
    private final static Stroke outlineStroke = new BasicStroke(7f);
    /**
     * Default width for createStrokedShapes, used to give grid lines a hit area.
     */
    private final static Stroke wideStroke = new BasicStroke(5f);

    private static IlvStyle selectionStyle = new IlvStyle(dashStroke, Color.red);
    private static IlvStyle linkSelectionStyle = new IlvStyle(shortDashStroke, Color.red);

    private static IlvStyle handleStyle = new IlvStyle(thinStroke,
                IlvColorUtil.darker(Color.red), Color.red);
    private static IlvMarker handleMarker = IlvMarkerFactory.getSquareMarker();
    private static int handleSize = 3;

    /**
     * Change the default background and foreground Color of selection graphic.
     * 
     * @param style
     */
    public static void setSelectionStyle(IlvStyle style) {
        // Null is rejected here, because the drawing methods dereference the style without
        // checking.
        if (style == null) {
            throw new IllegalArgumentException("selection style cannot be null.");
        }
        selectionStyle = style;
        // The handle style is rebuilt from the new style with fill on and a 1-pixel stroke, so
        // handles keep matching the selection colours.
        handleStyle = style.setFillOn(true).setStroke(thinStroke);
    }

    /**
     * Returns the style of selection graphic.
     * 
     * @return the style
     */
    public static IlvStyle getSelectionStyle() {
        return selectionStyle;
    }

    /**
     * Change the default background and foreground Color of link selection
     * graphic.
     * 
     * @param style
     */
    public static void setLinkSelectionStyle(IlvStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("selection style cannot be null.");
        }
        linkSelectionStyle = style;
    }

    /**
     * Returns the style of link selection graphic.
     */
    public static IlvStyle getLinkSelectionStyle() {
        return linkSelectionStyle;
    }

    /**
     * Returns the marker to draw selection handles.
     */
    public static IlvMarker getHandleMarker() {
        return handleMarker;
    }

    /**
     * Change the default marker to draw selection handles.
     */
    public static void setHandleMarker(IlvMarker marker) {
        if (marker == null) {
            throw new IllegalArgumentException("selection marker cannot be null.");
        }
        handleMarker = marker;
    }

    /**
     * Returns the selection handle size.
     */
    public static int getHandleSize() {
        return handleSize;
    }

    /**
     * Change the selection handle size.
     */
    public static void setHandleSize(int handleSize) {
        // The value is not checked; drawGenericInnerSelection subtracts it from the width and
        // height.
        IlvSelectionUtil.handleSize = handleSize;
    }

    /**
     * Draw a selection handle.
     */
    public static void drawSelectionHandle(Graphics g, int x, int y) {
        handleMarker.draw(g, x, y, handleSize, handleStyle);
    }

    /**
     * Draw a selection with handles on the given <code>Rectangle</code>.
     * 
     * @param g
     * @param bounds
     */
    public static void drawGenericSelection(Graphics g, Rectangle bounds) {
        drawGenericSelection(g, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Draw a selection with handles on the given rectangle.
     */
    public static void drawGenericSelection(Graphics g, int x, int y, int width, int height) {
        // Handles go on the four corners. Example: (10,20,100,50) puts handles at (10,20),
        // (110,20), (10,70) and (110,70).
        getSelectionStyle().renderRect(g, x, y, width, height);

        drawSelectionHandle(g, x, y);
        drawSelectionHandle(g, x + width, y);
        drawSelectionHandle(g, x, y + height);
        drawSelectionHandle(g, x + width, y + height);
    }

    /**
     * Draw a line selection.
     * 
     * @param g
     * @param p1x
     * @param p1y
     * @param p2x
     * @param p2y
     */
    public static void drawLineSelection(Graphics g, int p1x, int p1y, int p2x, int p2y) {
        getSelectionStyle().drawLine(g, p1x, p1y, p2x, p2y);
        drawSelectionHandle(g, p1x, p1y);
        drawSelectionHandle(g, p2x, p2y);
    }

    /**
     * Draw a selection with handles on the given <code>Rectangle</code> where the
     * selection handle is inside the given <code>Rectangle</code>.
     * 
     * @param g
     * @param bounds
     */
    public static void drawGenericInnerSelection(Graphics g, Rectangle bounds) {
        // Integer division: a size of 3 gives an inset of 1. Example: bounds (0,0,100,50) draw as
        // (1,1,97,47), with handles from (1,1) to (98,48).
        int inset = (getHandleSize() / 2);
        drawGenericSelection(g, bounds.x + inset, bounds.y + inset, bounds.width - getHandleSize(),
                bounds.height - getHandleSize());
    }

    /**
     * Draw the selection outline along the given link points.
     * 
     * @param g2d
     * @param pointArray
     * @param lineWidth
     */
    public static void drawLinkSelection(Graphics2D g2d, IlvPoint[] pointArray, float lineWidth) {
        // Needs at least one point; pointArray[0] is read unconditionally.
        GeneralPath gp = new GeneralPath();
        gp.moveTo(pointArray[0].x, pointArray[0].y);
        for (int i = 1; i < pointArray.length; i++) {
            IlvPoint pt = pointArray[i];
            gp.lineTo(pt.x, pt.y);
        }
        // The stroke is 5 pixels wider than the link, so a 1-pixel link gets a 6-pixel band whose
        // outline is drawn.
        IlvStyle style = getLinkSelectionStyle().setStroke(new BasicStroke(lineWidth + 5f));
        // enlarge line width to show shadow
        getLinkSelectionStyle().draw(g2d, getStrokedShape(gp, style));
    }

    public static Shape getStrokedShape(Shape shape, IlvStyle style) {
        // The style stroke is used only if it is a BasicStroke wider than 1 pixel; otherwise the
        // 7-pixel outline stroke applies.
        Stroke stroke = outlineStroke;
        Stroke styleStroke = style.getStroke();
        if (styleStroke != null && styleStroke instanceof BasicStroke
                && ((BasicStroke)styleStroke).getLineWidth() > 1) {
            stroke = styleStroke;
        }
        return stroke.createStrokedShape(shape);
    }
    
    /**
     * Returns a new array of the same length and leaves the input unchanged. A null stroke means
     * the 5-pixel wide stroke.
     */
    public static Shape[] createStrokedShapes(Shape[] shapes, Stroke stroke){
        if (stroke == null)
            stroke = wideStroke;
        int len = shapes.length;
        Shape[] newShapes = new Shape[len];
        for (int i = 0; i < len; i++) {
            newShapes[i] = stroke.createStrokedShape(shapes[i]);
        }
        return newShapes;
    }
}
