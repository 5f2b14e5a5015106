// Stand-in for the chart library's iterator over several iterators in turn.
package ilog.views.util.collections;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class IlvCompositeIterator implements Iterator {

    private final Iterator<Iterator> iterators;
    private Iterator current;

    public IlvCompositeIterator(List<Iterator> iterators) {
        this.iterators = iterators.iterator();
    }

    public boolean hasNext() {
        while ((current == null || !current.hasNext()) && iterators.hasNext()) {
            current = iterators.next();
        }
        return current != null && current.hasNext();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
