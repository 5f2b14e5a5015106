// Stand-in for the chart library's CSS rule model: the rules of a style sheet arranged as a tree
// by makePartialTree.
package ilog.views.css.model;

import java.util.ArrayList;
import java.util.List;

public class IlvRuleModelImpl {
    private final IlvRuleModelStrategy strategy;
    private AbstractNode root;

    public IlvRuleModelImpl(IlvRuleModelStrategy strategy) {
        this.strategy = strategy;
    }

    public IlvRuleModelStrategy getCSSStrategy() {
        return strategy;
    }

    /** The loaded style sheet, or <code>null</code> while no rules are set. */
    public Object getCSSEngine() {
        return root;
    }

    /** Replaces the rules; the tree is rebuilt from them, each rule without children. */
    public void setRules(IlvRule[] rules) {
        IlvRule[] flat = new IlvRule[rules.length];
        for (int i = 0; i < rules.length; i++) {
            flat[i] = new IlvRule(rules[i].getSelector());
            for (ilog.views.util.styling.IlvCSSDeclaration d : rules[i].getCSSDeclarations())
                flat[i].setDeclaration(d);
            for (ilog.views.util.styling.IlvCSSDeclaration d : rules[i].getMetadata())
                flat[i].setMetaDeclaration(d.getProperty(), d.getValue());
        }
        root = makePartialTree(flat, new AbstractNode());
    }

    protected AbstractNode makePartialTree(IlvRule[] rules, AbstractNode ruleModel) {
        for (IlvRule rule : rules)
            ruleModel.addChild(rule);
        return ruleModel;
    }

    /** The top rules, or with <code>all</code> every rule of the tree in depth-first order. */
    public IlvRule[] getAllRules(boolean all) {
        List<IlvRule> list = new ArrayList<IlvRule>();
        if (root != null)
            collect(root, all, list);
        return list.toArray(new IlvRule[list.size()]);
    }

    private static void collect(AbstractNode node, boolean all, List<IlvRule> list) {
        for (IlvRule rule : node.getChildren()) {
            list.add(rule);
            if (all)
                collect(rule, true, list);
        }
    }

    public boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
