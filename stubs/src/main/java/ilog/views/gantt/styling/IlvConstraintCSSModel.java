// Stand-in for the chart library's constraint CSS model: each constraint is a "constraint"
// with the classes of its "tags" user property; the model styles nothing itself.
package ilog.views.gantt.styling;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.util.collections.IlvUnaryPredicate;
import ilog.views.util.css.model.IlvAbstractCSSModel;
import ilog.views.util.css.model.IlvBeanStateCache;

import java.util.Locale;

public class IlvConstraintCSSModel extends IlvAbstractCSSModel {
    private final IlvHierarchyChart chart;

    public IlvConstraintCSSModel(IlvHierarchyChart chart, IlvBeanStateCache state) {
        super(state);
        this.chart = chart;
    }

    public Object getRoot() { return null; }

    public String getID(Object bean) { return null; }

    public String getType(Object bean) { return "constraint"; }

    public String getCSSclasses(Object bean) {
        Object tags = bean instanceof IlvUserPropertyHolder
            ? ((IlvUserPropertyHolder) bean).getProperty("tags") : null;
        return tags == null ? null : tags.toString();
    }

    public String[] getCSSPseudoClasses(Object bean) { return new String[0]; }

    public Object[] getChildrenAsArray(Object bean) { return null; }

    public Object getValueAsObject(Object bean, String path) {
        return bean instanceof IlvUserPropertyHolder
            ? ((IlvUserPropertyHolder) bean).getProperty(path) : null;
    }

    public Locale getLocale() { return chart.getLocale(); }

    public Object getBean(Object bean) { return null; }

    public IlvUnaryPredicate getNodePredicate() { return null; }
}
