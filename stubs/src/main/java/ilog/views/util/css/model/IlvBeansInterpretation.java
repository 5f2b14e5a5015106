// Stand-in for the chart library's CSS interpreter: holds the style sheets (CSS texts) and
// styles a bean of a CSS model: the rules whose selector (type, #id, .class, :pseudo-class)
// matches it give its declarations; "class" names the object to create, the others set its
// bean properties.
package ilog.views.util.css.model;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.Introspector;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IlvBeansInterpretation {
    private static final Pattern RULE = Pattern.compile("([^{}]+)\\{([^}]*)\\}");
    private static final Pattern PART = Pattern.compile("([#.:]?)([\\w-]+)");

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private String[] styleSheets;

    public Object getStyleSheets() {
        return styleSheets;
    }

    public void setStyleSheets(String[] styleSheets) {
        Object old = this.styleSheets;
        this.styleSheets = styleSheets;
        support.firePropertyChange("styleSheets", old, styleSheets);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /** Forgets what was computed for the bean (nothing is kept here). */
    public void clear(Object bean) {
    }

    /** The object the matching rules create for the bean, or null when none names a class. */
    Object style(IlvAbstractCSSModel model, Object bean, String[] states) {
        // Properties are kept by name in sheet and rule order, so a later matching rule always
        // overwrites an earlier one, with none of the CSS specificity the library applies.
        Map<String, String> declarations = new LinkedHashMap<String, String>();
        if (styleSheets != null)
            for (String sheet : styleSheets) {
                Matcher m = RULE.matcher(sheet);
                while (m.find())
                    if (matches(m.group(1).trim(), model, bean, states))
                        for (String d : m.group(2).split(";")) {
                            int colon = d.indexOf(':');
                            if (colon > 0)
                                declarations.put(d.substring(0, colon).trim(),
                                                 d.substring(colon + 1).trim().replace("\"", ""));
                        }
            }
        String className = declarations.remove("class");
        if (className == null)
            return null;
        try {
            Object result = Class.forName(className).getDeclaredConstructor().newInstance();
            for (PropertyDescriptor pd : Introspector.getBeanInfo(result.getClass())
                     .getPropertyDescriptors()) {
                String value = declarations.get(pd.getName());
                if (value != null && pd.getWriteMethod() != null)
                    pd.getWriteMethod().invoke(result, convert(value, pd.getPropertyType()));
            }
            return result;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot style with " + className, e);
        }
    }

    private static boolean matches(String selector, IlvAbstractCSSModel model, Object bean,
                                   String[] states) {
        String classes = model.getCSSclasses(bean);
        List<String> beanClasses = Arrays.asList(classes == null ? new String[0] : classes.split("\\s+"));
        List<String> beanStates = Arrays.asList(states == null ? new String[0] : states);
        Matcher m = PART.matcher(selector);
        // Every part must match this same bean, so "a b" means type a and type b at once; the
        // library reads such a space as a descendant combinator instead.
        while (m.find()) {
            String kind = m.group(1), name = m.group(2);
            boolean ok = kind.isEmpty() ? name.equals(model.getType(bean))
                : kind.equals("#") ? name.equals(model.getID(bean))
                : kind.equals(".") ? beanClasses.contains(name) : beanStates.contains(name);
            if (!ok)
                return false;
        }
        return true;
    }

    private static Object convert(String value, Class type) throws Exception {
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(value);
        if (type == float.class || type == Float.class)
            return Float.valueOf(value);
        if (type == double.class || type == Double.class)
            return Double.valueOf(value);
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(value);
        if (type == Color.class)
            return value.startsWith("#") ? Color.decode(value)
                : Color.class.getField(value.toLowerCase()).get(null);
        return value;
    }
}
