// Stand-in for the chart library's parsing of request parameter values.
package ilog.views.gantt.servlet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public final class IlvParameterUtil {

    private IlvParameterUtil() {
    }

    public static String[] parseStringArray(String value, String delimiters) {
        List<String> items = new ArrayList<>();
        StringTokenizer t = new StringTokenizer(value, delimiters);
        while (t.hasMoreTokens()) {
            items.add(t.nextToken().trim());
        }
        return items.toArray(new String[0]);
    }

    /** Comma-separated items. */
    public static String[] parseStringArray(String value) {
        return parseStringArray(value, ",");
    }

    /** "true" or "false", in any case. */
    public static boolean parseBoolean(String value) throws NumberFormatException {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        throw new NumberFormatException("not a boolean: " + value);
    }

    /** Milliseconds since 1970. */
    public static Date parseDate(String value) throws NumberFormatException {
        return new Date(Long.parseLong(value.trim()));
    }
}
