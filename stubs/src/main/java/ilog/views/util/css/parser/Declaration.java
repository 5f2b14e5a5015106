// Stand-in for the CSS parser's declaration: a property, its value and where it was read from.
package ilog.views.util.css.parser;

import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.styling.IlvCSSDeclaration;

public class Declaration extends IlvCSSDeclaration {
    private final IlvCSSDOMImplementation dom;
    private String value;
    private Object source;

    public Declaration(IlvCSSDOMImplementation dom, String property) {
        super(property, null);
        this.dom = dom;
    }

    public IlvCSSDOMImplementation getDOMImplementation() {
        return dom;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSource(Object source) {
        this.source = source;
    }
}
