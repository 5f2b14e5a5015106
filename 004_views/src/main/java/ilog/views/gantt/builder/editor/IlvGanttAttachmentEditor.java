/*
 * Edits attachment constraints with a Gantt-specific form and adds a checkbox that produces a
 * "childSize" CSS declaration. The checkbox editor keeps one declaration. Each click copies the
 * box's selected state into that declaration and fires a style change carrying a fresh copy of it.
 * Its other IlvCSSPropertyEditor methods do nothing or return null or empty values.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.IlvAttachmentEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.cssbeans.IlvCSSBeans;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JCheckBox;

import org.w3c.dom.Element;

/**
 * Editor for attachment constraints in a Gantt chart.
 */
public class IlvGanttAttachmentEditor
        extends IlvAttachmentEditor {

    protected URL getFormURL() {
        String url = "IlvGanttAttachmentForm.xml";
        // Resolved relative to the runtime class's package. A missing form throws a
        // RuntimeException rather than returning null.
        URL formURL = this.getClass().getResource(url);
        if (formURL == null) {
            throw new RuntimeException("can't find resource: " + url);
        }
        return formURL;
    }

    protected IlvCSSPropertyEditor createPropertyEditor(String name, Class type, Class javaType, Element element, IlvFormReaderContext ctx) {
        if ("childSizeEnabler".equals(name)) {
            // The checkbox label comes from the form context's "ChildSizeEnabler.Label" string,
            // and the editor is created only for the "childSizeEnabler" name.
            String label = ctx.getString("ChildSizeEnabler.Label");
            return new ChildSizeEnablerEditor(label);
        } else {
            return super.createPropertyEditor(name, type, javaType, element, ctx);
        }
    }

    /**
     * An inner, non-static class, so every instance belongs to an enclosing
     * IlvGanttAttachmentEditor.
     */
    public class ChildSizeEnablerEditor
            extends JCheckBox
            implements IlvCSSPropertyEditor {

        /**
         * Listeners added here receive the events sent by fireStyleChangeEvent.
         */
        private IlvStyleChangeSupport styleChangeSupport = new IlvStyleChangeSupport(this);
        private Declaration declaration;

        public ChildSizeEnablerEditor(String label) {
            super(label);
            declaration = IlvCSSBeans.createDOMImplementation().createDeclaration("childSize");
            // The declaration starts as "true" while the JCheckBox starts unselected. The first
            // click replaces this value with the box's actual state.
            declaration.setValue(Boolean.toString(true));
            bindClickListener();
        }

        @Override
        public Component getComponent() {
            return this;
        }

        @Override
        public void setPropertyValue(Object o, Object o1) {
        }

        @Override
        public Object getPropertyValue(Object o) {
            return null;
        }

        @Override
        public String getStateName() {
            return null;
        }

        @Override
        public void setObject(Object o) {
        }

        @Override
        public void addStyleChangeListener(StyleChangeListener listener) {
            styleChangeSupport.addStyleChangeListener(listener);
        }

        @Override
        public void removeStyleChangeListener(StyleChangeListener listener) {
            styleChangeSupport.removeStyleChangeListener(listener);
        }

        private void bindClickListener() {
            addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Every click fires with applyStyle set to true, so the third argument of the
                    // underlying fire call is false.
                    fireStyleChangeEvent(true);
                }
            });
        }

        @Override
        public void fireStyleChangeEvent(boolean applyStyle) {
            // Copies the selected state into the declaration before the declarations are built.
            // For example, an unchecked box yields "false".
            declaration.setValue(Boolean.toString(isSelected()));
            styleChangeSupport.fireStyleChangeEvent(null, (IlvCSSDeclaration[]) getDeclarations(), !applyStyle, null);
        }

        @Override
        public Declaration[] getDeclarations() {
            // Returns a one-element array holding a new declaration with the same property and
            // value. If the property is null, that element is null.
            Declaration l_opts = null;
            if (declaration.getProperty() != null) {
                l_opts = declaration.getDOMImplementation().createDeclaration(declaration.getProperty());
                l_opts.setValue(declaration.getValue());
            }
            return new Declaration[]{l_opts};

        }

        @Override
        public Rule[] getAdditionalRules() {
            // No extra CSS rules are ever contributed.
            return new Rule[0];
        }
    }
}
