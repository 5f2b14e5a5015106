// Stand-in for the chart library's CSS declaration: a property and its value.
package ilog.views.util.styling;

public class IlvCSSDeclaration {
    private final String property;
    private final String value;

    public IlvCSSDeclaration(String property, String value) {
        this.property = property;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }
}
