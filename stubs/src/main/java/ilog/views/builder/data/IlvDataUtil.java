// Stand-in for the designer's data mapping helpers.
package ilog.views.builder.data;

import ilog.views.util.data.IlvTableModelMapper;

public final class IlvDataUtil {

    private IlvDataUtil() {
    }

    /** Maps the property named like the column to that column, read as type; a mapping there stays unless replace. */
    public static void addMapping(IlvTableModelMapper mapper, String column, Class type, boolean replace) {
        if (replace || !mapper.hasPropertyDescriptor(column)) {
            mapper.addPropertyDescriptor(column, column, type);
        }
    }
}
