// Stand-in for the designer's registry of CSS property editors by property type.
package ilog.views.builder.gui.csseditors;

import ilog.views.appframe.form.IlvFormReaderContext;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class IlvCSSPropertyEditorManager {
    private static final Map<Class, CSSPropertyEditorFactory> factories = new HashMap<Class, CSSPropertyEditorFactory>();

    /** Makes the editor of a property of a form. */
    public interface CSSPropertyEditorFactory {
        IlvCSSPropertyEditor createPropertyEditor(Element styleElement, IlvFormReaderContext context);
    }

    public static synchronized void RegisterMicroEditorFactory(Class type, CSSPropertyEditorFactory factory) {
        factories.put(type, factory);
    }

    /** The factory registered for the type or its nearest superclass, or null. */
    public static synchronized CSSPropertyEditorFactory getFactory(Class type) {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            if (factories.containsKey(c)) {
                return factories.get(c);
            }
        }
        return null;
    }
}
