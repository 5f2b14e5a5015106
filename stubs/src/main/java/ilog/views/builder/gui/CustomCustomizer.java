// Stand-in for the designer's editor of a property through a bean property editor (as text).
package ilog.views.builder.gui;

import ilog.views.builder.editor.IlvCSSMicroCustomizer;
import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomCustomizer extends JPanel implements IlvCSSMicroCustomizer {
    private final IlvStyleChangeSupport support = new IlvStyleChangeSupport(this);
    private final PropertyEditor editor;
    private final String propertyName;
    private final JLabel preview;
    private final JTextField field = new JTextField(15);

    public CustomCustomizer(PropertyEditor editor, String propertyName, JFrame frame, JLabel preview,
                            ResourceBundle resources) {
        this.editor = editor;
        this.propertyName = propertyName;
        this.preview = preview;
        add(field);
        field.addActionListener(e -> {
            editor.setAsText(field.getText());
            fireStyleChangeEvent(false);
        });
    }

    public Object getValue() {
        return editor.getValue();
    }

    public void setValue(Object value) {
        editor.setValue(value);
        field.setText(value == null ? "" : editor.getAsText());
        updateLabel(preview, propertyName, field.getText());
    }

    /** Shows the value in the preview label. */
    protected void updateLabel(JLabel label, String name, String value) {
        if (label != null) {
            label.setText(value);
        }
    }

    public void setObject(Object object) {
        setValue(object);
    }

    public void fireStyleChangeEvent(boolean adjusting) {
        support.fireStyleChangeEvent(null, getDeclarations(), adjusting, null);
    }

    public Declaration[] getDeclarations() {
        Declaration d = IlvCSSBeans.createDOMImplementation().createDeclaration(propertyName);
        d.setValue(editor.getValue() == null ? null : editor.getAsText());
        return new Declaration[] {d};
    }

    public Rule[] getAdditionalRules() {
        return null;
    }

    public String getStateName() {
        return null;
    }

    public void addStyleChangeListener(StyleChangeListener l) {
        support.addStyleChangeListener(l);
    }

    public void removeStyleChangeListener(StyleChangeListener l) {
        support.removeStyleChangeListener(l);
    }
}
