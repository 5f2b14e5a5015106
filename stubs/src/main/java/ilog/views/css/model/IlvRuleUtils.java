// Stand-in for the chart library's rule helpers: makes a rule from a selector text, finds rules by id.
package ilog.views.css.model;

import ilog.views.util.css.IlvCSSDOMImplementation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IlvRuleUtils {
    private static final Pattern PART = Pattern.compile("([#.:])?([^#.:\\[]+)|\\[([^\\]]*)\\]");

    /** A rule without declarations whose selector is the text (type#id.class:pseudo[attribute]). */
    public static IlvRule createRule(IlvCSSDOMImplementation dom, String selector) {
        String type = null;
        String id = null;
        List<String> classes = new ArrayList<String>();
        List<String> pseudo = new ArrayList<String>();
        List<Object> attributes = new ArrayList<Object>();
        // The dom argument is not used, and spaces and '>' stay inside a part, so "chart activity"
        // gives one type with that whole name, where CSS would read it as a chain of two
        // selectors.
        Matcher m = PART.matcher(selector.trim());
        while (m.find()) {
            if (m.group(3) != null) {
                attributes.add(m.group(3));
            } else if (m.group(1) == null) {
                type = m.group(2);
            } else if ("#".equals(m.group(1))) {
                id = m.group(2);
            } else if (".".equals(m.group(1))) {
                classes.add(m.group(2));
            } else {
                pseudo.add(m.group(2));
            }
        }
        return new IlvRule(new IlvSelector(type, id, classes.isEmpty() ? null : classes.toArray(new String[0]),
                                           pseudo.isEmpty() ? null : pseudo.toArray(new String[0]),
                                           attributes.isEmpty() ? null : attributes.toArray()));
    }

    /** The rules whose selector has the id. */
    public static IlvRule[] getRulesFromId(IlvRule[] rules, String id) {
        List<IlvRule> list = new ArrayList<IlvRule>();
        for (IlvRule r : rules) {
            if (id != null && id.equals(r.getSelector().getID())) {
                list.add(r);
            }
        }
        return list.toArray(new IlvRule[list.size()]);
    }
}
