// Stand-in for the chart library's argument check of activity properties.
package ilog.views.gantt.property;

import ilog.views.gantt.IlvActivity;

public final class IlvActivityPropertyDebug {

    private IlvActivityPropertyDebug() {
    }

    /** Refuses a target that is not an activity. */
    public static void a(Object target) {
        if (!(target instanceof IlvActivity)) {
            throw new IllegalArgumentException("not an activity: " + target);
        }
    }
}
