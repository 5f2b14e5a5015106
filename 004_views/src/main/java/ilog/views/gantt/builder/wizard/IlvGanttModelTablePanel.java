package ilog.views.gantt.builder.wizard;

import ilog.views.appframe.IlvApplication;
import ilog.views.builder.data.IlvModelTablePanel;
import ilog.views.builder.util.IlvBuilderUtil;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.builder.util.IlvUtil;
import ilog.views.gantt.model.table.IlvTableGanttModel;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A specialized {@link IlvModelTablePanel} for Gantt models.
 */
public class IlvGanttModelTablePanel extends IlvModelTablePanel {

    /**
     * The location where this class stores its resources.
     */
    protected static final String WIZARD_I18N = "ilog.views.gantt.builder.wizard.wizard";

    // Table Gantt model whose table models are displayed.
    private IlvTableGanttModel ganttModel;

    // Resource bundle used to obtain localized values.
    private ResourceBundle bundle = null;

    /**
     * Returns the resource bundle used to obtain localized values.
     * 
     * @return Returns the bundle.
     */
    public ResourceBundle getBundle() {
        // Loaded lazily on first use. Setting the bundle to null makes the next call load the
        // default bundle again.
        if (bundle == null)
            bundle = ResourceBundle.getBundle(WIZARD_I18N);
        return bundle;
    }

    /**
     * Sets the resource bundle used to obtain localized values.
     * 
     * @param bundle
     *                 The bundle to set.
     */
    public void setBundle(ResourceBundle bundle) {
        // Replaces any bundle already loaded; a later getBundle returns this one as long as it is
        // not null.
        this.bundle = bundle;
    }

    /**
     * Specifies the activity, resource, constraint and reservation table
     * models for this wizard.
     */
    public void setGanttModel(IlvApplication application, TableModel actTM, TableModel resTM,
            TableModel constTM, TableModel resas) {
        // The four arrays are index-aligned: 0 activities, 1 resources, 2 constraints, 3
        // reservations. The index-based getters below rely on this order, so reordering here
        // breaks them.
        TableModel[] tables = { actTM, resTM, constTM, resas };
        String[] tableNames = {
                application.getString("Builder.Gantt.Activities.Table"),
                application.getString("Builder.Gantt.Resources.Table"),
                application.getString("Builder.Gantt.Constraints.Table"),
                application.getString("Builder.Gantt.Reservations.Table") };
        String[] tip = {
                application.getString("Builder.Gantt.Activities.ToolTip"),
                application.getString("Builder.Gantt.Resources.ToolTip"),
                application.getString("Builder.Gantt.Constraints.ToolTip"),
                application.getString("Builder.Gantt.Reservations.ToolTip") };
        // Icons are resolved relative to this class, so the icon resource names must be reachable
        // from this package's class loader.
        Icon[] taskIcons = new Icon[4];
        taskIcons[0] = IlvBuilderUtil.loadIcon(IlvGanttModelTablePanel.class, application
                .getString("Builder.Gantt.Activities.Icon"));
        taskIcons[1] = IlvBuilderUtil.loadIcon(IlvGanttModelTablePanel.class, application
                .getString("Builder.Gantt.Resources.Icon"));
        taskIcons[2] = IlvBuilderUtil.loadIcon(IlvGanttModelTablePanel.class, application
                .getString("Builder.Gantt.Constraints.Icon"));
        taskIcons[3] = IlvBuilderUtil.loadIcon(IlvGanttModelTablePanel.class, application
                .getString("Builder.Gantt.Reservations.Icon"));
        setTableModels(tables, tableNames, taskIcons, tip);
    }

    /**
     * Specifies the table models for this wizard from a Gantt model.
     * 
     * If ganttModel is null then the wizard panel is reset. If the
     * <code>GanttModel</code> is not an <code>IlvTableGanttModel</code> then a
     * wrapper is created for this model.
     */
    public void setGanttModel(IlvApplication application, IlvGanttModel ganttModel) {
        // A null model empties the panel. The table models of the previous wrapper are detached
        // first, so that wrapper no longer holds the tables shown here.
        if (ganttModel == null) {
            // reset, remove models.
            if (this.ganttModel != null) {
                this.ganttModel.setActivitiesTableModel(null);
                this.ganttModel.setResourcesTableModel(null);
                this.ganttModel.setConstraintsTableModel(null);
                this.ganttModel.setReservationsTableModel(null);
            }
            setTableModels(null, null);
        } else {
            IlvGanttModel ngm = ganttModel;
            // Any other IlvGanttModel is wrapped, so the cast below always succeeds. The wrapper
            // becomes the model this panel later resets.
            if (!(ngm instanceof IlvTableGanttModel))
                ngm = IlvUtil.createTableGanttModel(ganttModel);

            this.ganttModel = (IlvTableGanttModel) ngm;
            setGanttModel(application, this.ganttModel.getActivitiesTableModel(),
                    this.ganttModel.getResourcesTableModel(),
                    this.ganttModel.getConstraintsTableModel(),
                    this.ganttModel.getReservationsTableModel());
        }
    }

    /**
     * Returns the table model for the activities table.
     */
    public TableModel getActivityTableModel() {
        // Index 0 matches the activities slot in setGanttModel; the same holds for indexes 1 to 3
        // below.
        return getTableModel(0);
    }

    /**
     * Returns the table for the activities table.
     */
    public JTable getActivityTable() {
        return getTable(0);
    }

    /**
     * Returns the table model for the resource table.
     */
    public TableModel getResourceTableModel() {
        return getTableModel(1);
    }

    /**
     * Returns the table for the resource table.
     */
    public JTable getResourceTable() {
        return getTable(1);
    }

    /**
     * Returns the table model for the constraint table.
     */
    public TableModel getConstraintTableModel() {
        return getTableModel(2);
    }

    /**
     * Returns the table for the constraint table.
     */
    public JTable getConstraintTable() {
        return getTable(2);
    }

    /**
     * Returns the table model for the reservation table.
     */
    public TableModel getReservationTableModel() {
        return getTableModel(3);
    }

    /**
     * Returns the table for the reservation table.
     */
    public JTable getReservationTable() {
        return getTable(3);
    }

    /**
     * Returns the default value for the corresponding column class.
     * 
     * @param index
     *                 the column index.
     */
    protected Object getDefaultValue(int access, DefaultTableModel table, int trow, int index) {
        // Get default value according to object type
        if (index < 0) {
            // A negative column index has no column class, so an empty string is returned.
            return "";
        }
        // Classes are compared with equals, so subclasses such as java.sql.Timestamp do not match
        // and get an empty string. A plain DefaultTableModel reports Object for every column, so
        // only a subclass that reports Float or Date gets a typed default. For example, a Float
        // column gets 1.0f and a Date column gets the current time.
        Class c = table.getColumnClass(index);
        if (c.equals(Float.class))
            return new Float(1.0f);
        else if (c.equals(Date.class))
            return new Date();
        else
            return "";
    }

}
