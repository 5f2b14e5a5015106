package ilog.views.gantt.builder.util;

import ilog.views.gantt.project.IlvGanttXMLDataSource;

import org.w3c.dom.Element;

/**
 * Utility class that stores the URLs of the CSV documents holding the
 * activities, resources, constraints and reservations of a gantt model.
 * This class extends {@link ilog.views.gantt.project.IlvGanttXMLDataSource}.
 */

public class IlvGanttCSVDataSource extends IlvGanttXMLDataSource {
    /**
     * The four URLs are set only by the constructor and never change afterwards.
     */
    private String activitiesURL;
    private String resourcesURL;
    private String constraintsURL;
    private String reservationsURL;

    /**
     * Creates an instance of this {@link ilog.views.gantt.builder.util.IlvGanttCSVDataSource} class.
     *
     * @param activitiesURL URL of the activity document.
     * @param resourcesURL  URL of the resources document.
     * @param constraintsURL  URL of the constraints document.
     * @param reservationsURL  URL of the reservations document.
     */
    public IlvGanttCSVDataSource(
            String activitiesURL,
            String resourcesURL,
            String constraintsURL,
            String reservationsURL) {
        // Stored as given, with no check; any of them may be null.
        this.activitiesURL = activitiesURL;
        this.resourcesURL = resourcesURL;
        this.constraintsURL = constraintsURL;
        this.reservationsURL = reservationsURL;
    }

    /**
     * Serializer Implementation. The element is marked with the class name
     * of {@link ilog.views.gantt.project.IlvGanttXMLDataSource}.
     * @param rootElement The top-level element
     * @throws Exception If the serialization fails
     */
    protected void serializeImpl(Element rootElement) throws Exception {
        // The element carries the superclass name, so it reads back as a plain XML data source.
        // This method writes none of the four URLs. The attribute is set before the superclass
        // writes its part.
        rootElement.setAttribute("class",
                                 IlvGanttXMLDataSource.class.getName());
        super.serializeImpl(rootElement);
    }

    /**
     * Returns the activities URL.
     * @return ActivitiesURL
     */
    public String getActivitiesURL() {
        return activitiesURL;
    }

    /**
     * Returns the resources URL.
     * @return ResourcesURL
     */
    public String getResourcesURL() {
        return resourcesURL;
    }

    /**
     * Returns the constraints URL.
     * @return ConstraintsURL
     */
    public String getConstraintsURL() {
        return constraintsURL;
    }

    /**
     * Returns the reservations URL.
     * @return ReservationsURL
     */
    public String getReservationsURL() {
        return reservationsURL;
    }
}
