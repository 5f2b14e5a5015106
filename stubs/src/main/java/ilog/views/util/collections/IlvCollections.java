// Stand-in for the chart library's collection helpers.
package ilog.views.util.collections;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class IlvCollections {

    private IlvCollections() {
    }

    public static <T> Iterator<T> emptyIterator() {
        return Collections.emptyIterator();
    }

    /** Drains the iterator into a new array of the given component type; nulls are dropped unless keepNulls. */
    public static Object[] toArray(Iterator iterator, Class componentType, boolean keepNulls) {
        List<Object> list = new ArrayList<>();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o != null || keepNulls) {
                list.add(o);
            }
        }
        return list.toArray((Object[]) Array.newInstance(componentType, list.size()));
    }
}
