// Stand-in for the chart library's schedule chart: a hierarchy chart whose rows are the model's resources.
package ilog.views.gantt;

import ilog.views.IlvGraphic;

import java.util.Iterator;

public class IlvScheduleChart extends IlvHierarchyChart {
    private final ResourceFactory resourceFactory = new ResourceFactory();

    public IlvScheduleChart() {
    }

    public IlvScheduleChart(IlvGanttModel model) {
        setGanttModel(model);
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

    /** The selected graphics of the sheet (reservation graphics are not selected here). */
    public IlvGraphic[] getSelectedGraphics() {
        return getSelected(IlvGraphic.class);
    }

    /** Makes the resources the chart inserts: numbered ids, quantity 1. */
    public static class ResourceFactory {
        private int count;

        public IlvResource createResource() {
            final String id = "NewResource" + (++count);
            final String name = "New resource " + count;
            return new IlvResource() {
                public String getID() { return id; }
                public void setID(String i) { throw new UnsupportedOperationException(); }
                public String getName() { return name; }
                public void setName(String n) { throw new UnsupportedOperationException(); }
                public float getQuantity() { return 1f; }
                public void setQuantity(float q) { throw new UnsupportedOperationException(); }
            };
        }
    }
}
