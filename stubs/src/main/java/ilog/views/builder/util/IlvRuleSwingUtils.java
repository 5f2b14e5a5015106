// Stand-in for the designer's rule helpers: warns when a rule has the same selector as one of the document.
package ilog.views.builder.util;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.css.model.IlvRule;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class IlvRuleSwingUtils {
    /**
     * Returns true when no other rule of the document has the rule's selector, or when the user accepts the
     * redundant rule; false otherwise (always false without a display).
     */
    public static boolean manageRedundantRule(IlvRule rule, IlvBuilderDocument document, Component parent) {
        for (IlvRule r : document.getRules(true)) {
            if (r != rule && r.getSelectorString().equals(rule.getSelectorString())) {
                return !GraphicsEnvironment.isHeadless()
                    && JOptionPane.showConfirmDialog(parent, "A rule with this selector exists. Keep both?",
                                                     "Style rule", JOptionPane.YES_NO_OPTION)
                       == JOptionPane.YES_OPTION;
            }
        }
        return true;
    }
}
