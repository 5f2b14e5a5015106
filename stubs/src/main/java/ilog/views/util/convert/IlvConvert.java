// Stand-in for the chart library's converter registry: registered converters first, then the plain
// text, number, date and colour conversions.
package ilog.views.util.convert;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IlvConvert {

    private static final List<IlvConverter> converters = new CopyOnWriteArrayList<>();
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private IlvConvert() {
    }

    public static void addConverter(IlvConverter converter) {
        converters.add(0, converter);
    }

    /** Converts value to toType; null stays null and a value already of that type is returned as is. */
    public static Object convert(Object value, Class toType) throws IlvConvertException {
        if (value == null || toType.isInstance(value)) {
            return value;
        }
        for (IlvConverter c : converters) {
            if (accepts(c.fromTypes(), value.getClass()) && contains(c.toTypes(), toType)) {
                return c.convert(value, toType);
            }
        }
        if (toType == String.class) {
            return value.toString();
        }
        String text = value.toString().trim();
        try {
            if (value instanceof Number || value instanceof String) {
                Number n = value instanceof Number ? (Number) value : null;
                if (toType == Integer.class || toType == int.class) {
                    return n != null ? Integer.valueOf(n.intValue()) : Integer.valueOf(text);
                } else if (toType == Long.class || toType == long.class) {
                    return n != null ? Long.valueOf(n.longValue()) : Long.valueOf(text);
                } else if (toType == Float.class || toType == float.class) {
                    return n != null ? Float.valueOf(n.floatValue()) : Float.valueOf(text);
                } else if (toType == Double.class || toType == double.class) {
                    return n != null ? Double.valueOf(n.doubleValue()) : Double.valueOf(text);
                } else if (toType == BigDecimal.class) {
                    return new BigDecimal(text);
                } else if (toType == Date.class) {
                    return n != null ? new Date(n.longValue()) : parseDate(text);
                }
            }
            if (toType == Color.class && value instanceof String) {
                return Color.decode(text);
            }
            if ((toType == Boolean.class || toType == boolean.class) && value instanceof String) {
                return Boolean.valueOf(text);
            }
        } catch (NumberFormatException e) {
            throw new IlvConvertException("cannot convert \"" + text + "\" to " + toType.getName());
        }
        throw new IlvConvertException("no converter from " + value.getClass().getName() + " to " + toType.getName());
    }

    private static Date parseDate(String text) throws IlvConvertException {
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                if (text.length() == pattern.length()) {
                    return f.parse(text);
                }
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IlvConvertException("not a date: \"" + text + "\"");
    }

    private static boolean accepts(Class[] types, Class c) {
        for (Class t : types) {
            if (t.isAssignableFrom(c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(Class[] types, Class c) {
        for (Class t : types) {
            if (t == c) {
                return true;
            }
        }
        return false;
    }
}
