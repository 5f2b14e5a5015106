// Stand-in for the chart library's iterator over an array.
package ilog.views.util.collections.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IlvArrayIterator implements Iterator {

    private final Object[] array;
    private int index;

    public IlvArrayIterator(Object[] array) {
        this.array = array;
    }

    public boolean hasNext() {
        return index < array.length;
    }

    public Object next() {
        if (index >= array.length) {
            throw new NoSuchElementException();
        }
        return array[index++];
    }
}
