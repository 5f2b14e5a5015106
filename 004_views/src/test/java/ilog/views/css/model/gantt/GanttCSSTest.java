/*
 * Checks how the Gantt CSS model arranges rules for the activity type: a rule nests under the rule
 * with one fewer selector part, and trimming merges rules whose selectors are equal.
 */
package ilog.views.css.model.gantt;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.gantt.GanttTestModels;
import ilog.views.util.styling.IlvCSSDeclaration;

import org.junit.jupiter.api.Test;

class GanttCSSTest {
    /**
     * Every rule sets its single property to "1", so the property names alone tell the merged
     * declarations apart.
     */
    private static IlvRule rule(String[] classes, String[] pseudo, Object[] attributes, String property) {
        IlvRule rule = new IlvRule(new IlvSelector("activity", null, classes, pseudo, attributes));
        rule.setDeclaration(new IlvCSSDeclaration(property, "1"));
        return rule;
    }

    @Test
    void nestsRulesUnderTheirBaseAndMergesEqualSelectors() {
        IlvRule base = rule(null, null, null, "class");
        IlvRule late = rule(new String[] {"late"}, null, null, "background");
        IlvRule selectedLate = rule(new String[] {"late"}, new String[] {"selected"}, null, "foreground");
        IlvRule withAttribute = rule(new String[] {"late"}, new String[] {"selected"}, new Object[] {"due"}, "label");
        IlvRule lateAgain = rule(new String[] {"late"}, null, null, "label");
        IlvGanttCSS css = new IlvGanttCSS(GanttTestModels.chart(), null);
        css.setRules(new IlvRule[] {base, late, selectedLate, withAttribute, lateAgain});

        IlvRule[] top = css.getAllRules(false);
        assertEquals(1, top.length);
        assertEquals("activity", top[0].getSelectorString());
        // The base rule is the only top-level rule, yet the deep listing holds all five, including
        // the duplicate activity.late.
        assertEquals(5, css.getAllRules(true).length);
        // Attribute rules go under their pseudo-class rule, which goes under its class rule.
        IlvRule selected = css.getAllRules(true)[1].getChildren()[0];
        assertEquals("activity.late:selected", selected.getSelectorString());
        assertEquals("activity.late:selected[due]", selected.getChildren()[0].getSelectorString());

        // The two activity.late rules merge into one that carries both background and label, which
        // leaves four rules.
        css.trimRules();
        IlvRule[] all = css.getAllRules(true);
        assertEquals(4, all.length);
        for (IlvRule r : all)
            if (r.getSelectorString().equals("activity.late"))
                assertEquals(2, r.getCSSDeclarations().length);
    }
}
