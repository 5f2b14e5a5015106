// Stand-in for the chart library's Gantt model events: a property of a constraint is about to change or has changed.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.util.event.IlvPropertyEvent;

public class ConstraintPropertyEvent extends ConstraintEvent implements IlvPropertyEvent {

    private final boolean changed;

    public ConstraintPropertyEvent(IlvConstraint constraint, boolean changed) {
        super(constraint);
        this.changed = changed;
    }

    public boolean isChangedEvent() {
        return changed;
    }
}
