// Stand-in for the chart library's CSS rule: a selector with declarations, metadata and nested
// rules.
package ilog.views.css.model;

import ilog.views.util.styling.IlvCSSDeclaration;

import java.util.LinkedHashMap;
import java.util.Map;

public class IlvRule extends AbstractNode {
    private final IlvSelector selector;
    private final Map<String, IlvCSSDeclaration> declarations =
        new LinkedHashMap<String, IlvCSSDeclaration>();
    private final Map<String, IlvCSSDeclaration> metadata =
        new LinkedHashMap<String, IlvCSSDeclaration>();

    public IlvRule(IlvSelector selector) {
        this.selector = selector;
    }

    public IlvSelector getSelector() {
        return selector;
    }

    public String getSelectorString() {
        return selector.toString();
    }

    public IlvCSSDeclaration[] getCSSDeclarations() {
        return declarations.values().toArray(new IlvCSSDeclaration[0]);
    }

    /** Sets a declaration, replacing one of the same property. */
    public void setDeclaration(IlvCSSDeclaration declaration) {
        declarations.put(declaration.getProperty(), declaration);
    }

    public IlvCSSDeclaration[] getMetadata() {
        return metadata.values().toArray(new IlvCSSDeclaration[0]);
    }

    public void setMetaDeclaration(String property, String value) {
        metadata.put(property, new IlvCSSDeclaration(property, value));
    }
}
