// Stand-in for the chart library's Gantt rule strategy: the chart a rule model styles, and the
// parts of the chart that a rule's selector (type, id, classes, pseudo-classes) matches.
package ilog.views.css.model.gantt;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModelStrategy;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.selector.IlvSelectorContext;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvConstraintGraphic;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.styling.IlvGanttCSSModel;
import ilog.views.util.css.model.IlvAbstractCSSModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class IlvGanttCSSStrategy implements IlvRuleModelStrategy {
    private final IlvHierarchyChart chart;
    private final IlvSelectorContext context;

    public IlvGanttCSSStrategy(IlvHierarchyChart chart, IlvSelectorContext context) {
        this.chart = chart;
        this.context = context;
    }

    public String[] getStyleSheets() {
        return chart == null ? null : chart.getStyleSheets();
    }

    /**
     * What the rule styles: the sheet's graphics of the activities or constraints its selector
     * matches, or for another type the chart part of that name (a rule with an id, classes or
     * pseudo-classes matches no part). Attribute selectors match nothing here.
     */
    public Object[] getMatchingGraphicObjects(IlvRule rule) {
        IlvSelector s = rule.getSelector();
        IlvGanttCSSModel css = chart.getStylingManager().getCSSModel();
        IlvGanttSheet sheet = chart.getGanttSheet();
        List<Object> list = new ArrayList<Object>();
        if ("activity".equals(s.getType())) {
            for (Iterator<IlvActivityGraphic> i = sheet.activityGraphicsIterator(); i.hasNext();) {
                IlvActivityGraphic g = i.next();
                if (matches(s, css.getActivityModel(), g.getActivity()))
                    list.add(g);
            }
        } else if ("constraint".equals(s.getType())) {
            for (Iterator<IlvConstraint> i = chart.getGanttModel().constraintIterator(); i.hasNext();) {
                IlvConstraint c = i.next();
                IlvConstraintGraphic g = sheet.getConstraintGraphic(c);
                if (g != null && matches(s, css.getConstraintModel(), c))
                    list.add(g);
            }
        } else if (s.getType() != null && s.getID() == null && isEmpty(s.getCSSclasses())
                   && isEmpty(s.getPseudoClasses()) && css.getBean(s.getType()) != null) {
            list.add(css.getBean(s.getType()));
        }
        return list.toArray();
    }

    private static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    private static boolean matches(IlvSelector s, IlvAbstractCSSModel model, Object bean) {
        String classes = model.getCSSclasses(bean);
        List<String> beanClasses = Arrays.asList(classes == null ? new String[0] : classes.split("\\s+"));
        return (s.getID() == null || s.getID().equals(model.getID(bean)))
            && (s.getCSSclasses() == null || beanClasses.containsAll(Arrays.asList(s.getCSSclasses())))
            && Arrays.asList(model.getCSSPseudoClasses(bean)).containsAll(Arrays.asList(s.getPseudoClasses()))
            && isEmpty(s.getAttributes());
    }
}
