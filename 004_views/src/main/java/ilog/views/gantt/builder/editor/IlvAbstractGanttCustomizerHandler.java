/*
 * Base class for Gantt customizer handlers. Subclasses decide which beans they match and build the
 * CSS editor; this class builds that editor once per handler and reuses it. Later style add/remove
 * events point the same editor at the bean described by the changed rule.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.editor.IlvCSSCustomizer;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.IlvAbstractCustomizerHandler;
import ilog.views.css.model.IlvRule;

public abstract class IlvAbstractGanttCustomizerHandler
    extends IlvAbstractCustomizerHandler
{
    private IlvCSSCustomizer customizer;

    public abstract boolean match(Object bean, Class type);

    public abstract IlvCSSCustomizer getEditor(IlvBuilderDocument document);

    public IlvCSSCustomizer getCustomizer(IlvBuilderDocument document,
                                          Object bean) {
        setDocument(document);
        // The editor is built on the first call only. Later calls just record the new document and
        // return the same instance, whatever bean is passed.
        if (customizer == null) {
            customizer = getEditor(document);
        }
        return customizer;
    }

    public void styleChange(StyleChangeEvent event) {
        if (event instanceof StyleChangeEvent.AddRemove) {
            IlvRule rule = event.getRule();
            if (rule != null) {
                IlvBuilderDocument document = getDocument();
                // When no bean can be built from the rule, the first object the rule matches is
                // used, and an empty match is an error. The customizer field must already be set,
                // so getCustomizer has to run before any event arrives.
                Object bean = document.makeBeanFromRule(rule);
                if (bean == null) {
                    Object[] array = document.getMatchingObjects(rule);
                    if (array == null || array.length < 1) {
                        throw new RuntimeException("Unexpected: matching objects not found for " + rule);
                    } else {
                        bean = array[0];
                    }
                }
                customizer.setObject(bean);
                customizer.updateDeclarationIcons(document);
            }
        }
    }
}
