// Stand-in for the chart library's Gantt model events: listener for constraint changes.
package ilog.views.gantt.event;

import java.util.EventListener;

public interface ConstraintListener extends EventListener {

    void constraintChanged(ConstraintEvent event);
}
