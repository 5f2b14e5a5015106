// Stand-in for the chart library's selector context: what a selector editor may offer for a rule.
package ilog.views.css.selector;

import ilog.views.css.model.IlvRule;

public class IlvSelectorContext {

    public String[] getAllowedTags(IlvRule rule) {
        return new String[0];
    }

    public String[] getAllowedPseudoClasses(IlvRule rule) {
        return new String[0];
    }

    public String[] getAllowedAttributes(IlvRule rule) {
        return new String[0];
    }

    /** Attributes the context knows nothing of are strings. */
    public Class getAttributeType(IlvRule rule, String attribute) {
        return String.class;
    }

    /** Whether a selector editor asks (never, here). */
    public boolean inSelectorEditor() {
        return false;
    }

    private IlvRule initialEditableRule;

    /** The rule a selector editor starts from. */
    public void setInitialEditableRule(IlvRule rule) {
        initialEditableRule = rule;
    }
}
