package ilog.views.gantt.builder.selection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * The stroke and colours the selection outlines and handles are drawn with. A style does not
 * change: its setters return a new style.
 */
public class IlvStyle implements Serializable {

    public static final BasicStroke DEFAULT_STROKE = new BasicStroke();

    private final SERBasicStroke stroke;
    private final Color foreground;
    private final Color background;
    private final boolean fillOn;

    /** An outline style: the stroke (a BasicStroke, or null for the default) and its colour. */
    public IlvStyle(Stroke stroke, Color foreground) {
        this(stroke, foreground, null);
    }

    /** A style that fills shapes with the background and outlines them with the foreground. */
    public IlvStyle(Stroke stroke, Color foreground, Color background) {
        this(new SERBasicStroke(stroke == null ? DEFAULT_STROKE : (BasicStroke) stroke),
             foreground, background, background != null);
    }

    private IlvStyle(SERBasicStroke stroke, Color foreground, Color background, boolean fillOn) {
        this.stroke = stroke;
        this.foreground = foreground;
        this.background = background;
        this.fillOn = fillOn;
    }

    public Stroke getStroke() {
        return stroke.getStroke();
    }

    public IlvStyle setStroke(Stroke s) {
        return new IlvStyle(new SERBasicStroke((BasicStroke) s), foreground, background, fillOn);
    }

    /** Filling uses the background, or the foreground when the style has none. */
    public IlvStyle setFillOn(boolean on) {
        return new IlvStyle(stroke, foreground, background, on);
    }

    /** Fills the shape when filling is on, then outlines it. */
    public void draw(Graphics2D g, Shape shape) {
        Stroke oldStroke = g.getStroke();
        Color oldColor = g.getColor();
        if (fillOn) {
            g.setColor(background != null ? background : foreground);
            g.fill(shape);
        }
        g.setStroke(getStroke());
        g.setColor(foreground);
        g.draw(shape);
        g.setStroke(oldStroke);
        g.setColor(oldColor);
    }

    public void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
        draw((Graphics2D) g, new java.awt.geom.Line2D.Float(x1, y1, x2, y2));
    }

    public void renderRect(Graphics g, int x, int y, int width, int height) {
        draw((Graphics2D) g, new java.awt.Rectangle(x, y, width, height));
    }

    /** A square of side 2 x size centred on (x, y). */
    public void renderSquare(Graphics g, int x, int y, int size) {
        renderRect(g, x - size, y - size, 2 * size, 2 * size);
    }
}
