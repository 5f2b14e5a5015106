// Stand-in for the chart library's Swing helpers: HTML tool tips.
package ilog.views.util.swing;

public class IlvSwingUtil {
    /** Swing renders HTML in tool tips. */
    public static boolean isHTMLToolTipsSupported() {
        return true;
    }

    /** An HTML tool tip with the first <code>count</code> lines, one under the other. */
    public static String createMultiLineToolTipText(String[] lines, int count) {
        StringBuilder b = new StringBuilder("<html>");
        for (int i = 0; i < Math.min(count, lines.length); i++) {
            if (i > 0)
                b.append("<br>");
            b.append(lines[i]);
        }
        return b.append("</html>").toString();
    }
}
