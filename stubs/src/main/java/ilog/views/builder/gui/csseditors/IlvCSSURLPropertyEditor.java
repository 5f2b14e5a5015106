// Stand-in for the designer's CSS editor of a URL property; its bean editor is the URL text field itself.
package ilog.views.builder.gui.csseditors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

public class IlvCSSURLPropertyEditor extends CSSPropertyEditorSupport {
    private final URLEditor editor = new URLEditor();

    /** constraint: the kind of file the URL names (such as an image or an SVG file). */
    public IlvCSSURLPropertyEditor(String name, String constraint) {
        super(name);
    }

    public PropertyEditor getPropertyEditor() {
        return editor;
    }

    /** The text field of the URL as a bean property editor. */
    private final class URLEditor extends javax.swing.JComponent implements PropertyEditor {
        public void setValue(Object value) {
            field.setText(value == null ? "" : value.toString());
        }

        public Object getValue() {
            return field.getText();
        }

        public String getAsText() {
            return field.getText();
        }

        public void setAsText(String text) {
            field.setText(text);
        }

        public boolean isPaintable() {
            return false;
        }

        public void paintValue(Graphics g, Rectangle box) {
        }

        public String getJavaInitializationString() {
            return null;
        }

        public String[] getTags() {
            return null;
        }

        public Component getCustomEditor() {
            return field;
        }

        public boolean supportsCustomEditor() {
            return true;
        }
    }
}
