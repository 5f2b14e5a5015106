// Stand-in for the chart library's locale helper: the current locale is the JVM default.
package ilog.views.util;

import java.util.Locale;

public final class IlvLocaleUtil {

    private IlvLocaleUtil() {
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
