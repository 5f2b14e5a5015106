package ilog.views.gantt.builder.selection;

import ilog.views.gantt.styling.IlvGanttCSSModel;

import java.awt.Component;

/**
 * A selectable on a parent component whose target is the bean of the given
 * name in the CSS model.
 */
public class IlvGenericBeanSelectable extends IlvGenericSelectable {

    private IlvGanttCSSModel cssModel;
    private String beanName;

    /**
     * Creates a new instance of {@link IlvGenericBeanSelectable}.
     * 
     * @param c the widget
     * @param cssModel the css model
     * @param beanName the bean name
     */
    IlvGenericBeanSelectable(Component c, IlvGanttCSSModel cssModel, String beanName) {
        // The constructor is package-private, so instances are created within this package.
        super(c);
        this.cssModel = cssModel;
        this.beanName = beanName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getTarget() {
        // The bean is looked up by name on every call, so the target follows the current CSS model
        // content.
        return cssModel.getBean(beanName);
    }
}
