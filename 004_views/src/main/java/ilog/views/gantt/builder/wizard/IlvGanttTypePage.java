package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.action.IlvZoomToFitAction;
import ilog.views.util.styling.IlvStylable;

import javax.swing.JToggleButton;

/**
 * A wizard page that asks the user which type of chart the
 * application will contain.
 */
public class IlvGanttTypePage extends IlvGanttWizardPage {

    // CSS style used to set the Gantt Chart in the PreviewPane.
    private static final String activityStyle = 
            "chart { _type=\"ACTIVITY\"; }";
    
    // CSS style used to set the Schedule Chart in the PreviewPane.
    private static final String resourceStyle = 
            "chart { _type=\"RESOURCE\"; }";
    
    // Currently known model descriptor.
    private IlvGanttModelDescriptor modelDescriptor;
    
    /**
     * Compared by identity in performItemStateChanged to tell which chart type was chosen.
     */
    private JToggleButton activityButton; 
    private JToggleButton resourceButton;
    
    // The button group that contains all the choices.
    private javax.swing.ButtonGroup choiceGroup;
    
    /**
     * Creates the choice page.
     */
    public IlvGanttTypePage() {
        super("IlvGanttTypePage");
        setTitle(IlvWizardPanel.getMessage("GanttWizard.GanttTypePage.Title"));

        vspace(2);
        choiceGroup = new javax.swing.ButtonGroup();
        activityButton = createChoice(IlvGanttWizard.class,
                IlvWizardPanel.getMessage("GanttWizard.GanttTypePage.CreateActivity"),
                IlvWizardPanel.getMessage("GanttWizard.GanttTypePage.CreateActivity.Icon"),
                activityStyle, this, false);
        addButton(activityButton);
        // The activity choice is the default button.
        setDefaultButton(activityButton);
        resourceButton = createChoice(IlvGanttWizard.class,
                IlvWizardPanel.getMessage("GanttWizard.GanttTypePage.CreateResource"),
                IlvWizardPanel.getMessage("GanttWizard.GanttTypePage.CreateResource.Icon"),
                resourceStyle, this, false);
        addButton(resourceButton);
        
        // Show the preview and make the theme page the next one.
        hidePreview(false);
        setNextPageName("Wizard_Theme_Page");

    }
    
    /**
     * This method adds a button to the group, and registers the page's
     * item listener on it.
     * 
     * @param button The button to add to the group.
     */
    public void addButton (JToggleButton button) {
        // Putting the buttons in one group makes selecting one deselect the other. Each button
        // gets the shared item listener.
        choiceGroup.add(button);
        button.addItemListener(itemListener);
    }
    
    // The item listener that listens to the radio button change events.
    private java.awt.event.ItemListener itemListener = 
            new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent event) {
                    // Events from the buttons always pass a null model, so the current chart's
                    // model is reused.
                    performItemStateChanged (event, null);
                }
    };
    
    /**
     * This method is called by the itemListener, but can also called directly 
     * if necessary.
     * 
     * @param event The event that has been generated.
     * @param modelToUse The model to use instead of the one that is currently
     *   being used.
     */
    public void performItemStateChanged (
            java.awt.event.ItemEvent event, 
            IlvGanttModel modelToUse) {
        JToggleButton button = (JToggleButton) event.getSource();
        // Deselection events are ignored. Switching buttons fires one for the old button and one
        // for the new, and only the SELECTED one may build a chart.
        if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED) {

            // We get the GanttChart currently used to edit and apply the new
            // chart type on the same model.
            IlvStylable editedStylable = ((IlvGanttWizardPage)this).getGanttWizard().getStylable();
            // A non-null modelToUse takes precedence over the model of the current chart.
            IlvGanttModel ganttModel = modelToUse;
            if (ganttModel == null && editedStylable instanceof IlvHierarchyChart) {
                ganttModel = ((IlvHierarchyChart)editedStylable).getGanttModel();
            }
            
            // The chart created for the new type, if any.
            IlvHierarchyChart gantt = null;
              
            // A new chart is made only when the chosen type differs from the current chart's type.
            // Choosing the current type changes nothing.
            if(!(editedStylable instanceof IlvScheduleChart) && button == resourceButton) {
                
                IlvScheduleChart scheduleGantt = new IlvScheduleChart();
                gantt = scheduleGantt;
                
            } else if (!(editedStylable instanceof IlvGanttChart) && button == activityButton) {
                
                IlvGanttChart normalGantt = new IlvGanttChart();
                gantt = normalGantt;
                
            }
            
            // Zooming is skipped for a chart without a model.
            if (gantt != null) {
                
                gantt.setGanttModel(ganttModel);
                ((IlvGanttWizardPage)this).getGanttWizard().setChart(gantt);
                
                // Zoom to fit the new chart.
                if (ganttModel != null)
                    zoomToFit(this,gantt);
                
            }
        }
    }
    
    // Puts the model of the current model descriptor into the chart.
    @Override
    public void enterDone() {
        // The wizard's style sheet is reset to null before the descriptor's model is installed.
        super.enterDone();
        
        // Reset the applied style sheet.
        ((IlvGanttWizardPage)this).getGanttWizard().setStyleSheet(this, null);
        
        // Retrieve the model descriptor.
        modelDescriptor = IlvGanttWizard.getModelDescriptor(this);
        IlvHierarchyChart chart = ((IlvGanttWizardPage)this).getGanttWizard().getChart();

        // Set our GanttChart Viewer only if there is a model descriptor,
        // else there is no need.
        if (modelDescriptor != null) {
            IlvGanttModel ganttModel = modelDescriptor.getModel();
            // With no descriptor or no model, the chart keeps the model it already had.
            if (ganttModel != null) {
                chart.setGanttModel(ganttModel);
                
                // Zoom to fit the chart.
                zoomToFit(this,chart);
            }
        }
    }
    
    /**
     * Zooms to fit manually.
     */
    static void zoomToFit(IlvGanttWizardPage page, IlvHierarchyChart chart) {
        // Builds a throwaway zoom-to-fit action on the chart and runs it once. The page argument
        // is not used.
        IlvZoomToFitAction zoomToFitAction = new IlvZoomToFitAction(
                chart, "", null, null, "", "");
        zoomToFitAction.perform();
    }
}
