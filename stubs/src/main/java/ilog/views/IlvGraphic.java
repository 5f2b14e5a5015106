// Stand-in for the chart library's graphic object: holds its bounds, colours, visibility, tool
// tip and popup menu; draws nothing of its own.
package ilog.views;

import ilog.views.swing.IlvPopupMenuManager;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.JPopupMenu;

public class IlvGraphic implements Serializable {
    private IlvRect bounds = new IlvRect();
    private boolean visible = true;
    private Color foreground = Color.black;
    private Color background = Color.white;
    private String toolTipText;
    private transient JPopupMenu popupMenu;
    private String popupMenuName;

    public void moveResize(IlvRect rect) {
        bounds = new IlvRect(rect.x, rect.y, rect.width, rect.height);
    }

    /** The bounds, mapped through <code>t</code> when it is not null. */
    public IlvRect boundingBox(IlvTransformer t) {
        IlvRect r = new IlvRect(bounds.x, bounds.y, bounds.width, bounds.height);
        if (t != null)
            t.apply(r);
        return r;
    }

    /** Whether the transformed point <code>tp</code> falls inside the bounding box. */
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        IlvRect r = boundingBox(t);
        return tp.x >= r.x && tp.x <= r.x + r.width && tp.y >= r.y && tp.y <= r.y + r.height;
    }

    /**
     * Draws nothing in this stub; in the library, each kind of graphic draws itself here.
     */
    public void draw(Graphics g, IlvTransformer t) {
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public Color getForeground() { return foreground; }

    public void setForeground(Color color) { foreground = color; }

    public Color getBackground() { return background; }

    public void setBackground(Color color) { background = color; }

    public void setToolTipText(String text) { toolTipText = text; }

    public String getToolTipText(IlvPoint p, IlvTransformer t) { return toolTipText; }

    public void setPopupMenu(JPopupMenu menu) { popupMenu = menu; }

    public JPopupMenu getPopupMenu(IlvPoint p, IlvTransformer t, IlvManagerView view,
                                   IlvPopupMenuManager manager) {
        return popupMenu;
    }

    public void setPopupMenuName(String name) { popupMenuName = name; }

    public String getPopupMenuName() { return popupMenuName; }
}
