// Stand-in for the chart library's schedule chart: a hierarchy chart whose rows are the model's resources;
// a reservation is selected exactly when its graphic is selected in the sheet's manager.
package ilog.views.gantt;

import ilog.views.IlvGraphic;
import ilog.views.gantt.property.IlvUserPropertyHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IlvScheduleChart extends IlvHierarchyChart {
    private final ResourceFactory resourceFactory = new ResourceFactory();

    public IlvScheduleChart() {
    }

    protected IlvHierarchyNode getRootRow() {
        return getGanttModel().getRootResource();
    }

    protected Iterator<? extends IlvHierarchyNode> getChildRows(IlvHierarchyNode row) {
        return getGanttModel().childResourceIterator((IlvResource) row);
    }

    public ResourceFactory getResourceFactory() {
        return resourceFactory;
    }

    public IlvResource[] getSelectedResources() {
        return getSelected(IlvResource.class);
    }

    public IlvReservation[] getSelectedReservations() {
        return getSelected(IlvReservation.class);
    }

    /** The selected graphics of the sheet: those of the selected reservations that a visible row shows. */
    public IlvGraphic[] getSelectedGraphics() {
        List<IlvGraphic> graphics = new ArrayList<>();
        for (IlvReservation r : getSelectedReservations()) {
            IlvGraphic g = getGanttSheet().getReservationGraphic(r);
            if (g != null)
                graphics.add(g);
        }
        return graphics.toArray(new IlvGraphic[0]);
    }

    /** Makes the resources the chart inserts: numbered ids, quantity 1, no user properties. */
    public static class ResourceFactory {
        private int count;

        public IlvResource createResource() {
            ++count;
            return new NewResource("NewResource" + count, "New resource " + count);
        }
    }

    private static final class NewResource implements IlvResource, IlvUserPropertyHolder {
        private String id;
        private String name;
        private float quantity = 1f;

        NewResource(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getID() { return id; }
        public void setID(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public float getQuantity() { return quantity; }
        public void setQuantity(float quantity) { this.quantity = quantity; }
        /** The standard properties ID, name and quantity; there are no user properties. */
        public Object getProperty(String property) {
            switch (property) {
            case "ID": return id;
            case "name": return name;
            case "quantity": return quantity;
            default: return null;
            }
        }
        public Object setProperty(String property, Object value) { throw new UnsupportedOperationException(property); }
        public boolean isUserProperty(String property) { return false; }
        public Iterator<String> propertyNameIterator() { return java.util.Collections.emptyIterator(); }
    }
}
