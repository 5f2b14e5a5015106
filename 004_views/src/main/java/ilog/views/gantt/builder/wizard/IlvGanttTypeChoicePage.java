package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.wizard.IlvMultiChoicePage;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.util.styling.IlvStylable;

/**
 * A Wizard page which asks the user which kind of Gantt Chart
 * it wants to create.
 */
public class IlvGanttTypeChoicePage extends IlvMultiChoicePage {
    
    // CSS style used to set an Activity Gantt in the PreviewPane.
    private static final String activityStyle = 
            "chart { _type=\"ACTIVITY\"; }";
    
    // CSS style used to set a Schedule Chart in the PreviewPane.
    private static final String resourceStyle = 
            "chart { _type=\"RESOURCE\"; }";
    
    // The prefix of the keys which the page uses to obtain messages
    // from the wizard's resource bundle.
    private static final String messageKeyPrefix = "GanttWizard.GanttTypePage.";
    
    // The key used to get the page's title message.
    private static final String titleKey = messageKeyPrefix + "Title";
    
    // The key used to get the page's description message.
    private static final String descriptionKey = messageKeyPrefix + "Description";
    
    // The key suffix used for the choice that lets you create a Gantt Chart.
    private static final String activityChoiceKey = "CreateActivity";

    // The key suffix used for the choice that lets you create a Schedule Chart.
    private static final String resourceChoiceKey = "CreateResource";
    
    // List of available choices.
    private static final String[] choiceKeys = new String[] {
        activityChoiceKey,
        resourceChoiceKey
    };
    
    // Currently known model descriptor.
    private IlvGanttModelDescriptor modelDescriptor;
    
    /**
     * Title and description are read from the wizard messages once, when the page is built.
     */
    public IlvGanttTypeChoicePage() {
        super("IlvGanttTypePage", 
                IlvWizardPanel.getMessage(titleKey), 
                IlvWizardPanel.getMessage(descriptionKey), 
                choiceKeys);
    }
    
    /**
     * A convenience method that returns the wizard to which this
     * page belongs.
     */
    private IlvGanttWizard getGanttWizard() {
        return (IlvGanttWizard)getWizard();
    }
    
    // Shows the preview and makes the theme page the next one.
    @Override
    public void init() {
        super.init();
        hidePreview(false);
        setNextPageName("Wizard_Theme_Page");
        setFinishEnabled(true);
    }
    
    // Puts the model of the current model descriptor into the chart.
    @Override
    public void enterDone() {
        // The wizard's style sheet is reset to null before the descriptor's model is installed.
        super.enterDone();
        
        // Reset the applied style sheet.
        getGanttWizard().setStyleSheet(this, null);
        
        // Retrieve the model descriptor.
        modelDescriptor = IlvGanttWizard.getModelDescriptor(this);
        IlvHierarchyChart chart = getGanttWizard().getChart();

        // Set our GanttChart Viewer only if there is a model descriptor,
        // else there is no need.
        if (modelDescriptor != null) {
            IlvGanttModel ganttModel = modelDescriptor.getModel();
            // With no descriptor or no model, the chart keeps the model it already had.
            if (ganttModel != null) {
                // Specify the Gantt model.
                chart.setGanttModel(ganttModel);
                // Rows are expanded before zooming so the fit covers every row.
                chart.expandAllRows();
                chart.revalidate();
                chart.repaint();
                IlvGanttWizard.zoomToFit(chart);
            }
        }
    }
    
    /**
     * This method is called when a choice has been selected.
     * 
     * @param selectedChoiceKey The key of the selected choice.
     */
    protected boolean choiceSelected (final String selectedChoiceKey) {
        
        IlvGanttWizard wizard = (IlvGanttWizard)getWizard();

        // We get the GanttChart currently used to edit and apply the new
        // chart type on the same model.
        IlvStylable editedStylable = wizard.getStylable();
        // The model is carried over to the new chart. It stays null when the current stylable is
        // not an IlvHierarchyChart.
        IlvGanttModel ganttModel = null;
        if (editedStylable instanceof IlvHierarchyChart) {
            ganttModel = ((IlvHierarchyChart)editedStylable).getGanttModel();
        }
        
        // The chart created for the new type, if any.
        IlvHierarchyChart gantt = null;
          
        // A new chart is built only when the selected type differs from the current one. Selecting
        // the type already shown keeps the existing chart and its style.
        if(!(editedStylable instanceof IlvScheduleChart) 
                && selectedChoiceKey.equals(resourceChoiceKey)) {
            
            IlvScheduleChart scheduleGantt = new IlvScheduleChart();
            gantt = scheduleGantt;
            
        } else if (!(editedStylable instanceof IlvGanttChart) 
                && selectedChoiceKey.equals(activityChoiceKey)) {
            
            IlvGanttChart normalGantt = new IlvGanttChart();
            gantt = normalGantt;
            
        }
        
        // The style sheet is set only together with a new chart. Zooming is skipped when there is
        // no model.
        if (gantt != null) {
            
            gantt.setGanttModel(ganttModel);
            wizard.setChart(gantt);
            
            // We set a CSS Styles for the chart preview.
            wizard.setStyleSheet(this, 
                    (selectedChoiceKey.equals(resourceChoiceKey)) 
                            ? resourceStyle 
                                : activityStyle);
            
            // Zoom to fit the new chart.
            if (ganttModel != null)
                IlvGanttWizard.zoomToFit(gantt);
            
        }
        
        // Always reports success, whether or not a chart was replaced.
        return true;
    }
    
    /**
     * This method is called by the super class to obtain the icon
     * to display for each choice.
     * 
     * @param choiceKey The key of the choice whose icon we want.
     */
    protected String getChoiceIcon (final String choiceKey) {
        // Keys are built as prefix + choice key + suffix. For example, "CreateActivity" gives
        // "GanttWizard.GanttTypePage.CreateActivity.Icon".
        return IlvWizardPanel.getMessage(messageKeyPrefix + choiceKey + ".Icon");
    }
    
    /**
     * This method is called by the superclass to obtain the label
     * used for each choice.
     * 
     * @param choiceKey The key of the choice whose label we want.
     */
    protected String getChoiceLabel (final String choiceKey) {
        return IlvWizardPanel.getMessage(messageKeyPrefix + choiceKey);
    }
    
    /**
     * This method is called by the superclass to obtain the tooltip 
     * used for each choice. 
     * 
     * @param choiceKey The key of the choice whose tooltip we want.
     */
    protected String getChoiceTooltip (final String choiceKey) {
        return IlvWizardPanel.getMessage(messageKeyPrefix + choiceKey + 
                ".ToolTip");
    }
    
    /**
     * This method overrides the behavior of the superclass, because
     * we want to use the next button regardless of the choice.
     * 
     * @param choiceKey The key of the selected choice.
     */
    protected IlvWizardPage getNextPage (final String choiceKey) {
        // Every choice leads to the page named by setNextPageName, which init sets to the theme
        // page.
        return getBuilderWizard().getOrCreatePage(getNextPageName());
    }
    
    /**
     * This method returns the choice that is currently selected:
     * the resource choice if the wizard currently holds a schedule
     * chart, else the activity choice.
     */
    protected String getSelectedChoiceKey() {
        IlvGanttWizard wizard = (IlvGanttWizard)getWizard();
        // The selection is derived from the wizard's current chart, so it follows charts replaced
        // by choiceSelected.
        if (wizard.getStylable() instanceof IlvScheduleChart) {
            return resourceChoiceKey;
        } else {
            return activityChoiceKey;
        }
    }
    
}
