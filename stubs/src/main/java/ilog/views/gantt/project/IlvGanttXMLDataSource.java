// Stand-in for the chart library's data source kept as XML in the project file: all four kinds of
// data are in the XML itself.
package ilog.views.gantt.project;

import org.w3c.dom.Element;

public class IlvGanttXMLDataSource extends IlvGanttDataSource {

    /** Writes the source into its element of the project file; this base writes nothing of its own. */
    protected void serializeImpl(Element rootElement) throws Exception {
    }

    public boolean areActivitiesConfigured() {
        return true;
    }

    public boolean areResourcesConfigured() {
        return true;
    }

    public boolean areConstraintsConfigured() {
        return true;
    }

    public boolean areReservationsConfigured() {
        return true;
    }
}
