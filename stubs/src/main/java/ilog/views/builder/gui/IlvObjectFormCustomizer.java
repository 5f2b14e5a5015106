// Stand-in for the designer's form customizer: builds its panel from a form XML file read next to its class
// (elements <property name type label/> get a CSS property editor, <component name class text/> a Swing
// component; the root's bundle attribute names the form's strings), shows the bean's property values in its
// editors, forwards their style changes aimed at its target rule, and calls customizerInitialized once built.
package ilog.views.builder.gui;

import ilog.views.appframe.form.IlvFormReaderContext;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.editor.IlvCSSCustomizer;
import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.csseditors.IlvCSSCustomPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditor;
import ilog.views.builder.gui.csseditors.IlvCSSPropertyEditorManager;
import ilog.views.css.model.IlvRule;
import ilog.views.util.beans.IlvPropertyEditorManager;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;

import java.awt.Component;
import java.awt.GridLayout;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IlvObjectFormCustomizer extends JPanel implements IlvCSSCustomizer {
    private final IlvStyleChangeSupport support = new IlvStyleChangeSupport(this);
    private final Map<String, Component> components = new HashMap<String, Component>();
    private final Map<IlvCSSPropertyEditor, String> editors = new LinkedHashMap<IlvCSSPropertyEditor, String>();
    private IlvBuilderDocument document;
    private Object object;
    IlvRule eventTarget;
    private boolean built;

    /** Makes the customizer of a bean. */
    public interface EditorFactory {
        IlvObjectFormCustomizer createEditor(Object bean);
    }

    /** Enables a component of the form while a boolean property has the given value. */
    public static class BooleanEnabler {
        private final IlvObjectFormCustomizer customizer;
        private final boolean value;

        public BooleanEnabler(IlvObjectFormCustomizer customizer, boolean value) {
            this.customizer = customizer;
            this.value = value;
        }
    }

    /** The handler that makes customizers (one per factory) from the factories of a list of class and factory pairs. */
    public static class CustomizerHandler extends IlvAbstractCustomizerHandler implements StyleChangeListener {
        private final Map<Object, IlvObjectFormCustomizer> customizers = new HashMap<Object, IlvObjectFormCustomizer>();

        public CustomizerHandler(IlvBuilderDocument document) {
            setDocument(document);
        }

        protected List getFactories() {
            return new ArrayList();
        }

        public IlvCSSCustomizer getCustomizer(IlvBuilderDocument document, Object bean) {
            List f = getFactories();
            for (int i = 0; i + 1 < f.size(); i += 2) {
                if (match(bean, (Class) f.get(i))) {
                    IlvObjectFormCustomizer c = customizers.get(f.get(i + 1));
                    if (c == null) {
                        c = ((EditorFactory) f.get(i + 1)).createEditor(bean);
                        c.setDocument(document);
                        customizers.put(f.get(i + 1), c);
                    }
                    return c;
                }
            }
            return null;
        }

        public void styleChange(StyleChangeEvent event) {
        }

        public boolean supportsPropertySheet(IlvBuilderDocument document, Object bean) {
            return false;
        }
    }

    public IlvBuilderDocument getDocument() {
        return document;
    }

    /** Sets the document; the form is built then, if it was not yet. */
    public void setDocument(IlvBuilderDocument document) {
        this.document = document;
        build();
    }

    private void build() {
        if (!built) {
            built = true;
            buildForm();
            customizerInitialized();
        }
    }

    public Object getObject() {
        return object;
    }

    /** Shows the bean: the form is built the first time; each editor gets the bean's value of its property. */
    public void setObject(Object bean) {
        object = bean;
        build();
        for (Map.Entry<IlvCSSPropertyEditor, String> e : editors.entrySet()) {
            try {
                for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                    if (pd.getName().equals(e.getValue()) && pd.getReadMethod() != null) {
                        e.getKey().setPropertyValue(bean, pd.getReadMethod().invoke(bean));
                    }
                }
            } catch (Exception ex) {
                // a bean that cannot be read keeps the editor as it is
            }
        }
    }

    /** The form file: by default the class name with "Editor" made "CustomizerForm", next to the class. */
    protected URL getFormURL() {
        for (Class c = getClass(); c != IlvObjectFormCustomizer.class; c = c.getSuperclass()) {
            URL url = c.getResource(c.getSimpleName().replace("Editor", "CustomizerForm") + ".xml");
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    private void buildForm() {
        setLayout(new GridLayout(0, 2));
        URL url = getFormURL();
        if (url == null) {
            return;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(url.toString()).getDocumentElement();
            IlvFormReaderContext context = new IlvFormReaderContext(
                root.hasAttribute("bundle") ? ResourceBundle.getBundle(root.getAttribute("bundle")) : null);
            NodeList nodes = root.getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                String name = e.getAttribute("name");
                if ("property".equals(e.getTagName())) {
                    Class type = Class.forName(e.getAttribute("type"));
                    IlvCSSPropertyEditor editor = createPropertyEditor(name, type, type, e, context);
                    if (editor != null) {
                        editors.put(editor, name);
                        editor.addStyleChangeListener(ev -> {
                            if (ev.getRule() == null) {
                                ev.setRule(eventTarget);
                            }
                            support.fireStyleChangeEvent(ev);
                        });
                        add(new JLabel(e.hasAttribute("label") ? e.getAttribute("label") : name));
                        add(editor.getComponent());
                        components.put(name, editor.getComponent());
                    }
                } else if ("component".equals(e.getTagName())) {
                    Component c = (Component) Class.forName(e.getAttribute("class")).getDeclaredConstructor()
                        .newInstance();
                    if (c instanceof AbstractButton) {
                        ((AbstractButton) c).setText(e.getAttribute("text"));
                    }
                    add(c);
                    components.put(name, c);
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("form " + url, ex);
        }
    }

    /** Makes the editor of a form property: a registered CSS editor for its type, or a bean editor. */
    protected IlvCSSPropertyEditor createPropertyEditor(String name, Class realType, Class propertyType,
                                                       Element styleElement, IlvFormReaderContext context) {
        IlvCSSPropertyEditorManager.CSSPropertyEditorFactory f = IlvCSSPropertyEditorManager.getFactory(propertyType);
        if (f != null) {
            return f.createPropertyEditor(styleElement, context);
        }
        PropertyEditor pe = IlvPropertyEditorManager.findEditor(propertyType);
        return pe == null ? null : new IlvCSSCustomPropertyEditor(name, pe);
    }

    protected void customizerInitialized() {
    }

    public Component getComponentByName(String name) {
        return components.get(name);
    }

    public void enableComponent(String name, Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    public IlvStyleChangeSupport getStyleChangeSupport() {
        return support;
    }

    public void customizerActivated(boolean active) {
    }

    public void setEventTarget(IlvRule rule) {
        eventTarget = rule;
    }

    public void updateDeclarationIcons(IlvBuilderDocument document) {
    }

    public void addStyleChangeListener(StyleChangeListener l) {
        support.addStyleChangeListener(l);
    }

    public void removeStyleChangeListener(StyleChangeListener l) {
        support.removeStyleChangeListener(l);
    }

    public void fireStyleChangeEvent(boolean adjusting) {
        support.fireStyleChangeEvent(eventTarget, getDeclarations(), adjusting, getAdditionalRules());
    }

    /** The declarations of all the form's editors. */
    public Declaration[] getDeclarations() {
        List<Declaration> all = new ArrayList<Declaration>();
        for (IlvCSSPropertyEditor e : editors.keySet()) {
            if (e.getDeclarations() != null) {
                all.addAll(Arrays.asList(e.getDeclarations()));
            }
        }
        return all.toArray(new Declaration[all.size()]);
    }

    public Rule[] getAdditionalRules() {
        List<Rule> all = new ArrayList<Rule>();
        for (IlvCSSPropertyEditor e : editors.keySet()) {
            if (e.getAdditionalRules() != null) {
                all.addAll(Arrays.asList(e.getAdditionalRules()));
            }
        }
        return all.toArray(new Rule[all.size()]);
    }

    public String getStateName() {
        return null;
    }
}
