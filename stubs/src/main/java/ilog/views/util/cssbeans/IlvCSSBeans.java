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
}
