// Stand-in for the chart library's data source of four JDBC queries; a kind is configured once it has a query.
package ilog.views.gantt.project;

import ilog.views.util.data.IlvJDBCQueryParameters;

public class IlvGanttJDBCDataSource extends IlvGanttDataSource {

    private IlvJDBCQueryParameters activities;
    private IlvJDBCQueryParameters resources;
    private IlvJDBCQueryParameters constraints;
    private IlvJDBCQueryParameters reservations;

    public IlvJDBCQueryParameters getActivityQueryParameters() {
        return activities;
    }

    public void setActivityQueryParameters(IlvJDBCQueryParameters p) {
        activities = p;
    }

    public IlvJDBCQueryParameters getResourceQueryParameters() {
        return resources;
    }

    public void setResourceQueryParameters(IlvJDBCQueryParameters p) {
        resources = p;
    }

    public IlvJDBCQueryParameters getConstraintQueryParameters() {
        return constraints;
    }

    public void setConstraintQueryParameters(IlvJDBCQueryParameters p) {
        constraints = p;
    }

    public IlvJDBCQueryParameters getReservationQueryParameters() {
        return reservations;
    }

    public void setReservationQueryParameters(IlvJDBCQueryParameters p) {
        reservations = p;
    }

    public boolean areActivitiesConfigured() {
        return activities != null;
    }

    public boolean areResourcesConfigured() {
        return resources != null;
    }

    public boolean areConstraintsConfigured() {
        return constraints != null;
    }

    public boolean areReservationsConfigured() {
        return reservations != null;
    }
}
