// Stand-in for the chart library's CSS rule: a selector with declarations, metadata and nested
// rules.
package ilog.views.css.model;

import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class IlvRule extends Rule {
    private IlvSelector selector;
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

    /** The metadata as the parser's rule hands it out. */
    public Collection getMetadata(Object... none) {
        return Arrays.asList(getMetadata());
    }

    public void setMetaDeclaration(String property, String value) {
        Declaration d = new Declaration(null, property);
        d.setValue(value);
        d.setSource(this);
        metadata.put(property, d);
    }

    public void setSelector(IlvSelector selector) {
        this.selector = selector;
    }

    /** The selector's type. */
    public String getType() {
        return selector.getType();
    }

    /** The rule's name: its _rule_name metadata, else its selector. */
    public String getName() {
        String name = getMetaDeclarationValue("_rule_name");
        return name != null ? name : getSelectorString();
    }

    /** A rule with a copy of the selector and the same declarations and metadata, without children. */
    public IlvRule copy() {
        IlvRule r = new IlvRule(selector.copy());
        r.declarations.putAll(declarations);
        r.metadata.putAll(metadata);
        return r;
    }

    public String getDeclarationValue(String property) {
        IlvCSSDeclaration d = declarations.get(property);
        return d == null ? null : d.getValue();
    }

    public String getMetaDeclarationValue(String property) {
        IlvCSSDeclaration d = metadata.get(property);
        return d == null ? null : d.getValue();
    }

    public void setDeclaration(String property, String value) {
        declarations.put(property, new IlvCSSDeclaration(property, value));
    }

    /** Replaces the declarations. */
    public void setDeclarations(IlvCSSDeclaration[] list) {
        declarations.clear();
        for (IlvCSSDeclaration d : list)
            setDeclaration(d);
    }

    /** The first n for which the rule declares no children[n]. */
    public int getFirstAvailableIndex() {
        int n = 0;
        while (declarations.containsKey("children[" + n + "]"))
            n++;
        return n;
    }
}
