// Stand-in for the chart library's CSS document factory: makes the declarations of a style sheet.
package ilog.views.util.css;

import ilog.views.util.css.parser.Declaration;

public class IlvCSSDOMImplementation {
    /** A new declaration of the property, without a value. */
    public Declaration createDeclaration(String property) {
        return new Declaration(this, property);
    }
}
