package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.applications.util.wizard.IlvWizardUtil;
import ilog.views.builder.data.IlvModelMappingPanel;
import ilog.views.builder.util.IlvBuilderUtil;
import ilog.views.builder.wizard.IlvBuilderWizard;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.util.IlvUtil;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.project.IlvGanttDataSource;
import ilog.views.gantt.project.IlvGanttJDBCDataSource;
import ilog.views.util.convert.IlvConvert;
import ilog.views.util.convert.IlvConvertException;
import ilog.views.util.convert.IlvConverter;
import ilog.views.util.data.IlvJDBCQueryParameters;
import ilog.views.util.data.IlvTableModelMapper;
import ilog.views.util.data.IlvTableModelMappingException;
import ilog.views.util.internal.IlvReflection;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * The generic mapping page.  This is a wrapper around the IlvModelMappingPanel
 * that supplies the data model to be mapped to the panel, along with
 * the names of each data model (activities, resources, etc.)
 * It also performs bean property
 * compatibility conversions, and enables and disables the pages
 * when full mapping has been performed.
 */
public
class IlvDataMappingPage
    extends IlvGanttWizardPage
    implements ActionListener, PropertyChangeListener {

    public final static String ACTIVITIES = "activities"; //$NON-NLS-1$
    public final static String RESOURCES = "resources"; //$NON-NLS-1$
    public final static String CONSTRAINTS = "constraints"; //$NON-NLS-1$
    public final static String RESERVATIONS = "reservations"; //$NON-NLS-1$

    /**
     * The order here must match the order of the mapper arrays paired with it, here and in
     * IlvCSVConnectionPage.
     */
    static String[] tableModelNames =
	new String[] { ACTIVITIES, RESOURCES, CONSTRAINTS, RESERVATIONS };

    static {
	// Add to the list of IlvConverter's any special type
	// comparison / conversion objects needed.

	// This converter handles mapping of SQL binary values
	// to the textual fields, which is special-cased in JDBC.
	IlvConvert.addConverter(new IlvConverter() {
		public Class[] fromTypes() {
		    return new Class[] {
			IlvReflection.arrayType(byte.class)
		    };
		}

		public Class[] toTypes() {
		    return new Class[] {
			String.class
		    };
		}

		public Object convert(Object fromValue,
				      Class toType)
		    throws IlvConvertException {
		    // Decodes with the platform default charset; a null value stays null.
		    return fromValue != null ?
			new String((byte[])fromValue) : null;
		}
	    });
	// This convert handles mapping of date values to timestamp
	// since this is done often when converting an xml file to a
	// jdbc source
	IlvConvert.addConverter(new IlvConverter() {
	    public Class[] fromTypes() {
		return new Class[] {
		    Date.class,
		};
	    }
	    public Class[] toTypes() {
		return new Class[] {
		    Timestamp.class,
		};
	    }
	    // Keeps the millisecond instant: a Date whose getTime() is 1500 gives a Timestamp whose
	    // getTime() is 1500.
	    public Object convert(Object value, Class toType) throws IlvConvertException {
		return new Timestamp(((Date) value).getTime());
	    }
	});
    }

    /* The activity fields that must be mapped. */
    private static final String activityFields[] = new String[] {
	"id", //$NON-NLS-1$
	"name", //$NON-NLS-1$
	"startTime", //$NON-NLS-1$
	"endTime", //$NON-NLS-1$
	"parentID" //$NON-NLS-1$
    };

    /* The resource fields that must be mapped. */
    private static final String resourceFields[] = new String[] {
	"id", //$NON-NLS-1$
	"name", //$NON-NLS-1$
	"quantity", //$NON-NLS-1$
	"parentID" //$NON-NLS-1$
    };

    /* The reservations table fields that must be mapped. */
    private static final String reservationFields[] = new String[] {
	"activityID", //$NON-NLS-1$
	"resourceID" //$NON-NLS-1$
    };

    /* The constraints table fields that must be mapped. */
    private static final String constraintFields[] = new String[] {
	"fromActivityID", //$NON-NLS-1$
	"toActivityID", //$NON-NLS-1$
	"constraintType" //$NON-NLS-1$
    };

    private IlvTableGanttModel tableGanttModel;
    /**
     * True only when the descriptor's model was not a table model and was wrapped on entry; such a
     * wrapper is disposed only when the wizard finishes.
     */
    private boolean wrappedReadOnlyModel;
    private IlvModelMappingPanel mappingPanel;
    /**
     * The mappers as they were on entry, restored when the user goes back.
     */
    private IlvTableModelMapper activityMapper;
    private IlvTableModelMapper resourceMapper;
    private IlvTableModelMapper constraintMapper;
    private IlvTableModelMapper reservationMapper;
    private boolean editable = true;

    public IlvDataMappingPage(String name,
			      boolean editable) {
	super(name);
	this.editable = editable;
	if(this.editable) {
	    setTitle(IlvWizardPanel.getMessage("GanttWizard.DataMappingPage.Title")); //$NON-NLS-1$
	} else {
	    setTitle(IlvWizardPanel.getMessage("GanttWizard.DataMappingPage.ReadOnly.Title")); //$NON-NLS-1$
	}
	hidePreview(true);
    }

    public void init() {
	super.init();
	add(IlvBuilderWizard.getMessage(this.editable ?
				"GanttWizard.DataMappingPage.Description" : //$NON-NLS-1$
				"GanttWizard.DataMappingPage.ReadOnly.Description")); //$NON-NLS-1$
	vspace();
    }

    /**
     * A new mapping panel is built on each entry. A read-only page enables its buttons at once; an
     * editable one waits for full mapping.
     */
    public void enterPage() {
	super.enterPage();
	// Enable / Disable the pages appropriately.
	setPagesEnabled(!editable);

	// Turn off the data model style it is irrelevant on this page.
	getGanttWizard().setStyleSheet(this, null);
	// The panel is told whether the data came through the JDBC connection page.
	boolean jdbcSource = getPreviousPage() instanceof IlvJDBCConnectionPage;
	this.mappingPanel =
	    new IlvGanttModelMappingPanel(((IlvBuilderWizard) getGanttWizard()).getBuilder(), !editable /* readonly */, jdbcSource);

	IlvGanttModelDescriptor mdesc =
	    IlvGanttWizard.getModelDescriptor(this);
	String cname = mdesc.getConfigName();
	IlvGanttDataSource dsource = mdesc.getDataSource();
	IlvGanttModel gmodel = mdesc.getModel();
	this.wrappedReadOnlyModel = false;
	// An editable page requires an IlvTableGanttModel and throws otherwise. A read-only page wraps
	// any model and registers a "readonly" configuration under cname so the panel can show it.
	if (gmodel instanceof IlvTableGanttModel) {
	    this.tableGanttModel = (IlvTableGanttModel) gmodel;
	} else {
	    if (editable) throw new IllegalStateException("Data model must be an " + //$NON-NLS-1$
							  "IlvTableGanttModel"); //$NON-NLS-1$
	    this.tableGanttModel =
		IlvUtil.createTableGanttModel(gmodel);
	    this.wrappedReadOnlyModel = true;
	    IlvModelMappingPanel.createConfiguration(getBuilderWizard().getBuilder(),
					       cname,
					       "Readonly config", //$NON-NLS-1$
					       "Gantt_model", "readonly", //$NON-NLS-1$ //$NON-NLS-2$
					       tableModelNames,
					       new IlvTableModelMapper[] {
						   this.tableGanttModel.getActivityMapper(),
						   this.tableGanttModel.getResourceMapper(),
						   this.tableGanttModel.getConstraintMapper(),
						   this.tableGanttModel.getReservationMapper() });

	}
	// Captured before the panel can change anything, for revertToOriginalMappers.
	this.activityMapper = this.tableGanttModel.getActivityMapper();
	this.constraintMapper = this.tableGanttModel.getConstraintMapper();
	this.reservationMapper = this.tableGanttModel.getReservationMapper();
	this.resourceMapper = this.tableGanttModel.getResourceMapper();

	TableModel amodel =
	    tableGanttModel.getActivitiesTableModel();
	IlvTableModelMapper mapper =
	    this.tableGanttModel.getActivityMapper();
	// A table is shown only if it exists and has at least one column. A failure while adding one
	// table is reported, and the remaining tables are still added.
	if ((dsource == null || dsource.areActivitiesConfigured()) && amodel != null &&
	    amodel.getColumnCount() > 0) {
	    // Ignore this model if the data source specifies that
	    // it is not yet configured.
	    try {
		mappingPanel.
		    addTableModel(cname,
				  ACTIVITIES, // ID
				  getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Activities.ToolTip"), // Table Tooltip //$NON-NLS-1$
				  IlvBuilderUtil.loadIcon(getClass(), getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Activities.Icon")), // NOI18N // Table Icon //$NON-NLS-1$
				  mapper, // Mapper
				  activityFields); // displayed values
	    } catch (Exception e) {
		IlvWizardUtil.reportException(getWizard(), e);
	    }
	}

	TableModel rmodel =
	    tableGanttModel.getResourcesTableModel();
	mapper =
	    this.tableGanttModel.getResourceMapper();
	if ((dsource == null || dsource.areResourcesConfigured()) && rmodel != null &&
	    rmodel.getColumnCount() > 0) {
	    // Ignore this model if the data source specifies that
	    // it is not yet configured.
	    try {
		mappingPanel.
		    addTableModel(cname,
				  RESOURCES, // ID
				  getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Resources.ToolTip"), // Table Tooltip //$NON-NLS-1$
				  IlvBuilderUtil.loadIcon(getClass(), getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Resources.Icon")), // NOI18N // Table Icon //$NON-NLS-1$
				  mapper, // Mapper
				  resourceFields); // displayed values
	    } catch (Exception e) {
		IlvWizardUtil.reportException(getWizard(), e);
	    }
	}

	TableModel cmodel =
	    tableGanttModel.getConstraintsTableModel();
	mapper =
	    this.tableGanttModel.getConstraintMapper();
	if ((dsource == null || dsource.areConstraintsConfigured()) && cmodel != null &&
	    cmodel.getColumnCount() > 0) {
	    // Ignore this model if the data source specifies that
	    // it is not yet configured.
	    try {
		mappingPanel.
		    addTableModel(cname,
				  CONSTRAINTS, // ID
				  getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Constraints.ToolTip"), // Table Tooltip //$NON-NLS-1$
				  IlvBuilderUtil.loadIcon(getClass(), getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Constraints.Icon")), // NOI18N // Table Icon //$NON-NLS-1$
				  mapper, // Mapper
				  constraintFields); // displayed values
	    } catch (Exception e) {
		IlvWizardUtil.reportException(getWizard(), e);
	    }
	}

	TableModel rmmodel = tableGanttModel.getReservationsTableModel();
	mapper = this.tableGanttModel.getReservationMapper();
	if ((dsource == null || dsource.areReservationsConfigured()) && rmmodel != null &&
	    rmmodel.getColumnCount() > 0) {
	    try {
		mappingPanel.
		    addTableModel(cname,
				  RESERVATIONS, // ID
				  getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Reservations.ToolTip"), // Table Tooltip //$NON-NLS-1$
				  IlvBuilderUtil.loadIcon(getClass(), getBuilderWizard().getBuilder().getApplication().getString("Builder.Gantt.Reservations.Icon")), // NOI18N // Table Icon //$NON-NLS-1$
				  mapper, // Mapper
				  reservationFields); // displayed values
	    } catch (Exception e) {
		IlvWizardUtil.reportException(getWizard(), e);
	    }
	}
	((Container) this).add(mappingPanel);
    }

    public void enterDone() {
	super.enterDone();
	// Both listeners are removed again in leavePage.
	this.mappingPanel.addPropertyChangeListener("fullMappingStatus", this); //$NON-NLS-1$
	this.mappingPanel.addActionListener(this);
	// This only enables; it never disables the buttons set in enterPage.
	if(this.mappingPanel.isModelConfigured()) {
	    setPagesEnabled(true);
	}
    }

    public boolean leavePage(int dir) {
	// Going back from a modified editable page asks first. Only NO stays on the page; closing the
	// dialog returns CLOSED_OPTION and goes back.
	if(dir == 0 && editable &&
	   this.mappingPanel.isModified()) {
	    int response =
		JOptionPane.showOptionDialog(getWizard(),
					     IlvBuilderWizard.getMessage("GanttWizard.DataMappingPage.Back.Message"), //$NON-NLS-1$
					     IlvBuilderWizard.getMessage("GanttWizard.DataMappingPage.Back.Title"), //$NON-NLS-1$
					     JOptionPane.YES_NO_OPTION,
					     JOptionPane.WARNING_MESSAGE,
					     null,null,null);
	    if(response == JOptionPane.NO_OPTION) {
		// Cancel IlvWizard.previous().
		return false;
	    }
	}
	// The question is asked before the base check, so a refusal here keeps the listeners attached.
	if(!super.leavePage(dir))
	    return false;
	mappingPanel.removeActionListener(this);
	mappingPanel.removePropertyChangeListener("fullMappingStatus", this); //$NON-NLS-1$
	if(editable) {
	    IlvGanttModelDescriptor mdesc =
		IlvGanttWizard.getModelDescriptor(this);
	    switch(dir) {
		case 1 :
		case 2 :
		    // Forward or finish: save the configuration, apply the panel's mappers to the model,
		    // then give the same mappers to any JDBC queries.
		    mappingPanel.saveModifiedConfig();
		    applyModelMappings(mdesc.getModel());
		    updateJdbcQueryMappers(mdesc.getDataSource(),
					   tableGanttModel.getActivityMapper(),
					   tableGanttModel.getResourceMapper(),
					   tableGanttModel.getConstraintMapper(),
					   tableGanttModel.getReservationMapper());
		    break;
		case 0 :
		    // Back: restore the entry mappers, detach the four table models and drop the panel;
		    // the next entry builds a new one.
		    revertToOriginalMappers(mdesc.getModel());
		    updateJdbcQueryMappers(mdesc.getDataSource(),
					   activityMapper,
					   resourceMapper,
					   constraintMapper,
					   reservationMapper);
		    if (mdesc.getModel() instanceof IlvTableGanttModel) {
			final IlvTableGanttModel gantt = (IlvTableGanttModel)mdesc.getModel();
			gantt.setActivitiesTableModel(null);
			gantt.setResourcesTableModel(null);
			gantt.setConstraintsTableModel(null);
			gantt.setReservationsTableModel(null);
		    }
		    ((Container) this).remove(mappingPanel);
		    mappingPanel.dispose();
		    mappingPanel = null;
		    break;
	    }
	} else {
	    // If we are in read-only mode, Don't dispose the internal data
	    // model, or our now readonly model will mangle its insides.
	    // Wait until the wizard finishes and then dispose the model.
	    if(wrappedReadOnlyModel) {
		// The listener removes itself after its first call, so the wrapper is disposed at most
		// once; a failure there is only logged at FINEST.
		final IlvGanttWizard wizard = (IlvGanttWizard) getWizard();
		final IlvTableGanttModel wrapper = tableGanttModel;
		wizard.addFinishListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

			    try {
				IlvUtil.disposeTableGanttModel(wrapper); 
			    } catch (RuntimeException exc) {
				Logger.getLogger("ilog.views.gantt.builder.wizard") //$NON-NLS-1$
				    .log(Level.FINEST, exc.getMessage(), exc);				
			    }
			    wizard.removeFinishListener(this);
			}
		    });
	    }
	    // On forward moves the panel stays in place.
	    if(dir == 0) {
		((Container) this).remove(this.mappingPanel);
		this.mappingPanel.dispose();
		this.mappingPanel = null;
	    }
	}
	return true;
    }

    /**
     * Update the gantt model mappers after a change in the user mapping.
     */
    private void applyModelMappings(IlvGanttModel defaultModel) {
	// Apply changes in mapping to the old Gantt model and not to a
	// model form a data source.
        IlvHierarchyChart chart = getGanttWizard().getChart();
	try {
	    // Mapping errors are reported. The chart is switched to defaultModel only if at least one
	    // table is configured, and it is zoomed either way.
	    applyConfiguredMappers();
	} catch (Exception e) {
	    IlvWizardUtil.reportException(getWizard(), e);
	} finally {
	    if(hasConfiguredMapper()) {
		if (chart.getGanttModel() != defaultModel) {
		    chart.setGanttModel(defaultModel);
		}
	    }
	}
        IlvGanttWizard.zoomToFit(chart);
    }

    private void applyConfiguredMappers() 
	throws IlvTableModelMappingException {
	// Each mapper is replaced only when the panel has one and its table is fully configured; the
	// others keep their current mapper. initializeMapping runs once, after all four.
	if(mappingPanel.getTableModelMapper(ACTIVITIES) != null &&
	   mappingPanel.isTableModelConfigured(ACTIVITIES)) {
	    tableGanttModel.
		setActivityMapper(mappingPanel.
				  getTableModelMapper(ACTIVITIES));
	}

	if(mappingPanel.getTableModelMapper(RESOURCES) != null &&
	   mappingPanel.isTableModelConfigured(RESOURCES)) {
	    tableGanttModel.
		setResourceMapper(mappingPanel.
				  getTableModelMapper(RESOURCES));
	}

	if(mappingPanel.getTableModelMapper(RESERVATIONS) != null &&
	   mappingPanel.isTableModelConfigured(RESERVATIONS)) {
	    tableGanttModel.
		setReservationMapper(mappingPanel.
				     getTableModelMapper(RESERVATIONS));
	}
	
	if(mappingPanel.getTableModelMapper(CONSTRAINTS) != null &&
	   mappingPanel.isTableModelConfigured(CONSTRAINTS)) {
	    tableGanttModel.
		setConstraintMapper(mappingPanel.
				    getTableModelMapper(CONSTRAINTS));
	}

	tableGanttModel.initializeMapping();
    }

    /**
     * Revert to the original mappers. This method is invoked to undo the changes
     * resulting form the user interaction with the mapping page. 
     */
    private void revertToOriginalMappers(IlvGanttModel defaultModel) {
        IlvHierarchyChart chart = getGanttWizard().getChart();
    	// Errors are dropped, but the chart always gets defaultModel back and is zoomed.
    	try {
    	    tableGanttModel.setActivityMapper(activityMapper);
    	    tableGanttModel.setResourceMapper(resourceMapper);
    	    tableGanttModel.setReservationMapper(reservationMapper);
    	    tableGanttModel.setConstraintMapper(constraintMapper);
    	    tableGanttModel.initializeMapping();
    	} catch (Exception e) {
    	} finally {
    	    if (chart.getGanttModel() != defaultModel) {
       		chart.setGanttModel(defaultModel);
    	    }
    	}
        IlvGanttWizard.zoomToFit(chart);
    }
    
    private void updateJdbcQueryMappers(IlvGanttDataSource dsource,
					IlvTableModelMapper amapper,
					IlvTableModelMapper rmapper,
					IlvTableModelMapper cmapper,
					IlvTableModelMapper rmmapper) {
	// Only JDBC sources are touched. A missing query is skipped. A query is rebuilt, with the same
	// query text and connection, only when its mapper is not the very same object.
	if(dsource instanceof IlvGanttJDBCDataSource) {
	    IlvGanttJDBCDataSource gjdsource =
		(IlvGanttJDBCDataSource) dsource;
	    IlvJDBCQueryParameters params =
		gjdsource.getActivityQueryParameters();
	    if(params != null && params.getMapper() != amapper) {
		gjdsource.setActivityQueryParameters(new IlvJDBCQueryParameters(params.getQuery(),
										params.getConnection(),
										amapper));
	    }
	    params = gjdsource.getResourceQueryParameters();
	    if(params != null && params.getMapper() != rmapper) {
		gjdsource.setResourceQueryParameters(new IlvJDBCQueryParameters(params.getQuery(),
										params.getConnection(),
										rmapper));	    	
	    }
	    params = gjdsource.getConstraintQueryParameters();
	    if(params != null && params.getMapper() != cmapper) {
		gjdsource.setConstraintQueryParameters(new IlvJDBCQueryParameters(params.getQuery(),
										  params.getConnection(),
										  cmapper));	    	
	    }
	    params = gjdsource.getReservationQueryParameters();
	    if(params != null && params.getMapper() != rmmapper) {
		gjdsource.setReservationQueryParameters(new IlvJDBCQueryParameters(params.getQuery(),
										   params.getConnection(),
										   rmmapper));	    	
	    }
	}
    }

    /**
     * Invoked when a configuration status for one of the tables changes.
     * Enable or disable the following pages depending on the status.
     */
    public void propertyChange(PropertyChangeEvent e) {
	// Other property names are ignored.
	if(e.getPropertyName().equals("fullMappingStatus")) { //$NON-NLS-1$
	    setPagesEnabled(e.getNewValue().equals(Boolean.TRUE));
	}
    }

    public void setPagesEnabled(boolean b) {
	// In edit mode Next is left alone; setWizard gives this page no next page then.
	if(!(getGanttWizard().editMode)) {
	    setNextEnabled(b);
	}
	setFinishEnabled(b);
    }

    public void actionPerformed(ActionEvent e) {
	// Action events can only enable the pages, never disable them.
	if(mappingPanel.isModelConfigured()) {
	    setPagesEnabled(true);
	}
    }

    /**
     * Are there any configured models?
     */
    private boolean hasConfiguredMapper() {
	// Uses the same test as applyConfiguredMappers; true when at least one of the four tables
	// would get a mapper.
	if(mappingPanel.getTableModelMapper(ACTIVITIES) != null &&
	   mappingPanel.isTableModelConfigured(ACTIVITIES)) {
	    return true;
	}

	if(mappingPanel.getTableModelMapper(RESOURCES) != null &&
	   mappingPanel.isTableModelConfigured(RESOURCES)) {
	    return true;
	}

	if(mappingPanel.getTableModelMapper(RESERVATIONS) != null &&
	   mappingPanel.isTableModelConfigured(RESERVATIONS)) {
	    return true;
	}

	if(mappingPanel.getTableModelMapper(CONSTRAINTS) != null &&
	   mappingPanel.isTableModelConfigured(CONSTRAINTS)) {
	    return true;
	}
	return false;
    }

    /**
     * Override the setWizard method to handle variable workflow.
     */
    public void setWizard(IlvWizardPanel wizard) {
	super.setWizard(wizard);
	// Outside edit mode the wizard continues to the type page, with Finish off until the mapping
	// is complete. In edit mode this is the last page and Finish starts enabled. A null wizard
	// changes nothing.
	if(wizard != null) {
	    if (!getGanttWizard().editMode) {
		setNextPageName("Wizard_Gantt_Type_Page");  //$NON-NLS-1$
		setFinishEnabled(false);
	    } else {
		setNextPageName(null);
		setFinishEnabled(true);
	    }
	}
    }
}
