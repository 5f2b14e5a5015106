package ilog.views.gantt.builder.swing;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.event.ReservationEvent;
import ilog.views.gantt.event.ReservationListener;
import ilog.views.gantt.event.ReservationPropertyEvent;
import ilog.views.gantt.property.IlvUserPropertyHolder;

import java.util.Iterator;
import java.util.Map;

/**
 * The table model used by the gantt builder to
 * display the reservations in the gantt model (associations between an activity
 * and a resource).
 * This {@link ilog.views.gantt.builder.swing.IlvGanttTableModel} implementation
 * provides the "activityID" and "resourceID" properties.
 *
 */
public class IlvReservationTableModel extends IlvGanttTableModel
    implements ReservationListener {

    /**
     * The "activityID" property.
     */
    public static final String ACTIVITY_ID_PROPERTY = "activityID";

    /**
     * The "resourceID" property.
     */
    public static final String RESOURCE_ID_PROPERTY = "resourceID";

    /**
     * Creates an IlvReservationTableModel on a specified gantt model.
     * @param gantt The gantt model
     */
    public IlvReservationTableModel(IlvGanttModel gantt) {
        super(gantt);
    }

    /**
     * Creates an IlvReservationTableModel.
     * @see #setGanttModel(IlvGanttModel)
     * @see #getGanttModel()
     */
    public IlvReservationTableModel() {
    }

    /**
     * The listener must be removed before super replaces ganttModel, or the old model would keep
     * notifying this table. Passing null only detaches.
     */
    public void setGanttModel(IlvGanttModel gantt) {
        // stop listening to current gantt model
        if (ganttModel != null) {
            ganttModel.removeReservationListener(this);
        }

        super.setGanttModel(gantt);

        // listen to new gantt model
        if (ganttModel != null) {
            ganttModel.addReservationListener(this);
        }
    }

    /**
     * Collects the columns corresponding to the reservations in the gantt model.
     * @param source A reservation holder in the model
     * @param map The map in which each column descriptor is to be stored
     */
    protected void collectColumnInfo(IlvUserPropertyHolder source,
                                     Map<String, ColumnInfo> map) {

        // Reuse all of the columns from the parent model
        super.collectColumnInfo(source, map);
        // The parent has already run; with no map there is nowhere to add the synthetic columns.
        if (map == null) {
            return;
        }

        // Add special activityID column
        ColumnInfo ci = map.get(ACTIVITY_ID_PROPERTY);
        // A column already collected under this name is kept as is, so the synthetic one never
        // replaces it.
        if (ci == null) {
            ci = new ColumnInfo();
            ci.name =  ACTIVITY_ID_PROPERTY;
            ci.property = ACTIVITY_ID_PROPERTY;
            ci.clazz = String.class;
            map.put(ci.name, ci);
        }

        // Add special resourceID column
        ci = map.get(RESOURCE_ID_PROPERTY);
        if (ci == null) {
            ci = new ColumnInfo();
            ci.name = RESOURCE_ID_PROPERTY;
            ci.property = RESOURCE_ID_PROPERTY;
            ci.clazz = String.class;
            map.put(ci.name, ci);
        }
    }

    // Avoid creating duplicate fields "activity" and "resource" as they are
    // replaced by "activityID", respectively "resourceID"
    protected boolean acceptProperty(String name) {
        // The raw activity and resource objects get no columns of their own; the ID columns show
        // them instead. The name must not be null.
        if (name.equals("activity") ||
            name.equals("resource")) {
            return false;
        } else {
            return true;
        }
    }

    // Provide the values for "activityID" and "resourceID"
     protected Object getPropertyValue(IlvUserPropertyHolder holder,
                                       String property){
        // Both synthetic values come from the underlying "activity" or "resource" property. A
        // reservation without one shows a null cell instead of throwing.
        if (property.equals(ACTIVITY_ID_PROPERTY)) {
            IlvActivity activity = (IlvActivity)
                super.getPropertyValue(holder, "activity");
            return activity == null ? null : activity.getID();
        }
        if (property.equals(RESOURCE_ID_PROPERTY)) {
            IlvResource resource = (IlvResource)
                super.getPropertyValue(holder, "resource");
            return resource == null ? null : resource.getID();
        }

        return super.getPropertyValue(holder, property);
    }

     /**
      * Returns an iterator over the reservations in the underlying
      * IlvGanttModel linked with this model.
      */
    protected Iterator<IlvUserPropertyHolder> rowIterator() {
        // Each reservation is mapped to its holder as it is returned; remove() goes through to the
        // model's own iterator.
        final Iterator iterator = ganttModel.reservationIterator();
        return new Iterator<IlvUserPropertyHolder>() {
            public void remove() {
                iterator.remove();
            }

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public IlvUserPropertyHolder next() {
                return getHolder(iterator.next());
            }
        };
    }

    // From ReservationListener
     public void reservationChanged(ReservationEvent evt) {
        // Only a completed property change refreshes the reservation's row; other property events
        // are ignored. Any event that is not a property event is treated as a change in row count.
        if (evt instanceof ReservationPropertyEvent) {
            ReservationPropertyEvent pevt = (ReservationPropertyEvent) evt;
            if (pevt.isChangedEvent()) {
                IlvReservation reservation = pevt.getReservation();
                holderChanged((IlvUserPropertyHolder)reservation);
            }
        } else {
                rowCountChanged();
        }
    }

}
