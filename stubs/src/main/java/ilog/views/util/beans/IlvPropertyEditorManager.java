// Stand-in for the chart library's property editor registry: hands on to java.beans.PropertyEditorManager,
// where the library's shape editor is registered.
package ilog.views.util.beans;

import ilog.views.beans.editor.IlvShapePropertyEditor;

import java.awt.Shape;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class IlvPropertyEditorManager {
    static {
        PropertyEditorManager.registerEditor(Shape.class, IlvShapePropertyEditor.class);
    }

    public static PropertyEditor findEditor(Class type) {
        return PropertyEditorManager.findEditor(type);
    }

    public static void registerEditor(Class type, Class editorClass) {
        PropertyEditorManager.registerEditor(type, editorClass);
    }
}
