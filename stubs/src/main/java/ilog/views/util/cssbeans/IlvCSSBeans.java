// Stand-in for the CSS-to-beans engine's entry: makes the DOM implementation that creates declarations.
package ilog.views.util.cssbeans;

import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.DeclarationValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IlvCSSBeans {
    public static IlvCSSDOMImplementation createDOMImplementation() {
        return new IlvCSSDOMImplementation();
    }

    /** The styling model of one bean: the rules that apply to it, in style sheet order. */
    public static class SingletonModel {
        private final List<Object> rules = new ArrayList<Object>();

        public SingletonModel(Collection<?> rules) {
            this.rules.addAll(rules);
        }

        public List<Object> getRules() {
            return rules;
        }
    }

    /** The declarations that apply to a bean, by property. */
    public static class DeclarationSet {
        private final Map<String, DeclarationValue> values = new HashMap<String, DeclarationValue>();

        /** The value declared for the property, or null. */
        public DeclarationValue getDeclarationValue(String property) {
            return values.get(property);
        }

        public void setDeclarationValue(String property, String value) {
            values.put(property, new DeclarationValue(value));
        }
    }
}
