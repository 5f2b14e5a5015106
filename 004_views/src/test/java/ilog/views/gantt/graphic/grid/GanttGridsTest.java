/*
 * Draws the vertical time grid and the weekend grid into a white image 480 by 20 and samples
 * pixels, or reads the line shapes, to check where lines and shading fall. The grid context
 * converts hours from January 1 at midnight and scales only x by the zoom. It exposes no rows, so
 * only the time axis matters.
 */
package ilog.views.gantt.graphic.grid;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.graphic.IlvGanttRow;
import ilog.views.gantt.graphic.IlvLinearTimeConverter;
import ilog.views.gantt.graphic.IlvTimeConverter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class GanttGridsTest {
    /** Hours from Monday January 1 2024, scaled by the zoom. */
    private static IlvGanttGridContext context(double zoom) {
        IlvTimeConverter tc = new IlvLinearTimeConverter(GanttTestModels.jan(1, 0));
        // The matrix puts zoom pixels on each hour in x and leaves y unchanged.
        IlvTransformer t = new IlvTransformer(zoom, 0, 0, 1, 0, 0);
        return new IlvGanttGridContext() {
            public IlvTransformer getTransformer() { return t; }
            public IlvTimeConverter getTimeConverter() { return tc; }
            // The context reports no rows and returns null for any row lookup.
            public int getVisibleGanttRowCount() { return 0; }
            public IlvGanttRow getVisibleGanttRowAt(int vindex) { return null; }
            public IlvGanttRow getVisibleGanttRowAt(IlvPoint p) { return null; }
        };
    }

    private static BufferedImage image() {
        // At zoom 1 this covers 480 hours, that is 20 days from Monday January 1.
        return new BufferedImage(480, 20, BufferedImage.TYPE_INT_RGB);
    }

    /** A white image's graphics, clipped to the image as the sheet clips it. */
    private static Graphics graphics(BufferedImage img) {
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 480, 20);
        g.setClip(0, 0, 480, 20);
        return g;
    }

    private static double step(double zoom) {
        Graphics g = graphics(image());
        java.awt.Shape[] lines = new IlvVerticalGanttGrid().getGridShapes(g, false, context(zoom));
        // The step is measured between the second and third lines, not between the first two.
        return ((Line2D) lines[2]).getX1() - ((Line2D) lines[1]).getX1();
    }

    @Test
    void verticalGridStepFollowsTheZoom() {
        assertEquals(40, step(10), 0.5);   // every 4 hours at 10 pixels an hour
        assertEquals(24, step(1), 0.5);    // every day at 1 pixel an hour
        assertEquals(168 / 2.0, step(0.5), 0.5); // every week
        BufferedImage img = image();
        new IlvVerticalGanttGrid().draw(graphics(img), context(1));
        // At one pixel an hour the day lines fall at x 0, 24, 48 and so on, so x 48 is drawn and x
        // 50, between two lines, stays white.
        assertNotEquals(Color.white.getRGB(), img.getRGB(48, 10));
        assertEquals(Color.white.getRGB(), img.getRGB(50, 10));
    }

    @Test
    void weekendGridShadesSaturdayToMonday() {
        BufferedImage img = image();
        // At zoom 1 day d after January 1 covers x 24d to 24d + 24, so Saturday is d = 5, Sunday
        // 6, Wednesday 2 and the next Monday 7.
        new IlvWeekendGrid().draw(graphics(img), context(1));
        assertNotEquals(Color.white.getRGB(), img.getRGB(5 * 24 + 5, 10));  // Saturday
        assertNotEquals(Color.white.getRGB(), img.getRGB(6 * 24 + 20, 10)); // Sunday
        assertEquals(Color.white.getRGB(), img.getRGB(2 * 24 + 5, 10));     // Wednesday
        assertEquals(Color.white.getRGB(), img.getRGB(7 * 24 + 5, 10));     // Monday
    }
}
