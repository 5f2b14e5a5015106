// Stand-in for the chart library's Gantt model events: a constraint was inserted, removed or changed
// (the source is the constraint).
package ilog.views.gantt.event;

import ilog.views.gantt.IlvConstraint;

import java.util.EventObject;

public class ConstraintEvent extends EventObject {

    public ConstraintEvent(IlvConstraint constraint) {
        super(constraint);
    }

    public IlvConstraint getConstraint() {
        return (IlvConstraint) getSource();
    }
}
