// Stand-in for the chart library's CSS rule model: the rules of a style sheet arranged as a tree
// by makePartialTree; it starts with the rules of its target's style sheets (declarations named _x are
// the rules' metadata).
package ilog.views.css.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IlvRuleModelImpl implements IlvRuleModel {
    private final IlvRuleModelStrategy strategy;
    private AbstractNode root;

    public IlvRuleModelImpl(IlvRuleModelStrategy strategy) {
        this.strategy = strategy;
        String[] sheets = strategy.getStyleSheets();
        if (sheets != null && sheets.length > 0)
            setRules(readRules(sheets));
    }

    private static final Pattern RULE = Pattern.compile("([^{}]+)\\{([^}]*)\\}");

    /** The rules of style sheets, each a CSS text or the URL of a CSS file (one that cannot be read gives none). */
    private static IlvRule[] readRules(String[] sheets) {
        List<IlvRule> rules = new ArrayList<IlvRule>();
        for (String sheet : sheets) {
            String text = sheet;
            if (sheet != null && sheet.indexOf('{') < 0) {
                try (InputStream in = new URL(sheet).openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    continue;
                }
            }
            Matcher m = RULE.matcher(text == null ? "" : text.replaceAll("(?s)/\\*.*?\\*/", ""));
            while (m.find()) {
                IlvRule rule = IlvRuleUtils.createRule(null, m.group(1).trim());
                for (String d : m.group(2).split(";")) {
                    int colon = d.indexOf(':');
                    if (colon < 0)
                        continue;
                    String name = d.substring(0, colon).trim(), value = d.substring(colon + 1).trim();
                    if (name.startsWith("_"))
                        rule.setMetaDeclaration(name, value);
                    else
                        rule.setDeclaration(name, value);
                }
                rules.add(rule);
            }
        }
        return rules.toArray(new IlvRule[rules.size()]);
    }

    public IlvRuleModelStrategy getCSSStrategy() {
        return strategy;
    }

    /** The loaded style sheet, or <code>null</code> while no rules are set. */
    public Object getCSSEngine() {
        return root;
    }

    /** Replaces the rules; the tree is rebuilt from them (the same rules), each first dropping its children. */
    public void setRules(IlvRule[] rules) {
        for (IlvRule rule : rules)
            ((AbstractNode) rule).removeChildren();
        root = makePartialTree(rules, new AbstractNode());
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

    // the designer's queries on the rules

    /** The rules whose selector has the id (subset: which rules; all rules here). */
    public IlvRule[] getRulesFromId(int subset, String id) {
        return IlvRuleUtils.getRulesFromId(getAllRules(true), id);
    }

    /** The rule of the model with the same selector, or null; with parents, among the nested ones too. */
    public IlvRule getSameRule(IlvRule rule, boolean parents) {
        for (IlvRule r : getAllRules(parents))
            if (r.getSelectorString().equals(rule.getSelectorString()))
                return r;
        return null;
    }

    public IlvRule getSameRule(IlvRule rule) {
        return getSameRule(rule, true);
    }

    /** The rule the rule is nested in, or null for a top rule. */
    public IlvRule getParentRule(IlvRule rule) {
        for (IlvRule r : getAllRules(true))
            if (Arrays.asList(r.getChildren()).contains(rule))
                return r;
        return null;
    }

    /** The rules the rule is nested in, the nearest first; with self, the rule first. */
    public IlvRule[] getParentRules(IlvRule rule, boolean self) {
        List<IlvRule> list = new ArrayList<IlvRule>();
        if (self)
            list.add(rule);
        for (IlvRule p = getParentRule(rule); p != null; p = getParentRule(p))
            list.add(p);
        return list.toArray(new IlvRule[list.size()]);
    }

    public IlvRule[] getParentRules(IlvRule rule) {
        return getParentRules(rule, false);
    }

    /** The value the rule, or (with inherit) the first rule it is nested in, declares for the property. */
    public String getDeclarationValue(IlvRule rule, String property, boolean inherit) {
        for (IlvRule r : inherit ? getParentRules(rule, true) : new IlvRule[] {rule})
            if (r.getDeclarationValue(property) != null)
                return r.getDeclarationValue(property);
        return null;
    }

    public String getDeclarationValue(IlvRule rule, String property) {
        return getDeclarationValue(rule, property, true);
    }

    /** The declarations that apply through the rule, the nearest rule's value winning. */
    public Map getDeclarations(IlvRule rule) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        IlvRule[] rules = getParentRules(rule, true);
        for (int i = rules.length - 1; i >= 0; i--)
            for (ilog.views.util.styling.IlvCSSDeclaration d : rules[i].getCSSDeclarations())
                map.put(d.getProperty(), d.getValue());
        return map;
    }

    /** The rules of the subobjects (@+id values) the rules declare, followed transitively. */
    public IlvRule[] getAdditionalRules(IlvRule[] rules) {
        Set<IlvRule> set = new LinkedHashSet<IlvRule>();
        for (IlvRule r : rules)
            set.addAll(getAdditionalRules(r, new IlvRule[0], new HashSet(), true));
        return set.toArray(new IlvRule[set.size()]);
    }

    /** The rules of the subobjects the rule (and the given parents) declare; visited ids are skipped. */
    public Set getAdditionalRules(IlvRule rule, IlvRule[] parents, HashSet visited, boolean deep) {
        Set<IlvRule> set = new LinkedHashSet<IlvRule>();
        List<IlvRule> from = new ArrayList<IlvRule>(Arrays.asList(parents));
        from.add(0, rule);
        for (IlvRule r : from)
            for (ilog.views.util.styling.IlvCSSDeclaration d : r.getCSSDeclarations()) {
                String v = d.getValue();
                if (v != null && v.startsWith("@+") && visited.add(v.substring(2)))
                    for (IlvRule sub : getRulesFromId(ENABLED_RULES, v.substring(2))) {
                        set.add(sub);
                        if (deep)
                            set.addAll(getAdditionalRules(sub, new IlvRule[0], visited, true));
                    }
            }
        return set;
    }

    /** An id "Deco" + n that no rule's selector uses. */
    public String getDecoAvailableId() {
        return availableId("Deco");
    }

    /** An id "Attachment" + n that no rule's selector uses. */
    public String getAttachmentAvailableId() {
        return availableId("Attachment");
    }

    private String availableId(String prefix) {
        int n = 1;
        while (getRulesFromId(ENABLED_RULES, prefix + n).length > 0)
            n++;
        return prefix + n;
    }
}
