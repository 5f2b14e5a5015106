// Stand-in for the chart library's colour helpers.
package ilog.views.util;

import java.awt.Color;

public final class IlvColorUtil {

    private IlvColorUtil() {
    }

    /** The colour with the given opacity, 0 (clear) to 1 (opaque). */
    public static Color setAlpha(Color c, float alpha) {
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(alpha * 255));
    }

    public static Color darker(Color c) {
        return c.darker();
    }
}
