// Stand-in for the chart library's reflection helpers.
package ilog.views.util.internal;

import java.lang.reflect.Array;

public final class IlvReflection {

    private IlvReflection() {
    }

    /** The class of arrays of the component type, e.g. byte[] for byte. */
    public static Class arrayType(Class componentType) {
        return Array.newInstance(componentType, 0).getClass();
    }
}
