// Stand-in for the chart library's tree column: a string column drawn with a tree.
package ilog.views.gantt.swing;

import ilog.views.gantt.property.IlvStringProperty;

public class IlvTreeColumn extends IlvStringColumn {
    private final IlvJTree tree = new IlvJTree();

    public IlvTreeColumn(Object headerValue, IlvStringProperty property, Object identifier) {
        super(headerValue, property, identifier);
    }

    public IlvJTree getTree() {
        return tree;
    }
}
