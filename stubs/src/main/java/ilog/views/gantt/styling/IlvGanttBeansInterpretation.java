// Stand-in for the chart library's Gantt CSS interpreter as the designer queries it: the rules of the
// chart's style sheets whose selector type is the bean's type apply to the bean, a later rule's value
// winning (quotes around values are dropped).
package ilog.views.gantt.styling;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModelImpl;
import ilog.views.css.model.gantt.IlvGanttCSSStrategy;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.cssbeans.IlvCSSBeans;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IlvGanttBeansInterpretation {
    /** The styling model of one bean of the type, for the activity. */
    public IlvCSSBeans.SingletonModel createSingletonCSSModel(IlvGanttCSSModel model, IlvActivity activity, String type) {
        IlvHierarchyChart chart = (IlvHierarchyChart) model.getBean("chart");
        List<IlvRule> rules = new ArrayList<IlvRule>();
        for (IlvRule r : new IlvRuleModelImpl(new IlvGanttCSSStrategy(chart, null)).getAllRules(true)) {
            if (type.equals(r.getType())) {
                rules.add(r);
            }
        }
        return new IlvCSSBeans.SingletonModel(rules);
    }

    /** The declarations that apply to the bean. */
    public IlvCSSBeans.DeclarationSet getDeclarations(IlvCSSBeans.SingletonModel model, String type, String tag,
                                                      Object bean) {
        IlvCSSBeans.DeclarationSet set = new IlvCSSBeans.DeclarationSet();
        for (Object r : model.getRules()) {
            for (IlvCSSDeclaration d : ((IlvRule) r).getCSSDeclarations()) {
                set.setDeclarationValue(d.getProperty(), d.getValue().replace("\"", ""));
            }
        }
        return set;
    }

    /** The rules that apply to the bean, for a debugger. */
    public Collection getDebugRules(IlvCSSBeans.SingletonModel model, String type, String tag, Object bean,
                                    Object parent) {
        return new ArrayList<Object>(model.getRules());
    }
}
