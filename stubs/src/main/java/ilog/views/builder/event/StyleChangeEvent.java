// Stand-in for the designer's style change event: declarations set on a rule, rules added or removed, or a
// rule's selector changed; severity 100 means the rule set was replaced.
package ilog.views.builder.event;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.util.EventObject;

public class StyleChangeEvent extends EventObject {
    private IlvRule rule;
    private final IlvCSSDeclaration[] declarations;
    private final IlvRule[] additionalRules;
    private int severity;

    public StyleChangeEvent(Object source, IlvRule rule, IlvCSSDeclaration[] declarations, IlvRule[] additionalRules) {
        super(source);
        this.rule = rule;
        this.declarations = declarations;
        this.additionalRules = additionalRules;
    }

    public IlvRule getRule() {
        return rule;
    }

    public void setRule(IlvRule rule) {
        this.rule = rule;
    }

    public IlvCSSDeclaration[] getDeclarations() {
        return declarations;
    }

    public IlvRule[] getAdditionalRules() {
        return additionalRules;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /** Rules added or removed. */
    public static class AddRemove extends StyleChangeEvent {
        public AddRemove(Object source, IlvRule rule, IlvCSSDeclaration[] declarations, IlvRule[] rules) {
            super(source, rule, declarations, rules);
        }
    }

    public static class Add extends AddRemove {
        public Add(Object source, IlvRule rule, IlvCSSDeclaration[] declarations, IlvRule[] rules) {
            super(source, rule, declarations, rules);
        }
    }

    public static class Remove extends AddRemove {
        public Remove(Object source, IlvRule rule, IlvCSSDeclaration[] declarations, IlvRule[] rules) {
            super(source, rule, declarations, rules);
        }
    }

    /** A rule's selector replaced by another, with the old and new rule names. */
    public static class SelectorChange extends StyleChangeEvent {
        private final IlvSelector selector;
        private final String oldName;
        private final String newName;

        public SelectorChange(Object source, IlvRule rule, IlvSelector selector, String oldName, String newName) {
            super(source, rule, null, null);
            this.selector = selector;
            this.oldName = oldName;
            this.newName = newName;
        }

        public IlvSelector getSelector() {
            return selector;
        }
    }
}
