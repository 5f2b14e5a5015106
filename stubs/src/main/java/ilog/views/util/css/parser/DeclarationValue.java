// Stand-in for the CSS parser's declaration value.
package ilog.views.util.css.parser;

public class DeclarationValue {
    private final String value;

    public DeclarationValue(String value) {
        this.value = value;
    }

    public String getValueAsString() {
        return value;
    }
}
