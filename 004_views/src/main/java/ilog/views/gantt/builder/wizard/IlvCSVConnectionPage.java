package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.data.IlvCSVConnectorPanel;
import ilog.views.builder.wizard.IlvBuilderWizard;
import ilog.views.gantt.builder.util.IlvGanttCSVDataSource;
import ilog.views.gantt.builder.util.IlvUtil;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.project.IlvGanttDataSource;
import ilog.views.util.data.IlvTableModelMapper;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Page for configuring the Flat File data source for the Gantt Wizard.
 * This page is a thin wrapper around the IlvCSVConnectorPanel that allows the user to select four
 * flat files to use for activities, resources, constraints, and reservations.
 * It fills IlvCSVConnectorPanel from the current data model descriptor and creates
 * a new descriptor when the user leaves the page, and it handles
 * enabling and disabling of the wizard's Next and Finish buttons.
 */

public class IlvCSVConnectionPage
    extends IlvDataConnectionPage
    implements PropertyChangeListener {
    /**
     * The connector panel is created once in init and kept across visits; it is the single source
     * of the four URLs and table models.
     */
    private IlvCSVConnectorPanel connectorPanel;
    private IlvGanttModelDescriptor modelDescriptor;

    /**
     * Constructor
     */
    public IlvCSVConnectionPage() {
	super("Wizard_FlatFile_Page"); //$NON-NLS-1$
	hidePreview(true);
	setTitle(IlvWizardPanel.getMessage("FlatFilePage.Title"));
	setNextPageName("Wizard_Gantt_Flat_File_Mapping_Page"); //$NON-NLS-1$
    }

    /**
     * Overrides the base version, which would enable Finish as well. Only Next follows the
     * connection status here, because the mapping page must still come after this one.
     */
    public void setPagesEnabled(boolean b) {
	setNextEnabled(b);
	// Don't allow the Finish button to be enabled yet.
	setFinishEnabled(false);
    }

    public void init() {
	super.init();
	add(IlvBuilderWizard.getMessage("FlatFilePage.Description")); //$NON-NLS-1$
	vspace();
	connectorPanel =
	    new IlvCSVConnectorPanel(((IlvBuilderWizard)getGanttWizard())
		    .getBuilder(), "Gantt_model", //$NON-NLS-1$
		    IlvGanttWizard.getModelDescriptor(this) != null
		    && IlvGanttWizard.getModelDescriptor(this).getDataSource() instanceof IlvGanttCSVDataSource
		    ? ((IlvBuilderWizard)getGanttWizard()).getBuilder().getDataConfigurations().get("Gantt_model") //$NON-NLS-1$
		    : null, getClass());
	// This local is read at init time only; the field of the same name is filled separately each
	// time the page is entered.
	IlvGanttModelDescriptor modelDescriptor =
	    IlvGanttWizard.getModelDescriptor(this);
	// Only a CSV data source pre-fills the four file URLs; any other source, or no descriptor,
	// leaves the panel empty.
	if (modelDescriptor != null
	    && modelDescriptor.getDataSource() instanceof IlvGanttCSVDataSource) {
	    IlvGanttCSVDataSource dataSource =
		(IlvGanttCSVDataSource) modelDescriptor.getDataSource();
	    if (dataSource != null) {
		connectorPanel.setURL("activities", dataSource //$NON-NLS-1$
			.getActivitiesURL());
		connectorPanel.setURL("resources", dataSource //$NON-NLS-1$
			.getResourcesURL());
		connectorPanel.setURL("constraints", dataSource //$NON-NLS-1$
			.getConstraintsURL());
		connectorPanel.setURL("reservations", dataSource //$NON-NLS-1$
			.getReservationsURL());
	    }
	}
	((Container) this).add(connectorPanel);
    }

    public void enterPage() {
	super.enterPage();
	this.modelDescriptor = IlvGanttWizard.getModelDescriptor(this);
    }

    /**
     * The listener is attached after the base enterDone has set the buttons from isConfigured, and
     * it is removed in leavePage, so status events reach this page only while it is shown.
     */
    public void enterDone() {
	super.enterDone();
	connectorPanel.addPropertyChangeListener("configStatus", this); //$NON-NLS-1$
    }

    /**
     * dir 0 puts back the descriptor captured on entry; 1 and 2 store a new descriptor built from
     * the panel; any other value stores nothing. An IllegalStateException while building keeps the
     * wizard on this page.
     */
    public boolean leavePage(int dir) {
	if (!super.leavePage(dir)) return false;
	connectorPanel.removePropertyChangeListener("configStatus", this); //$NON-NLS-1$
	switch (dir) {
	    case 0 :
		IlvGanttWizard.setModelDescriptor(this, modelDescriptor);
		break;
	    case 1 :
	    case 2 :
		try {
		    IlvGanttWizard.setModelDescriptor(this, createGanttModelDescriptor());
		} catch (IllegalStateException e) {
		    return false;
		}
		break;
	}
	return true;
    }

    public boolean isConfigured() {
	return connectorPanel.areModelsConfigured();
    }

    public void propertyChange(PropertyChangeEvent e) {
	// Next follows the panel's configStatus; any value other than Boolean.TRUE disables it.
	setNextEnabled(e.getNewValue().equals(Boolean.TRUE));
    }

    /**
     * The order of the four tables matches tableModelNames. The four mappers go into the CSV
     * configuration, which gives them the mapping saved for the files of the chart being edited.
     */
    protected IlvGanttModelDescriptor createGanttModelDescriptor() {
	IlvTableGanttModel newModel =
	    new IlvTableGanttModel(connectorPanel.getTableModel("activities"), //$NON-NLS-1$
		    connectorPanel.getTableModel("resources"), //$NON-NLS-1$
		    connectorPanel.getTableModel("constraints"), //$NON-NLS-1$
		    connectorPanel.getTableModel("reservations")); //$NON-NLS-1$
	IlvUtil.initMapperDefaults(newModel);
	// The mappers are read after initMapperDefaults, so the configuration records what that call
	// left on the model.
	IlvTableModelMapper aMapper = newModel.getActivityMapper();
	IlvTableModelMapper rMapper = newModel.getResourceMapper();
	IlvGanttDataSource newDataSource =
	    new IlvGanttCSVDataSource(connectorPanel.getURL("activities"), //$NON-NLS-1$
		    connectorPanel.getURL("resources"), //$NON-NLS-1$
		    connectorPanel.getURL("constraints"), //$NON-NLS-1$
		    connectorPanel.getURL("reservations")); //$NON-NLS-1$
	String configName =
	    connectorPanel
		    .createCSVConfiguration(
			    IlvDataMappingPage.tableModelNames,
			    new IlvTableModelMapper[]{aMapper, rMapper, newModel.getConstraintMapper(),
			    newModel.getReservationMapper()});
	return new IlvGanttModelDescriptor(newModel, newDataSource, configName);
    }
}
