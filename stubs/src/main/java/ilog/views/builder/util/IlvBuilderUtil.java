// Stand-in for the designer's helpers: loads an icon relative to a class, by path or by bundle key.
package ilog.views.builder.util;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IlvBuilderUtil {
    /** The icon at the path relative to the class, or null when there is none. */
    public static Icon loadIcon(Class c, String path) {
        URL url = path == null ? null : c.getResource(path);
        return url == null ? null : new ImageIcon(url);
    }

    /** The icon whose path the bundle gives under the key. */
    public static Icon loadIcon(Class c, ResourceBundle bundle, String key) {
        try {
            return loadIcon(c, bundle.getString(key));
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
