// Stand-in for the chart library's breadth-first tree walk; children are asked for lazily, level by level.
package ilog.views.util.collections;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IlvBreadthFirstIterator implements Iterator {

    private final ArrayDeque<Object> pending = new ArrayDeque<>();
    private final ArrayDeque<Iterator> childIterators = new ArrayDeque<>();

    /** getChildren is not called here: subclasses may set their fields after this constructor. */
    public IlvBreadthFirstIterator(Object root) {
        pending.add(root);
    }

    protected abstract Iterator getChildren(Object node);

    public boolean hasNext() {
        while (pending.isEmpty() && !childIterators.isEmpty()) {
            Iterator it = childIterators.peek();
            if (it.hasNext()) {
                pending.add(it.next());
            } else {
                childIterators.poll();
            }
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object node = pending.poll();
        Iterator children = getChildren(node);
        if (children != null) {
            childIterators.add(children);
        }
        return node;
    }
}
