// Stand-in for the chart library's source of a Gantt model's data.
package ilog.views.gantt.project;

public abstract class IlvGanttDataSource {

    public abstract boolean areActivitiesConfigured();

    public abstract boolean areResourcesConfigured();

    public abstract boolean areConstraintsConfigured();

    public abstract boolean areReservationsConfigured();
}
