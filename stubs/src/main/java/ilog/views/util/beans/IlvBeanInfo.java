// Stand-in for the chart library's BeanInfo base: builds descriptors from attribute pairs.
package ilog.views.util.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class IlvBeanInfo extends SimpleBeanInfo {
    /** Pairs of key and value: <code>shortDescription</code>, or any other named value. */
    protected BeanDescriptor createBeanDescriptor(Class beanClass, Object[] attributes) {
        return apply(new BeanDescriptor(beanClass), attributes);
    }

    /**
     * A property of the bean class; its methods are the standard accessors or those named by
     * <code>getterName</code> and <code>setterName</code>. Either may be missing.
     */
    protected PropertyDescriptor createPropertyDescriptor(Class beanClass, String name,
                                                          Object[] attributes) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        String getter = (String) value(attributes, "getterName");
        String setter = (String) value(attributes, "setterName");
        Method read = getter != null ? method(beanClass, getter, 0)
            : method(beanClass, "get" + cap, 0);
        if (read == null && getter == null)
            read = method(beanClass, "is" + cap, 0);
        Method write = method(beanClass, setter != null ? setter : "set" + cap, 1);
        try {
            PropertyDescriptor pd = new PropertyDescriptor(name, read, write);
            Object editor = value(attributes, "propertyEditorClass");
            if (editor != null)
                pd.setPropertyEditorClass((Class) editor);
            return apply(pd, attributes);
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An indexed property whose methods are named by the indexed getter and setter names. */
    protected IndexedPropertyDescriptor createIndexedPropertyDescriptor(Class beanClass,
                                                                        String name,
                                                                        Object[] attributes) {
        try {
            return apply(new IndexedPropertyDescriptor(
                name, null, null,
                method(beanClass, (String) value(attributes, "indexedGetterName"), 1),
                method(beanClass, (String) value(attributes, "indexedSetterName"), 2)),
                         attributes);
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected BeanInfo[] getSuperClassBeanInfo(Class beanClass) {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(beanClass.getSuperclass()) };
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The descriptors of both arrays, one per name; those of <code>added</code> replace the
     * inherited ones of the same name. With <code>sort</code>, by name.
     */
    public static PropertyDescriptor[] mergePropertyDescriptors(Class beanClass,
                                                                PropertyDescriptor[] inherited,
                                                                PropertyDescriptor[] added,
                                                                boolean sort) {
        Map<String, PropertyDescriptor> map = new LinkedHashMap<String, PropertyDescriptor>();
        for (PropertyDescriptor[] array : new PropertyDescriptor[][] { inherited, added })
            if (array != null)
                for (PropertyDescriptor pd : array)
                    map.put(pd.getName(), pd);
        PropertyDescriptor[] result = map.values().toArray(new PropertyDescriptor[0]);
        if (sort)
            java.util.Arrays.sort(result, (a, b) -> a.getName().compareTo(b.getName()));
        return result;
    }

    private static Object value(Object[] attributes, String key) {
        for (int i = 0; i + 1 < attributes.length; i += 2)
            if (key.equals(attributes[i]))
                return attributes[i + 1];
        return null;
    }

    private static Method method(Class beanClass, String name, int arguments) {
        if (name == null)
            return null;
        for (Method m : beanClass.getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == arguments)
                return m;
        return null;
    }

    private static <T extends FeatureDescriptor> T apply(T descriptor, Object[] attributes) {
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            if ("shortDescription".equals(attributes[i]))
                descriptor.setShortDescription((String) attributes[i + 1]);
            else
                descriptor.setValue((String) attributes[i], attributes[i + 1]);
        }
        return descriptor;
    }
}
