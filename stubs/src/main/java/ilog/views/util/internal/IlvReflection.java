// Stand-in for the chart library's reflection helper.
package ilog.views.util.internal;

import java.lang.reflect.Array;

public class IlvReflection {
    /** The class of arrays of the component class. */
    public static Class arrayType(Class componentType) {
        return Array.newInstance(componentType, 0).getClass();
    }
}
