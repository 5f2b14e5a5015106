package ilog.views.gantt.builder.swing;

import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvGanttModelUtil;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.event.ResourceEvent;
import ilog.views.gantt.event.ResourceHierarchyListener;
import ilog.views.gantt.event.ResourceListener;
import ilog.views.gantt.event.ResourceMovedEvent;
import ilog.views.gantt.event.ResourcesInsertedEvent;
import ilog.views.gantt.event.ResourcesRemovedEvent;
import ilog.views.gantt.model.IlvAbstractResource;
import ilog.views.gantt.model.IlvNullResource;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.util.collections.IlvCollections;

import java.util.Iterator;
import java.util.Map;

/**
 * The table model used by the gantt builder
 * to display the resources in the gantt model. This
 * {@link ilog.views.gantt.builder.swing.IlvGanttTableModel} implementation
 * provides the "parentID" property.
 */
public class IlvResourceTableModel extends IlvGanttTableModel
    implements ResourceListener,
    ResourceHierarchyListener {

    private static final String PARENT_ID_PROPERTY = "parentID";

    // Holder standing for the null root resource, created on demand
    private IlvUserPropertyHolder nullResourceHolder;

    /**
     * Creates an IlvResourceTableModel on the specified gantt model.
     * @param gantt The gantt model
     */
    public IlvResourceTableModel(IlvGanttModel gantt) {
        super(gantt);
    }

    /**
     * Creates an IlvResourceTableModel.
     * @see #setGanttModel(IlvGanttModel)
     * @see #getGanttModel()
     */
    public IlvResourceTableModel() {
    }

    /**
     * The cached root holder is dropped together with the listeners, so a holder built for the old
     * model's root is never returned for the new one.
     */
    public void setGanttModel(IlvGanttModel gantt) {
        // stop listening to current gantt model
        if (ganttModel != null) {
            ganttModel.removeResourceListener(this);
            ganttModel.removeResourceHierarchyListener(this);
            nullResourceHolder = null;
        }

        super.setGanttModel(gantt);

        // listen to new gantt model
        if (ganttModel != null) {
            ganttModel.addResourceListener(this);
            ganttModel.addResourceHierarchyListener(this);
        }
    }

    /**
     * Return the IlvUserPropertyHolder representing the given object in the
     * data model. The null resource (root of the resources) has a special
     * implementation in this table model and is treated just like a normal
     * resource in the table.
     * @param model The object whose holder is returned
     */
    public IlvUserPropertyHolder getHolder(Object model) {
        // Only a root that is an IlvNullResource gets the synthetic holder. It is created once per
        // model and then reused, so the root row always maps to the same object. ganttModel must
        // be set before this is called.
        if ((model == ganttModel.getRootResource()) &&
            (model instanceof IlvNullResource)) {

            if (nullResourceHolder == null) {
                nullResourceHolder = new NullResource((IlvNullResource) model);
            }

            return nullResourceHolder;
        }

        return super.getHolder(model);
    }

    /**
     * Collects the columns corresponding to the properties of the resources in
     * the gantt model.
     * @param source A resource in the model
     * @param map The map in which each column descriptor is to be stored
     */
    protected void collectColumnInfo(IlvUserPropertyHolder source,
                                     Map<String, ColumnInfo> map) {
        // Reuse all of the columns from the parent model
        super.collectColumnInfo(source, map);
        // The parent has already run; with no map there is nowhere to add parentID.
        if (map == null) {
            return;
        }

        // Add special parentID column
        ColumnInfo ci = map.get(PARENT_ID_PROPERTY);
        // A column already collected as "parentID" is kept, so the synthetic one never replaces
        // it.
        if (ci == null) {
            ci = new ColumnInfo();
            ci.name = PARENT_ID_PROPERTY;
            ci.property = PARENT_ID_PROPERTY;
            ci.clazz = String.class;
            map.put(ci.name, ci);
        }
    }

    // Provide value for synthetic parentID column
    protected Object getPropertyValue(IlvUserPropertyHolder holder,
                                      String propertyName) {
        // A real "parentID" value wins. The parent's ID is looked up only when that value is null,
        // and the root, which has no parent, stays null. The holder must be an IlvResource; the
        // null-root wrapper is one.
        Object value = super.getPropertyValue(holder, propertyName);
        if ((value == null) && PARENT_ID_PROPERTY.equals(propertyName)) {
            IlvResource parentResource =
                    ganttModel.getParentResource((IlvResource)holder);
            if (parentResource != null) {
                return parentResource.getID();
            }
        }

        return value;
    }



    /**
     * Returns an iterator over the resources in the underlying
     * {@link ilog.views.gantt.IlvGanttModel} linked with this
     * model.
     * It returns an iterator over the resource, in pre-order, from the root.

     */
    protected Iterator<IlvUserPropertyHolder> rowIterator() {
        // Pre-order puts the root in the first row and every parent above its children.
        final Iterator iterator =
                IlvGanttModelUtil.resourcePreorderIterator(ganttModel);
        return new Iterator<IlvUserPropertyHolder>() {
            public void remove() {
                iterator.remove();
            }

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public IlvUserPropertyHolder next() {
                Object resource = iterator.next();
                return getHolder(resource);
            }
        };
    }


    // From ResourceListener
    public void resourceChanged(ResourceEvent revt) {
        // Only the changed resource's row is refreshed.
        holderChanged(getHolder(revt.getResource()));
    }

    // From ResourceHierarchyListener
    public void resourcesInserted(ResourcesInsertedEvent ievt) {
        // Inserted resources change the number of rows.
        rowCountChanged();
    }

    // From ResourceHierarchyListener
    public void resourcesRemoved(ResourcesRemovedEvent revt) {
        // Removed resources change the number of rows.
        rowCountChanged();
    }

    // From ResourceHierarchyListener
    public void resourceMoved(ResourceMovedEvent mevt) {
        // A move changes the resource's place in the hierarchy, so the whole table is updated.
        rowCountChanged();
    }

    // The synthetic resource model for the null resource
    private static class NullResource extends IlvAbstractResource
        implements IlvUserPropertyHolder {

        private IlvNullResource nullResource;

        NullResource(IlvNullResource nullResource) {
            this.nullResource = nullResource;
        }

        // From IlvUserPropertyHolder
        public Object getProperty(String key) {
            // There are no user properties to this resource
            return null;
        }

        // From IlvUserPropertyHolder
        public Object setProperty(String key, Object value) {
            // There are no user properties to this resource
            return null;
        }

        // From IlvUserPropertyHolder
        public boolean isUserProperty(String key) {
            // There are no user properties to this resource
            return false;
        }

        // From IlvUserPropertyHolder
        public Iterator<String> propertyNameIterator() {
            // There are no user properties to this resource
            return IlvCollections.emptyIterator();
        }

        // From IlvResource
        public String getID() {
            return nullResource.getID();
        }

        // From IlvResource
        public void setID(String id) {
            // ID cannot be changed for null resource
        }

        // From IlvResource
        public String getName() {
            return nullResource.getName();
        }

        // From IlvResource
        public void setName(String name) {
            // Name cannot be changed for null resource
        }

        // From IlvResource
        public float getQuantity() {
            return nullResource.getQuantity();
        }

        // From IlvResource
        public void setQuantity(float quantity) {
            // Quantity cannot be changed for null resource
        }

        /**
         * The wrapper hashes like the wrapped resource, so both land in the same hash bucket.
         */
        public int hashCode() {
            // Return same hashcode as actual resource
            return nullResource.hashCode();
        }

        /**
         * The wrapper equals whatever the wrapped resource equals, the wrapped resource included.
         */
        public boolean equals(Object o) {
            // Equal the actual resource
            return nullResource.equals(o);
        }
    }
}
