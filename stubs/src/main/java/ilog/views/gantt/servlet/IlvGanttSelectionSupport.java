// Stand-in for the chart library's thin-client selection support; only its identifier scheme is used.
package ilog.views.gantt.servlet;

public class IlvGanttSelectionSupport {

    /** Gives Gantt objects string IDs, and splits constraint and reservation IDs into their parts. */
    public interface IdentifierFactory {

        String getIdentifier(Object object);

        String getFromActivityId(String constraintId);

        String getToActivityId(String constraintId);

        String getActivityId(String reservationId);

        String getResourceId(String reservationId);
    }
}
