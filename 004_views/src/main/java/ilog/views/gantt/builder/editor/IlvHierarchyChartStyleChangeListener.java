package ilog.views.gantt.builder.editor;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.css.model.IlvRule;
import ilog.views.util.styling.IlvCSSDeclaration;

/**
 * Style change listener that applies the changed declarations to a bean or
 * a rule.
 */
abstract class IlvHierarchyChartStyleChangeListener
    implements StyleChangeListener
{

    /**
     * Passes the event's declarations and additional rules to applyDeclarations, with the target
     * supplied by getBeanOrRule.
     */
    public void styleChange(StyleChangeEvent event)
    {
        applyDeclarations(event.getDeclarations(),
                          event.getAdditionalRules(),
                          getBeanOrRule());
    }

    /**
     * This method can be overloaded to return the bean or the rule to apply the
     * declarations.
     */
    protected Object getBeanOrRule()
    {
        // The default target is null. Subclasses that do not override this receive null in
        // applyDeclarations.
        return null;
    }

    /**
     * This method has to apply the new declaration to the bean or the rule.
     */
    public abstract void applyDeclarations(IlvCSSDeclaration[] declarations,
                                           IlvRule[] additionalRules,
                                           Object beanOrRule);

}
