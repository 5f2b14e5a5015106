// Stand-in for the chart library's CSS selector: type, id, classes, pseudo-classes, attributes.
package ilog.views.css.model;

public class IlvSelector {
    private final String type;
    private final String id;
    private final String[] classes;
    private final String[] pseudoClasses;
    private final Object[] attributes;

    public IlvSelector(String type, String id, String[] classes, String[] pseudoClasses,
                       Object[] attributes) {
        this.type = type;
        this.id = id;
        this.classes = classes;
        this.pseudoClasses = pseudoClasses;
        this.attributes = attributes;
    }

    public String getType() { return type; }

    public String getID() { return id; }

    public String[] getCSSclasses() { return classes; }

    public String[] getPseudoClasses() { return pseudoClasses; }

    public Object[] getAttributes() { return attributes; }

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
