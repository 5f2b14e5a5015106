package ilog.views.css.model.gantt;

import ilog.views.css.model.AbstractNode;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModelImpl;
import ilog.views.css.model.IlvRuleModelStrategy;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.model.internal.IlvRuleHelper;
import ilog.views.css.selector.gantt.IlvGanttSelectorContext;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;

/**
 * This class is a specialized CSS rule model for the Gantt activities and constraints.
 */
public class IlvGanttCSS extends IlvRuleModelImpl {

    /**
     * The strategy built here is the one getMatchingGraphicObjects later delegates to.
     */
    public IlvGanttCSS(IlvHierarchyChart gantt, IlvGanttSelectorContext selectorContext) {
        super(new IlvGanttCSSStrategy(gantt, selectorContext));
    }

    /**
     * Nests rules in three passes: attribute selectors, then pseudo-class selectors, then
     * CSS-class selectors, and whatever is left goes directly under ruleModel. Each placed rule is
     * removed from the candidate list, so it can never be chosen as a parent in a later pass.
     * Attribute rules therefore always end up as leaves.
     */
    protected AbstractNode makePartialTree(IlvRule[] rules,
                                           AbstractNode ruleModel) {
        ArrayList<IlvRule> allRules = new ArrayList<IlvRule>();
        allRules.addAll(Arrays.asList(rules));

        ListIterator<IlvRule> it = allRules.listIterator();
        while (it.hasNext()) {
            IlvRule next = it.next();
            IlvSelector selector = next.getSelector();

            if ((selector.getAttributes() != null &&
                    selector.getAttributes().length > 0)) {
                // If this selector has attributes, we must find the rule which has exactly the same
                // properties and pseudo-classes in order to put this one as a child of this one.
                it.remove();
                // Prefers a rule whose CSS classes and pseudo-classes include this rule's, then
                // one without pseudo-classes, then a plain one. A rule with attributes is never a
                // candidate.
                IlvRule parent = findMatchingRule(allRules,
                        selector.getType(),
                        selector.getID(),
                        selector.getCSSclasses(),
                        selector.getPseudoClasses());

                // With no candidate, the rule is attached at the top level rather than dropped.
                if (parent == null)
                    ruleModel.addChild(next);
                else
                    parent.addChild(next);
            }
        }

        it = allRules.listIterator();
        while (it.hasNext()) {
            IlvRule next = it.next();
            IlvSelector selector = next.getSelector();

            // Attribute rules are already gone here. The parent search passes null pseudo-classes,
            // which limits candidates to rules without any pseudo-class.
            if ((selector.getPseudoClasses() != null &&
                    selector.getPseudoClasses().length > 0)) {
                // If this selector has pseudo-classes, we must find the rule which has exactly the same
                // properties in order to put this one as a child of this one.
                it.remove();
                // Find the most suited parent rule based on three steps:
                // 1. exactly the same properties and pseudoClasses
                // 2. exactly the same properties
                // 3. no attributes, pseudo-classes, and properties at all
                IlvRule parent = findMatchingRule(allRules,
                        selector.getType(),
                        selector.getID(),
                        selector.getCSSclasses(), null);

                if (parent == null)
                    ruleModel.addChild(next);
                else
                    parent.addChild(next);
            }
        }

        it = allRules.listIterator();
        while (it.hasNext()) {
            IlvRule next = it.next();
            IlvSelector selector = next.getSelector();

            // Passing null classes and pseudo-classes lets any remaining rule with no attributes,
            // no pseudo-classes and the same type and ID qualify.
            if (!isEmpty(selector.getCSSclasses())) {
                // If this selector has CSS classes, it becomes a child of the rule
                // with the same type and ID.
                it.remove();
                // Find the most suited parent rule based on three steps:
                // 1. exactly the same properties and pseudoClasses
                // 2. exactly the same properties
                // 3. no attributes, pseudo-classes, and properties at all
                IlvRule parent = findMatchingRule(allRules,
                        selector.getType(),
                        selector.getID(),
                        null, null);

                if (parent == null)
                    ruleModel.addChild(next);
                else
                    parent.addChild(next);
            }
        }

        // Only rules without attributes, pseudo-classes or CSS classes reach this point, and they
        // become top-level nodes in their original order.
        it = allRules.listIterator();
        while (it.hasNext()) {
            ruleModel.addChild(it.next());
        }
        return ruleModel;
    }

    /**
     * Tries three increasingly loose filters and returns the first rule, in list order, that
     * passes one, or null if none does. Type and ID are always compared through
     * IlvRuleHelper.nullOrEquals.
     */
    private IlvRule findMatchingRule(ArrayList<IlvRule> rules,
                                     String type,
                                     String id,
                                     String[] classes,
                                     String[] pseudos) {

        // First case: the rule has no attribute and the same properties
        ListIterator<IlvRule> it = rules.listIterator();
        while (it.hasNext()) {
            IlvRule next = it.next();
            IlvSelector selector = next.getSelector();

            // When pseudo-classes are requested, a candidate's pseudo-classes must include all of
            // them, with extra ones allowed. When none are requested, the candidate must have
            // none.
            if (isEmpty(selector.getAttributes()) &&
                    ((pseudos != null && pseudos.length != 0) || isEmpty(selector.getPseudoClasses())) &&
                            IlvRuleHelper.nullOrEquals(type, selector.getType()) &&
                            IlvRuleHelper.nullOrEquals(id, selector.getID()) &&
                            containsAllClasses(selector.getCSSclasses(), classes) &&
                            containsAllClasses(selector.getPseudoClasses(), pseudos))
                return next;
        }
        // Second case: the rule has no attribute and no pseudoClasses but the same properties
        it = rules.listIterator();
        while (it.hasNext()) {
            IlvRule next = it.next();
            IlvSelector selector = next.getSelector();

            if (isEmpty(selector.getAttributes()) &&
                            isEmpty(selector.getPseudoClasses()) &&
                            IlvRuleHelper.nullOrEquals(type, selector.getType()) &&
                            IlvRuleHelper.nullOrEquals(id, selector.getID()) &&
                            containsAllClasses(selector.getCSSclasses(), classes))
                return next;
        }
        // Third case: no attribute and no properties at all
        it = rules.listIterator();
        while (it.hasNext()) {
            IlvRule next = it.next();
            IlvSelector selector = next.getSelector();

            if (isEmpty(selector.getAttributes()) &&
                            isEmpty(selector.getPseudoClasses()) &&
                            isEmpty(selector.getCSSclasses()) &&
                            IlvRuleHelper.nullOrEquals(type, selector.getType()) &&
                            IlvRuleHelper.nullOrEquals(id, selector.getID()))
                return next;
        }
        return null;
    }

    /**
     * True when every name in containee appears in source, in any order. Extra names in source are
     * allowed.
     */
    private boolean containsAllClasses(String[] source, String[] containee) {
        // Nothing is required, so even a null source matches.
        if (isEmpty(containee))
            return true;
        if (source == null || source.length == 0) {
            return false;
        }

        for (int i = 0; i < containee.length; i++) {
            String current = containee[i];
            boolean found = false;
            for (int j = 0; j < source.length; j++) {
                if (current.equals(source[j])) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return false;
        }
        return true;
    }

    /**
     * Null when the strategy is not an IlvGanttCSSStrategy.
     */
    public Object[] getMatchingGraphicObjects(IlvRule rule) {
        Object[] result = null;
        IlvRuleModelStrategy strategy = getCSSStrategy();

        if (strategy instanceof IlvGanttCSSStrategy) {
            result = ((IlvGanttCSSStrategy) strategy).getMatchingGraphicObjects(rule);
        }
        return result;
    }

    /**
     * Merges the rules which have the same selector.
     */
    public void trimRules() {
        // Without a CSS engine, nothing is merged and the rules stay as they are.
        if (getCSSEngine() != null) {
            // LinkedHashMap keeps each selector at the position of its first occurrence. Example:
            // rules A, B, A2, where A2 has A's selector, give A (with A2's declarations applied)
            // followed by B.
            LinkedHashMap<String, IlvRule> cssRules = new LinkedHashMap<String, IlvRule>();

            IlvRule[] rules = getAllRules(true);
            IlvRule currentDupe;
            for (int i = 0; i < rules.length; i++) {
                String currentRuleSelector = rules[i].getSelectorString();
                currentDupe = cssRules.get(currentRuleSelector);
                // A later duplicate has its declarations and metadata applied, in rule order, onto
                // the first rule with that selector, and is then dropped.
                if (currentDupe != null) {
                    IlvCSSDeclaration[] decls = rules[i].getCSSDeclarations();

                    for (int j = 0; j < decls.length; j++) {
                        currentDupe.setDeclaration(decls[j]);
                    }

                    decls = rules[i].getMetadata();
                    for (int j = 0; j < decls.length; j++) {
                        currentDupe.setMetaDeclaration(decls[j].getProperty(), decls[j].getValue());
                    }
                } else
                    cssRules.put(currentRuleSelector, rules[i]);
            }


            rules = new IlvRule[cssRules.size()];
            int i = 0;
            Collection<IlvRule> values = cssRules.values();
            for (Iterator<IlvRule> it = values.iterator(); it.hasNext();) {
                rules[i] = it.next();
                i++;
            }
            setRules(rules);
        }
    }
}
