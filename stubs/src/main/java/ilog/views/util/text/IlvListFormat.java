// Stand-in for the chart library's list format: style 0 joins the items with ", ".
package ilog.views.util.text;

import java.util.Locale;

public class IlvListFormat {

    private IlvListFormat() {
    }

    public static IlvListFormat getInstance(int style, Locale locale) {
        if (style != 0) {
            throw new IllegalArgumentException("unknown list style " + style);
        }
        return new IlvListFormat();
    }

    public String format(String[] items) {
        return String.join(", ", items);
    }
}
