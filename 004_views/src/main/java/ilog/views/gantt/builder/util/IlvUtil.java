package ilog.views.gantt.builder.util;

import ilog.views.builder.data.IlvDataUtil;
import ilog.views.gantt.IlvConstraintType;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.builder.swing.IlvActivityTableModel;
import ilog.views.gantt.builder.swing.IlvConstraintTableModel;
import ilog.views.gantt.builder.swing.IlvGanttTableModel;
import ilog.views.gantt.builder.swing.IlvReservationTableModel;
import ilog.views.gantt.builder.swing.IlvResourceTableModel;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.util.data.IlvTableModelMapper;

import java.util.Date;

import javax.swing.table.TableModel;

/**
 * This is a Utility class that offers utility functions for manipulating
 * tables.
 */
public class IlvUtil {
    /**
     * Only static helpers, so no instances.
     */
    private IlvUtil() {
    }

    /**
     * Initializes a table gantt model with defaults for activities,
     * resources and constraints mappers. This gives proper descriptors
     * for the special columns needed by the gantt chart, such as the
     * start time and end time of an activity.
     * @param gantt The table-based gantt model
     */
    public static void initMapperDefaults(IlvTableGanttModel gantt) {
        // Enable the advance check by default
        gantt.setAdvanceCheckEnabled(true);

        // set activities mapper defaults
        IlvTableModelMapper activitiesMapper = gantt.getActivityMapper();
        // Start and end times are typed as Date, and quantity and constraint type are typed as
        // well, so the chart can read them.
        activitiesMapper.addPropertyDescriptor(
            "startTime", null, Date.class);
        activitiesMapper.addPropertyDescriptor(
            "endTime", null, Date.class);
        // Each mapper is set back only after its descriptors have been added.
        gantt.setActivityMapper(activitiesMapper);

        // set resources mapper defaults
        IlvTableModelMapper resourcesMapper = gantt.getResourceMapper();
        resourcesMapper.addPropertyDescriptor(
            "quantity", null, Float.class);
        gantt.setResourceMapper(resourcesMapper);

        // set constraints mapper defaults
        IlvTableModelMapper constraintsMapper = gantt.getConstraintMapper();
        constraintsMapper.addPropertyDescriptor(
            "constraintType", null, IlvConstraintType.class);
        gantt.setConstraintMapper(constraintsMapper);
    }

    /**
     * Creates the tables underlying this IlvTableGanttModel based on
     * activity, resource, constraint and reservation tables that can be
     * viewed and edited in a default Swing JTable.
     * @param ganttModel The gantt model the tables are built on
     * @return A table gantt model initialized.
     */
    public static IlvTableGanttModel createTableGanttModel(IlvGanttModel ganttModel) {
        // Create the tables models
        IlvGanttTableModel activityTableModel = new IlvActivityTableModel(ganttModel);
        // All four table models listen to the same gantt model, so the table gantt model built on
        // them follows its changes.
        IlvGanttTableModel resourceTableModel = new IlvResourceTableModel(ganttModel);
        IlvGanttTableModel constraintTableModel = new IlvConstraintTableModel(ganttModel);
        IlvGanttTableModel reservationTableModel = new IlvReservationTableModel(ganttModel);

        //Create the IlvTableGanttModel based on these models
        IlvTableGanttModel tableGanttModel = new IlvTableGanttModel(
                activityTableModel,
                resourceTableModel,
                constraintTableModel,
                reservationTableModel);

        //Initialize the activityMapper
        IlvTableModelMapper activityMapper = tableGanttModel.getActivityMapper();
        // One mapping per column, by column name and class, in column order. Synthetic columns
        // such as parentID, activityID and resourceID are mapped as well. Columns that appear
        // after this call get no mapping from here.
        for (int i = 0; i < activityTableModel.getColumnCount(); i++){
            IlvDataUtil.addMapping(
                    activityMapper,
                    activityTableModel.getColumnName(i),
                    activityTableModel.getColumnClass(i),
                    false);
        }
        tableGanttModel.setActivityMapper(activityMapper);

        //Initialize the resourceMapper
        IlvTableModelMapper resourceMapper = tableGanttModel.getResourceMapper();
        for (int i = 0; i < resourceTableModel.getColumnCount(); i++){
            IlvDataUtil.addMapping(
                    resourceMapper,
                    resourceTableModel.getColumnName(i),
                    resourceTableModel.getColumnClass(i),
                    false);
        }
        tableGanttModel.setResourceMapper(resourceMapper);

        //Initialize the constraintMapper
        IlvTableModelMapper constraintMapper = tableGanttModel.getConstraintMapper();
        for (int i = 0; i < constraintTableModel.getColumnCount(); i++){
            IlvDataUtil.addMapping(
                    constraintMapper,
                    constraintTableModel.getColumnName(i),
                    constraintTableModel.getColumnClass(i),
                    false);
        }
        tableGanttModel.setConstraintMapper(constraintMapper);

        //Initialize the reservationMapper
        IlvTableModelMapper reservationMapper = tableGanttModel.getReservationMapper();
        for (int i = 0; i < reservationTableModel.getColumnCount(); i++){
            IlvDataUtil.addMapping(
                    reservationMapper,
                    reservationTableModel.getColumnName(i),
                    reservationTableModel.getColumnClass(i),
                    false);
        }
        tableGanttModel.setReservationMapper(reservationMapper);

        return tableGanttModel;
    }

    /**
     * Disposes the tables underlying this IlvTableGanttModel
     * activity, resource, constraint and reservation tables.
     *
     */
    public static void disposeTableGanttModel(IlvTableGanttModel tableGanttModel) {
        // Clean up the previously used activities table model
        TableModel dataModel = tableGanttModel.getActivitiesTableModel();
        // Each table is detached from the table gantt model first. Only then is it unhooked from
        // its gantt model, which stops it listening. A table that is not an IlvGanttTableModel is
        // only detached.
        tableGanttModel.setActivitiesTableModel(null);
        if (dataModel instanceof IlvGanttTableModel) {
            ((IlvGanttTableModel) dataModel).setGanttModel(null);
        }

        // Clean up the previously used resources table model
        dataModel = tableGanttModel.getResourcesTableModel();
        tableGanttModel.setResourcesTableModel(null);
        if (dataModel instanceof IlvGanttTableModel) {
            ((IlvGanttTableModel) dataModel).setGanttModel(null);
        }

        // Clean up the previously used constraints table model
        dataModel = tableGanttModel.getConstraintsTableModel();
        tableGanttModel.setConstraintsTableModel(null);
        if (dataModel instanceof IlvGanttTableModel) {
            ((IlvGanttTableModel) dataModel).setGanttModel(null);
        }

        // Clean up the previously used reservations table model
        dataModel = tableGanttModel.getReservationsTableModel();
        tableGanttModel.setReservationsTableModel(null);
        if (dataModel instanceof IlvGanttTableModel) {
            ((IlvGanttTableModel) dataModel).setGanttModel(null);
        }
    }
}
