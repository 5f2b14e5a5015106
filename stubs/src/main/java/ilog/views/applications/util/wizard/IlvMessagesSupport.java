// Stand-in for the wizard toolkit's message support: the messages of one bundle.
package ilog.views.applications.util.wizard;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IlvMessagesSupport {
    private final ResourceBundle bundle;

    public IlvMessagesSupport(String bundleName) {
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public String getMessage(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
