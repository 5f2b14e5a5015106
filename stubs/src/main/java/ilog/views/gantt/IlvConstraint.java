// Stand-in for the chart library's Gantt data model: a precedence constraint between two activities.
package ilog.views.gantt;

public interface IlvConstraint {

    IlvActivity getFromActivity();

    IlvActivity getToActivity();

    IlvConstraintType getType();
}
