// Stand-in for the chart library's Java 2D helpers.
package ilog.views.util.java2d;

import java.awt.Graphics;

public class IlvG2D {
    public static void fillRect(Graphics g, int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }
}
