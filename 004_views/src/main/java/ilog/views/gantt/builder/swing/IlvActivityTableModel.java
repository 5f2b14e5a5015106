package ilog.views.gantt.builder.swing;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvGanttModelUtil;
import ilog.views.gantt.IlvTimeInterval;
import ilog.views.gantt.event.ActivitiesInsertedEvent;
import ilog.views.gantt.event.ActivitiesRemovedEvent;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.event.ActivityHierarchyListener;
import ilog.views.gantt.event.ActivityListener;
import ilog.views.gantt.event.ActivityMovedEvent;
import ilog.views.gantt.model.IlvAbstractActivity;
import ilog.views.gantt.model.IlvNullActivity;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.util.collections.IlvCollections;

import java.util.Iterator;
import java.util.Map;

/**
 * A tabular view of the activities of an {@link IlvGanttModel} in a
 * jtable. This class extends {@link IlvGanttTableModel}.
 *
 * <p> IlvActivity properties are also seen as table properties. An additional
 * column - parentID - is added to the table. The order of the table is defined
 * according to the gantt model hierarchy. An activity will be listed after
 * its parent, before the other activities of the same level hierarchy.
 * Rows can be sorted by the user by clicking on the selected column header.
 *
 */
public class IlvActivityTableModel extends IlvGanttTableModel
    implements ActivityListener, ActivityHierarchyListener {

    private static final String PARENT_ID_PROPERTY = "parentID";
    private IlvUserPropertyHolder nullActivityHolder;

    /** Creates an activity table model on a Gantt model.
        @param model The {@link IlvGanttModel Gantt model} to represent in this
        table.
     */
    public IlvActivityTableModel(IlvGanttModel model) {
        super(model);
    }

    /** Creates an activity table model with a null Gantt model.
        In this case, the setGanttModel have to be called to set the model. */
    public IlvActivityTableModel() {
        super();
    }

    /**
     * Sets the associated gantt model.
     * @param model The associated gantt model
     */
    @Override
    public void setGanttModel(IlvGanttModel model) {
        // Listeners are removed from the old model before the superclass replaces the field. The
        // cached root wrapper belongs to the old model's root, so it is dropped.
        if (ganttModel != null) {
            ganttModel.removeActivityListener(this);
            ganttModel.removeActivityHierarchyListener(this);
            nullActivityHolder = null;
        }
        // The superclass clears the row and column caches and fires a structure change before the
        // new listeners are added.
        super.setGanttModel(model);
        if (ganttModel != null) {
            ganttModel.addActivityListener(this);
            ganttModel.addActivityHierarchyListener(this);
        }
    }

    /**
     * A model root that is an IlvNullActivity is wrapped in a NullActivity with no properties and
     * no-op setters, so its row stays read-only. The wrapper is cached so every call returns the
     * same holder object, which the row index map relies on. This needs a non-null Gantt model.
     */
    @Override
    public IlvUserPropertyHolder getHolder(Object obj) {
        // To support table read-only mode
        if (obj == ganttModel.getRootActivity() &&
            obj instanceof IlvNullActivity) {
            if (nullActivityHolder == null) {
                nullActivityHolder = new NullActivity((IlvNullActivity) obj);
            }
            return nullActivityHolder;
        }
        return super.getHolder(obj);
    }

    @Override
    protected void collectColumnInfo(IlvUserPropertyHolder holder,
                                     Map<String, ColumnInfo> map) {
        super.collectColumnInfo(holder, map);
        // A null map means the columns are already computed.
        if (map == null) {
            return;
        }
        // This runs once per row, so the parentID column is created by the first row only. It is
        // also skipped if a holder already exposes a parentID property.
        ColumnInfo info = map.get(PARENT_ID_PROPERTY);
        if (info != null) {
            return;
        }
        // init parentID column.
        info = new ColumnInfo();
        info.name = PARENT_ID_PROPERTY;
        info.property = PARENT_ID_PROPERTY;
        info.clazz = java.lang.String.class;
        map.put(PARENT_ID_PROPERTY, info);
    }

    @Override
    protected boolean acceptProperty(String property) {
        // Only these two activity properties are kept out of the column set.
        return !"duration".equals(property) &&
            !"timeInterval".equals(property);
    }

    @Override
    protected Object getPropertyValue(IlvUserPropertyHolder holder,
                                      String property) {
        Object value = super.getPropertyValue(holder, property);
        // The parent ID is derived only when the holder has no parentID value of its own. The root
        // has no parent, so its cell stays null.
        if (value == null) {
            if (PARENT_ID_PROPERTY.equals(property)) {
                IlvActivity parent =
                    ganttModel.getParentActivity((IlvActivity) holder);
                if (parent != null) {
                    value = parent.getID();
                }
            }
        }
        return value;
    }

    // build row iterator as a pre-order traversal
    @Override
    protected Iterator<IlvUserPropertyHolder> rowIterator() {
        // Pre-order places each activity after its parent and before later siblings. Each element
        // is passed through getHolder so the root gets its wrapper.
        final Iterator iterator = IlvGanttModelUtil
                .activityPreorderIterator(ganttModel);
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

    // ActivityListener implementation
    public void activityChanged(ActivityEvent e) {
        // Only this activity's row is refreshed. holderChanged expects the activity to be a row
        // already.
        holderChanged(getHolder(e.getActivity()));
    }

    // ActivityHierarchyListener implementation
    public void activitiesInserted(ActivitiesInsertedEvent e) {
        // update whole table because hierarchy change
        rowCountChanged();
    }

    public void activitiesRemoved(ActivitiesRemovedEvent e) {
        // update whole table because hierarchy change
        rowCountChanged();
    }

    /**
     * The whole table is updated, so the row order follows the new hierarchy.
     */
    public void activityMoved(ActivityMovedEvent ae) {
        // update whole table because hierarchy change
        rowCountChanged();
    }


    // dummy class to handle the root activity
    private static class NullActivity extends IlvAbstractActivity implements
        IlvUserPropertyHolder {

        private IlvNullActivity activity;

        NullActivity(IlvNullActivity activity) {
            this.activity = activity;
        }

        // read only table
        // implementation of IlvUserPropertyHolder

        public Object getProperty(String property) {
            // Returning null for every property gives the root no columns of its own and empty
            // cells.
            return null;
        }

        public Object setProperty(String property, Object value) {
            return null;
        }

        public boolean isUserProperty(String property) {
            return false;
        }

        public Iterator<String> propertyNameIterator() {
            return IlvCollections.emptyIterator();
        }

        // implementation of IlvActivity

        @Override
        public String getID() {
            return activity.getID();
        }

        public void setID(String id) { // do nothing
        }

        @Override
        public String getName() {
            return activity.getName();
        }

        public void setName(String name) { // do nothing
        }

        @Override
        public IlvTimeInterval getTimeInterval() {
            return activity.getTimeInterval();
        }

        @Override
        public void setTimeInterval(IlvTimeInterval interval) { // do nothing
        }

        @Override
        public int hashCode() {
            // Hashing and equality delegate to the wrapped activity.
            return activity.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return activity.equals(obj);
        }

    }

}
