// Stand-in for the chart library's CSS model base: a tree of beans seen as a CSS document (type,
// id, classes, pseudo-classes, children) that the interpreter styles bean by bean.
package ilog.views.util.css.model;

import ilog.views.util.collections.IlvUnaryPredicate;
import ilog.views.util.css.IlvCSSModel;

import java.util.Locale;

public abstract class IlvAbstractCSSModel implements IlvCSSModel {
    private final IlvBeanStateCache stateCache;
    private IlvBeansInterpretation interpreter;

    protected IlvAbstractCSSModel(IlvBeanStateCache stateCache) {
        this.stateCache = stateCache;
    }

    public IlvBeansInterpretation getBeansInterpreter() {
        return interpreter;
    }

    public void setBeansInterpreter(IlvBeansInterpretation interpreter) {
        this.interpreter = interpreter;
    }

    protected void beforeCustomizing() {
    }

    protected void afterCustomizing() {
    }

    protected void restoreUnwatchedCustomizations() {
    }

    /** The object the style sheets give the bean in the states, or null. */
    protected Object customizeImpl(Object bean, String[] states, boolean setup, boolean apply) {
        return interpreter == null ? null : interpreter.style(this, bean, states);
    }

    public void customize() {
        beforeCustomizing();
        customizeTree(getRoot());
        afterCustomizing();
    }

    public void customize(Object bean) {
        customizeImpl(bean, getCSSPseudoClasses(bean), true, true);
    }

    public void customizeTree(Object root) {
        if (root == null)
            return;
        customize(root);
        Object[] children = getChildrenAsArray(root);
        if (children != null)
            for (Object child : children)
                customizeTree(child);
    }

    public abstract Object getRoot();

    public abstract String getID(Object bean);

    public abstract String getType(Object bean);

    public abstract String getCSSclasses(Object bean);

    public abstract String[] getCSSPseudoClasses(Object bean);

    public abstract Object[] getChildrenAsArray(Object bean);

    public abstract Object getValueAsObject(Object bean, String path);

    public abstract Locale getLocale();

    public abstract Object getBean(Object bean);

    public abstract IlvUnaryPredicate getNodePredicate();
}
