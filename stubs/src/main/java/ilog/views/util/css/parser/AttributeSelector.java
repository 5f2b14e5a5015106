// Stand-in for the CSS parser's attribute selector: the text between the brackets, as written.
package ilog.views.util.css.parser;

import ilog.views.util.styling.IlvCSSAttributeSelector;

public class AttributeSelector implements IlvCSSAttributeSelector {
    private final String text;

    public AttributeSelector(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }

    public boolean equals(Object o) {
        return o instanceof AttributeSelector && text.equals(((AttributeSelector) o).text);
    }

    public int hashCode() {
        return text.hashCode();
    }
}
