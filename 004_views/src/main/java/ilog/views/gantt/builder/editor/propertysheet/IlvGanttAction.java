/*
 * Narrows a generic component action to hierarchy charts. Each final Component-typed hook
 * (isEnabled, isSelected, perform, update) passes the component to a chart-typed overload when it
 * is null or a hierarchy chart, and otherwise returns false or does nothing. Subclasses must
 * supply the enabled test and the action itself. The selected test defaults to false, and the
 * chart update defers to the inherited one.
 */
package ilog.views.gantt.builder.editor.propertysheet;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.swing.context.ComponentAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

public abstract class IlvGanttAction extends ComponentAction
{
    protected IlvGanttAction(String id, ResourceBundle bundle)
    {
        super(id, bundle);
    }

    protected final boolean isEnabled(Component component)
            throws Exception
    {
        // A null component also passes and is cast to a null chart, so every chart-typed overload
        // must accept null.
        if(component == null || component instanceof IlvHierarchyChart)
            return isEnabled((IlvHierarchyChart)component);
        else
            return false;
    }

    public void call(IlvHierarchyChart chart)
    {
        super.call(chart);
    }

    protected abstract boolean isEnabled(IlvHierarchyChart chart)
            throws Exception;

    protected final boolean isSelected(Component component)
            throws Exception
    {
        if(component == null || component instanceof IlvHierarchyChart)
            return isSelected((IlvHierarchyChart)component);
        else
            return false;
    }

    /**
     * Default for actions that have no toggle state.
     */
    protected boolean isSelected(IlvHierarchyChart hierarchychart)
            throws Exception
    {
        return false;
    }

    public final void perform(ActionEvent actionevent, Component component)
            throws Exception
    {
        if(component == null || component instanceof IlvHierarchyChart)
            perform(actionevent, (IlvHierarchyChart)component);
    }

    public abstract void perform(ActionEvent actionevent, IlvHierarchyChart hierarchychart)
            throws Exception;

    @Override
    protected final void update(Component component)
    {
        if(component == null || component instanceof IlvHierarchyChart)
            update((IlvHierarchyChart)component);
    }

    protected void update(IlvHierarchyChart hierarchychart)
    {
        super.update(hierarchychart);
    }
}
