// Stand-in for the chart library's property editor registry: hands on to java.beans.PropertyEditorManager.
package ilog.views.util.beans;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class IlvPropertyEditorManager {
    public static PropertyEditor findEditor(Class type) {
        return PropertyEditorManager.findEditor(type);
    }

    public static void registerEditor(Class type, Class editorClass) {
        PropertyEditorManager.registerEditor(type, editorClass);
    }
}
