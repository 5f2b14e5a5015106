// Stand-in for the designer framework's form reader context: the strings of the form being read.
package ilog.views.appframe.form;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IlvFormReaderContext {
    private final ResourceBundle bundle;

    public IlvFormReaderContext(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /** Returns the string of the key, or the key when the form has no bundle or no such key. */
    public String getString(String key) {
        try {
            return bundle != null ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
