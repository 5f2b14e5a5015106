// Stand-in helper shared by the designer's CSS property editors: a text field whose value is the property's
// declaration, read and written on the edited bean through its property accessors.
package ilog.views.builder.gui.csseditors;

import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Component;
import java.beans.PropertyDescriptor;

import javax.swing.JPanel;
import javax.swing.JTextField;

abstract class CSSPropertyEditorSupport extends JPanel implements IlvCSSPropertyEditor {
    private final IlvStyleChangeSupport support = new IlvStyleChangeSupport(this);
    final String name;
    final JTextField field = new JTextField(12);
    private Object object;

    CSSPropertyEditorSupport(String name) {
        this.name = name;
        add(field);
        field.addActionListener(e -> fireStyleChangeEvent(false));
    }

    public Component getComponent() {
        return this;
    }

    public void setObject(Object object) {
        this.object = object;
        Object value = getPropertyValue(object);
        field.setText(value == null ? "" : String.valueOf(value));
    }

    /** The bean's value of the property, or null when it has none. */
    public Object getPropertyValue(Object bean) {
        try {
            return new PropertyDescriptor(name, bean.getClass(), "is" + cap(), null).getReadMethod().invoke(bean);
        } catch (Exception e) {
            try {
                return new PropertyDescriptor(name, bean.getClass(), "get" + cap(), null).getReadMethod().invoke(bean);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public void setPropertyValue(Object bean, Object value) {
        field.setText(value == null ? "" : String.valueOf(value));
    }

    private String cap() {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public Declaration[] getDeclarations() {
        Declaration d = IlvCSSBeans.createDOMImplementation().createDeclaration(name);
        d.setValue(field.getText());
        return new Declaration[] {d};
    }

    public Rule[] getAdditionalRules() {
        return null;
    }

    public String getStateName() {
        return null;
    }

    public void fireStyleChangeEvent(boolean adjusting) {
        support.fireStyleChangeEvent(object, getDeclarations(), adjusting, null);
    }

    public void addStyleChangeListener(StyleChangeListener l) {
        support.addStyleChangeListener(l);
    }

    public void removeStyleChangeListener(StyleChangeListener l) {
        support.removeStyleChangeListener(l);
    }
}
