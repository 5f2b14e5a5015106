// Stand-in for the chart library's CSS selector: type, id, classes, pseudo-classes, attributes.
package ilog.views.css.model;

import ilog.views.util.css.parser.AttributeSelector;
import ilog.views.util.styling.IlvCSSAttributeSelector;

public class IlvSelector {
    private String type;
    private String id;
    private final String[] classes;
    private String[] pseudoClasses;
    private IlvCSSAttributeSelector[] attributes;

    public IlvSelector(String type, String id, String[] classes, String[] pseudoClasses,
                       Object[] attributes) {
        this.type = type;
        this.id = id;
        this.classes = classes;
        this.pseudoClasses = pseudoClasses;
        if (attributes != null) {
            this.attributes = new IlvCSSAttributeSelector[attributes.length];
            for (int i = 0; i < attributes.length; i++)
                this.attributes[i] = attributes[i] instanceof IlvCSSAttributeSelector
                    ? (IlvCSSAttributeSelector) attributes[i] : new AttributeSelector(String.valueOf(attributes[i]));
        }
    }

    public IlvSelector copy() {
        return new IlvSelector(type, id, classes == null ? null : classes.clone(),
                               pseudoClasses == null ? null : pseudoClasses.clone(),
                               attributes == null ? null : attributes.clone());
    }

    public void setType(String type) { this.type = type; }

    public void setID(String id) { this.id = id; }

    public void setPseudoClasses(String[] pseudoClasses) { this.pseudoClasses = pseudoClasses; }

    public void setAttributes(IlvCSSAttributeSelector[] attributes) { this.attributes = attributes; }

    public String getType() { return type; }

    public String getID() { return id; }

    public String[] getCSSclasses() { return classes; }

    /** The pseudo-classes (none: an empty array). */
    public String[] getPseudoClasses() { return pseudoClasses == null ? new String[0] : pseudoClasses; }

    /** The attribute selectors (none: an empty array). */
    public IlvCSSAttributeSelector[] getAttributes() {
        return attributes == null ? new IlvCSSAttributeSelector[0] : attributes;
    }

    /** The selector as CSS text, e.g. <code>activity#a.late:leaf[due]</code>. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(type == null ? "" : type);
        if (id != null)
            b.append('#').append(id);
        if (classes != null)
            for (String c : classes)
                b.append('.').append(c);
        if (pseudoClasses != null)
            for (String p : pseudoClasses)
                b.append(':').append(p);
        if (attributes != null)
            for (Object a : attributes)
                b.append('[').append(a).append(']');
        return b.toString();
    }
}
