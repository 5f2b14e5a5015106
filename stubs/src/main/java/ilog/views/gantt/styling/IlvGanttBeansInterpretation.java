// Stand-in for the chart library's Gantt CSS interpreter as the designer queries it (plain: a bean of a type
// resolves no declarations and no rules).
package ilog.views.gantt.styling;

import ilog.views.gantt.IlvActivity;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.util.ArrayList;
import java.util.Collection;

public class IlvGanttBeansInterpretation {
    /** The styling model of one bean of the type, for the activity. */
    public IlvCSSBeans.SingletonModel createSingletonCSSModel(IlvGanttCSSModel model, IlvActivity activity, String type) {
        return new IlvCSSBeans.SingletonModel();
    }

    /** The declarations that apply to the bean. */
    public IlvCSSBeans.DeclarationSet getDeclarations(IlvCSSBeans.SingletonModel model, String type, String tag,
                                                      Object bean) {
        return new IlvCSSBeans.DeclarationSet();
    }

    /** The rules that apply to the bean, for a debugger. */
    public Collection getDebugRules(IlvCSSBeans.SingletonModel model, String type, String tag, Object bean,
                                    Object parent) {
        return new ArrayList();
    }
}
