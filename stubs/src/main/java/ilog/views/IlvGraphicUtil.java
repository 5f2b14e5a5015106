// Stand-in for the chart library's graphic helpers.
package ilog.views;

import java.awt.Graphics;
import java.awt.print.PrinterGraphics;

public class IlvGraphicUtil {
    /** Whether the graphics draws onto a printer page. */
    public static boolean isPrinting(Graphics g) {
        return g instanceof PrinterGraphics || g instanceof java.awt.PrintGraphics;
    }
}
