/*
 * Draws activity renderers into a white image 300 by 60 and samples pixels to check where each one
 * paints. The subject is the Alpha graphic of the shared test chart under a transformer of 10
 * pixels an hour. The graphic renderer is checked for its top and bottom margins and for the times
 * it uses when a time property name is set. The activity bar is checked for its fill, its label,
 * and tooltip text that depends on where the pointer is.
 */
package ilog.views.gantt.graphic.renderer;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.IlvTimeInterval;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.model.IlvNullActivity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ActivityRenderersTest {
    // One unit per hour from January 1, 10 pixels a unit: Alpha (6:00 to 18:00) spans x 60 to 180
    // in the second row (y 20 to 40).
    private final IlvTransformer t = new IlvTransformer(10, 0, 0, 1, 0, 0);
    /**
     * Visible row 1 is the second row of the sheet, and its first graphic is Alpha's.
     */
    private final IlvActivityGraphic alpha =
        GanttTestModels.chart().getGanttSheet().getVisibleGanttRowAt(1).getActivityGraphic(0);

    /**
     * The image is cleared to white first so any pixel a renderer leaves untouched reads as white.
     */
    private static BufferedImage draw(IlvActivityRenderer renderer, IlvActivityGraphic g, IlvTransformer t) {
        BufferedImage img = new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB);
        Graphics gr = img.getGraphics();
        gr.setColor(Color.white);
        gr.fillRect(0, 0, 300, 60);
        renderer.draw(gr, g, t);
        return img;
    }

    @Test
    void graphicRendererDrawsTheGraphicOverTheActivityInsideTheMargins() {
        // The box fills its whole transformed bounding box in red, so the red area shows exactly
        // the bounds the renderer gives it.
        IlvGraphic box = new IlvGraphic() {
            @Override
            public void draw(Graphics g, IlvTransformer tr) {
                g.setColor(Color.red);
                g.fillRect(boundingBox(tr).xFloor(), boundingBox(tr).yFloor(),
                           boundingBox(tr).widthFloor(), boundingBox(tr).heightFloor());
            }
        };
        IlvActivityGraphicRenderer renderer = new IlvActivityGraphicRenderer(box);
        // Margins are fractions of the row height: 0.25 of 20 is 5 pixels at each side, so red
        // runs from y 25 to 35, which is why y 34 is red and y 23 and 36 are white.
        renderer.setTopMargin(0.25f);
        renderer.setBottomMargin(0.25f);
        BufferedImage img = draw(renderer, alpha, t);
        assertEquals(Color.red.getRGB(), img.getRGB(61, 25));
        assertEquals(Color.red.getRGB(), img.getRGB(179, 34));
        assertEquals(Color.white.getRGB(), img.getRGB(120, 23));
        assertEquals(Color.white.getRGB(), img.getRGB(120, 36));
        // x 58 and 182 lie outside the span from 60 to 180.
        assertEquals(Color.white.getRGB(), img.getRGB(58, 30));
        assertEquals(Color.white.getRGB(), img.getRGB(182, 30));

        // a time property name leaves an activity that holds no properties at its own times
        renderer.setStartTimeProperty("ActualStart");
        IlvNullActivity plain = new IlvNullActivity("N", "Plain");
        plain.setTimeInterval(new IlvTimeInterval(GanttTestModels.jan(1, 6), GanttTestModels.jan(1, 18)));
        IlvActivityGraphic plainGraphic = new IlvActivityGraphic(alpha.getGanttRow(), plain, renderer);
        // Red at the same pixel shows the plain activity drawn over 6:00 to 18:00, as Alpha was.
        assertEquals(Color.red.getRGB(), draw(renderer, plainGraphic, t).getRGB(61, 25));
    }

    @Test
    void activityBarDrawsItsLabelAndExplainsStartEndAndName() {
        IlvActivityBar bar = new IlvActivityBar();
        BufferedImage named = draw(bar, alpha, t);
        // Inside the bar, x 170 has the bar's fill colour; x 55 lies before the 6:00 start at x 60
        // and stays white.
        assertEquals(new Color(0x6699cc).getRGB(), named.getRGB(170, 30));
        assertEquals(Color.white.getRGB(), named.getRGB(55, 30));
        assertTrue(blackInside(named), "the activity name is drawn");
        // Clearing the displayed property removes the name, and the bar draws no label at all.
        bar.setDisplayedProperty(null);
        assertFalse(blackInside(draw(bar, alpha, t)), "no label without a property or a label");

        // The expected texts come from the bar's own tooltip format, so the check does not depend
        // on the locale.
        String start = bar.getToolTipDateFormat().format(GanttTestModels.jan(1, 6));
        String end = bar.getToolTipDateFormat().format(GanttTestModels.jan(1, 18));
        // Near the left end the tooltip gives the start, near the right end it gives the end, and
        // in the middle at x 120 it gives only the name.
        assertTrue(bar.getToolTipText(alpha, new IlvPoint(65, 30), t).contains(start));
        assertTrue(bar.getToolTipText(alpha, new IlvPoint(170, 30), t).contains(end));
        assertEquals("Alpha", bar.getToolTipText(alpha, new IlvPoint(120, 30), t));
    }

    /**
     * Scans inside the bar, 2 pixels in from its edges at x 60 to 180 and y 20 to 40, for any pure
     * black pixel, which is taken as the label's text.
     */
    private static boolean blackInside(BufferedImage img) {
        for (int x = 62; x < 178; x++)
            for (int y = 22; y < 38; y++)
                if (img.getRGB(x, y) == Color.black.getRGB())
                    return true;
        return false;
    }
}
