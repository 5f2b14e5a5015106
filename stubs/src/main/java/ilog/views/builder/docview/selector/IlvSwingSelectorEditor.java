// Stand-in for the designer's selector editor: shows the selector of the edited rule in a text field, where
// the user types another (Enter applies it), and tells listeners when the rule is loaded or changed.
package ilog.views.builder.docview.selector;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.selector.IlvSelectorContext;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTextField;

public class IlvSwingSelectorEditor {
    private final JTextField field = new JTextField(30);
    private final List<RuleChangedListener> listeners = new ArrayList<RuleChangedListener>();
    private IlvRule rule;
    private IlvSelectorContext context;
    private ResourceBundle resources;
    private boolean typeInformation;

    /** Told when the edited rule changes. */
    public interface RuleChangedListener {
        void ruleChanged(IlvRule rule);
    }

    public IlvSwingSelectorEditor() {
        field.addActionListener(e -> {
            if (rule != null) {
                rule.setSelector(IlvRuleUtils.createRule(null, field.getText()).getSelector());
                fireRuleChanged();
            }
        });
    }

    private void fireRuleChanged() {
        for (RuleChangedListener l : new ArrayList<RuleChangedListener>(listeners)) {
            l.ruleChanged(rule);
        }
    }

    public Component getComponent() {
        return field;
    }

    public void addRuleChangedListener(RuleChangedListener l) {
        listeners.add(l);
    }

    public void setSelectorContext(IlvSelectorContext context) {
        this.context = context;
    }

    public void setApplicationResources(ResourceBundle resources) {
        this.resources = resources;
    }

    public void showTypeInformation() {
        typeInformation = true;
    }

    public IlvRule getEditedRule() {
        return rule;
    }

    /** Loads a copy of the rule (or the rule itself), or for null an empty rule, into the editor. */
    public void loadEditableRule(IlvRule rule, boolean copy) {
        this.rule = rule == null ? new IlvRule(new IlvSelector(null, null, null, null, null))
            : copy ? rule.copy() : rule;
        field.setText(this.rule.getSelectorString());
        fireRuleChanged();
    }

    public void emptyEditor() {
        rule = null;
        field.setText("");
    }
}
