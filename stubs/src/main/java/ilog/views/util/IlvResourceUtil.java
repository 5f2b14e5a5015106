// Stand-in for the chart library's message bundle helpers; a class's own messages are in the bundle
// named like the class (e.g. ilog/views/gantt/servlet/ServerActionEvent.properties).
package ilog.views.util;

import java.util.Locale;
import java.util.ResourceBundle;

public final class IlvResourceUtil {

    private IlvResourceUtil() {
    }

    public static ResourceBundle getBundle(String name, Locale locale, ClassLoader loader) {
        return ResourceBundle.getBundle(name, locale, loader);
    }

    public static String getCurrentLocaleString(Class c, String key) {
        return getBundle(c.getName(), IlvLocaleUtil.getCurrentLocale(), c.getClassLoader()).getString(key);
    }
}
