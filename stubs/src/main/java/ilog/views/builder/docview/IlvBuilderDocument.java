// Stand-in for the designer's document: its application, views, properties, selection, style rules and
// customizer handlers; the host registers its action methods through its message mapper.
package ilog.views.builder.docview;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.docview.IlvDocument;
import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.appframe.event.IlvMessageMapper;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.IlvCustomizerHandler;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModelImpl;

import ilog.views.util.styling.IlvCSSDeclaration;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IlvBuilderDocument implements IlvDocument {
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final List<IlvDocumentView> views = new ArrayList<IlvDocumentView>();
    private final List<IlvCustomizerHandler> handlers = new ArrayList<IlvCustomizerHandler>();
    private final IlvBuilderSelectionManager selectionManager = new IlvBuilderSelectionManager(this);
    private IlvApplication application;
    private IlvRuleModelImpl css;
    private IlvMessageMapper mapper;

    public IlvApplication getApplication() {
        return application;
    }

    public void setApplication(IlvApplication application) {
        this.application = application;
    }

    /** The mapper of the document's action methods, made once by registerMappings. */
    public IlvMessageMapper getMessageMapper() {
        if (mapper == null) {
            mapper = new IlvMessageMapper(this);
            registerMappings(mapper);
        }
        return mapper;
    }

    protected void registerMappings(IlvMessageMapper mapper) {
    }

    /** Reads the file the host opens this new document on; the base document reads nothing. */
    public void readDocument(java.net.URL url) throws java.io.IOException {
    }

    public void addView(IlvDocumentView view) {
        views.add(view);
    }

    /** Initializes every view of the document again. */
    public void updateAllViews() {
        for (IlvDocumentView v : views) {
            v.initializeView(this);
        }
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Object setProperty(String name, Object value) {
        return properties.put(name, value);
    }

    public IlvBuilderSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public IlvRuleModelImpl getCSS() {
        return css;
    }

    protected void setCSS(IlvRuleModelImpl css) {
        this.css = css;
    }

    /** The rules of the style sheet; with all, the nested ones too. */
    public IlvRule[] getRules(boolean all) {
        return css == null ? new IlvRule[0] : css.getAllRules(all);
    }

    public int getRulesSubset(boolean all) {
        return getRules(all).length;
    }

    /** The selected rule, or null when the selection is not a rule. */
    public IlvRule getSelectedEditableRule() {
        Object s = selectionManager.getSelection();
        return s instanceof IlvRule ? (IlvRule) s : null;
    }

    /** The objects the rule applies to. */
    public Object[] getMatchingObjects(IlvRule rule) {
        return new Object[0];
    }

    /**
     * The bean a rule describes by itself: an instance of the class it (or a rule it is nested in) declares,
     * whose properties declared as @+id hold the beans of the rules of those ids; null without a class.
     */
    public Object makeBeanFromRule(IlvRule rule) {
        Map decls = css == null || rule == null ? new HashMap() : css.getDeclarations(rule);
        try {
            Object bean = Class.forName((String) decls.get("class")).getDeclaredConstructor().newInstance();
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                String v = (String) decls.get(pd.getName());
                if (v != null && v.startsWith("@+") && pd.getWriteMethod() != null) {
                    IlvRule[] sub = css.getRulesFromId(IlvRuleModelImpl.ENABLED_RULES, v.substring(2));
                    pd.getWriteMethod().invoke(bean, sub.length == 0 ? null : makeBeanFromRule(sub[0]));
                }
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public void addCustomizerHandler(IlvCustomizerHandler handler) {
        handlers.add(handler);
    }

    /** The first handler that has a customizer for the bean, or null. */
    public IlvCustomizerHandler getCustomizerHandler(Object bean) {
        for (IlvCustomizerHandler h : handlers) {
            if (h.getCustomizer(this, bean) != null) {
                return h;
            }
        }
        return null;
    }

    /**
     * Applies a style change to the rule model: a selector replaced, declarations set on the edited rule
     * (the rule itself when the model holds it, else found by its selector; a declaration without value
     * removes the property), extra rules added (in place of rules of the same selector) or removed. Then
     * tells the handlers that listen to style changes.
     */
    public void styleChange(StyleChangeEvent event) {
        if (css != null) {
            List<IlvRule> rules = new ArrayList<IlvRule>(Arrays.asList(css.getAllRules(true)));
            IlvRule rule = event.getRule();
            if (event instanceof StyleChangeEvent.SelectorChange) {
                rule.setSelector(((StyleChangeEvent.SelectorChange) event).getSelector());
            } else if (rule != null && event.getDeclarations() != null) {
                IlvRule target = rules.contains(rule) ? rule : css.getSameRule(rule, true);
                if (target == null) {
                    target = rule;
                    rules.add(rule);
                }
                Map<String, IlvCSSDeclaration> decls = new LinkedHashMap<String, IlvCSSDeclaration>();
                for (IlvCSSDeclaration d : target.getCSSDeclarations()) {
                    decls.put(d.getProperty(), d);
                }
                for (IlvCSSDeclaration d : event.getDeclarations()) {
                    if (d.getValue() == null) {
                        decls.remove(d.getProperty());
                    } else {
                        decls.put(d.getProperty(), d);
                    }
                }
                target.setDeclarations(decls.values().toArray(new IlvCSSDeclaration[decls.size()]));
            }
            for (IlvRule r : event.getAdditionalRules() == null ? new IlvRule[0] : event.getAdditionalRules()) {
                rules.removeIf(x -> x == r || x.getSelectorString().equals(r.getSelectorString()));
                if (!(event instanceof StyleChangeEvent.Remove)) {
                    rules.add(r);
                }
            }
            css.setRules(rules.toArray(new IlvRule[rules.size()]));
        }
        for (IlvCustomizerHandler h : handlers) {
            if (h instanceof StyleChangeListener) {
                ((StyleChangeListener) h).styleChange(event);
            }
        }
    }
}
