// Stand-in for the chart library's reflective property access: a bean getter, else a user property.
package ilog.views.gantt.property;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public final class IlvPropertyDescriptor {

    private IlvPropertyDescriptor() {
    }

    public static Object getProperty(Object bean, String name) throws Exception {
        for (PropertyDescriptor d : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            if (d.getName().equals(name) && d.getReadMethod() != null) {
                d.getReadMethod().setAccessible(true);
                return d.getReadMethod().invoke(bean);
            }
        }
        if (bean instanceof IlvUserPropertyHolder && ((IlvUserPropertyHolder) bean).isUserProperty(name)) {
            return ((IlvUserPropertyHolder) bean).getProperty(name);
        }
        throw new NoSuchFieldException("no property " + name + " in " + bean.getClass().getName());
    }
}
