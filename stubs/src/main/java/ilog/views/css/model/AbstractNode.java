// Stand-in for the chart library's rule tree node: a node with child rules.
package ilog.views.css.model;

import java.util.ArrayList;
import java.util.List;

public class AbstractNode {
    private final List<IlvRule> children = new ArrayList<IlvRule>();

    public void addChild(IlvRule rule) {
        children.add(rule);
    }

    void removeChildren() {
        children.clear();
    }

    public IlvRule[] getChildren() {
        return children.toArray(new IlvRule[children.size()]);
    }
}
