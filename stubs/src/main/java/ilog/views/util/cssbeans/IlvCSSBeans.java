// Stand-in for the CSS-to-beans engine's entry: makes the DOM implementation that creates declarations.
package ilog.views.util.cssbeans;

import ilog.views.util.css.IlvCSSDOMImplementation;

public class IlvCSSBeans {
    public static IlvCSSDOMImplementation createDOMImplementation() {
        return new IlvCSSDOMImplementation();
    }

    /** The styling model of one bean. */
    public static class SingletonModel {
    }

    /** The declarations that apply to a bean, by property. */
    public static class DeclarationSet {
        private final java.util.Map<String, ilog.views.util.css.parser.DeclarationValue> values =
            new java.util.HashMap<String, ilog.views.util.css.parser.DeclarationValue>();

        /** The value declared for the property, or null. */
        public ilog.views.util.css.parser.DeclarationValue getDeclarationValue(String property) {
            return values.get(property);
        }
    }
}
