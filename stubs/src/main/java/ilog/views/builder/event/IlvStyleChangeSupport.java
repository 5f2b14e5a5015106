// Stand-in for the designer's helper that keeps style change listeners and fires events to them.
package ilog.views.builder.event;

import ilog.views.css.model.IlvRule;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.util.ArrayList;
import java.util.List;

public class IlvStyleChangeSupport {
    private final Object source;
    private final List<StyleChangeListener> listeners = new ArrayList<StyleChangeListener>();

    public IlvStyleChangeSupport(Object source) {
        this.source = source;
    }

    public void addStyleChangeListener(StyleChangeListener l) {
        listeners.add(l);
    }

    public void removeStyleChangeListener(StyleChangeListener l) {
        listeners.remove(l);
    }

    public void fireStyleChangeEvent(StyleChangeEvent e) {
        for (StyleChangeListener l : new ArrayList<StyleChangeListener>(listeners)) {
            l.styleChange(e);
        }
    }

    /**
     * Fires the declarations (and extra rules) set on the edited object. The flag tells a final change from a
     * passing one; both reach the listeners here.
     */
    public void fireStyleChangeEvent(Object object, IlvCSSDeclaration[] declarations, boolean adjusting,
                                     Rule[] rules) {
        IlvRule[] extra = null;
        if (rules != null) {
            extra = new IlvRule[rules.length];
            System.arraycopy(rules, 0, extra, 0, rules.length);
        }
        fireStyleChangeEvent(new StyleChangeEvent(source, object instanceof IlvRule ? (IlvRule) object : null,
                                                  declarations, extra));
    }
}
