// Stand-in for the designer's CSS editor of a property through a bean property editor.
package ilog.views.builder.gui.csseditors;

import java.beans.PropertyEditor;

public class IlvCSSCustomPropertyEditor extends CSSPropertyEditorSupport {
    private final PropertyEditor editor;

    public IlvCSSCustomPropertyEditor(String name, PropertyEditor editor) {
        super(name);
        this.editor = editor;
    }
}
