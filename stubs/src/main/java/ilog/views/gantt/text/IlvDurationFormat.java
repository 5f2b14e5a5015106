// Stand-in for the chart library's duration format: H_M_S gives "26:03:05", LARGEST_UNIT_MEDIUM
// "1 day", TIME_UNIT_MEDIUM "1 day 2 hours 3 minutes 5 seconds" and TIME_UNIT_SHORT "1d 2h 3m 5s"
// (zero units left out, whole units only).
package ilog.views.gantt.text;

import ilog.views.gantt.IlvDuration;

public class IlvDurationFormat {

    public static final int H_M_S = 0;
    public static final int LARGEST_UNIT_MEDIUM = 1;
    public static final int TIME_UNIT_MEDIUM = 2;
    public static final int TIME_UNIT_SHORT = 3;

    private static final long[] UNITS = {24 * 3600000L, 3600000L, 60000L, 1000L};
    private static final String[] NAMES = {"day", "hour", "minute", "second"};

    private final int style;

    public IlvDurationFormat(int style) {
        if (style < H_M_S || style > TIME_UNIT_SHORT) {
            throw new IllegalArgumentException("unknown duration style " + style);
        }
        this.style = style;
    }

    public String format(IlvDuration duration) {
        long ms = duration.getMillis();
        String sign = ms < 0 ? "-" : "";
        ms = Math.abs(ms);
        if (style == H_M_S) {
            return String.format("%s%d:%02d:%02d", sign, ms / 3600000, ms / 60000 % 60, ms / 1000 % 60);
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < UNITS.length; i++) {
            long n = ms / UNITS[i];
            ms -= n * UNITS[i];
            if (n == 0 && !(i == UNITS.length - 1 && b.length() == 0)) {
                continue;
            }
            if (b.length() > 0) {
                b.append(' ');
            }
            b.append(n).append(style == TIME_UNIT_SHORT ? NAMES[i].substring(0, 1)
                                                        : " " + NAMES[i] + (n == 1 ? "" : "s"));
            if (style == LARGEST_UNIT_MEDIUM) {
                break;
            }
        }
        return sign + b;
    }
}
