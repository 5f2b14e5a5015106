// Stand-in for the chart library's Gantt model events: the time interval of an activity changes.
package ilog.views.gantt.event;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvTimeInterval;

public class ActivityTimeIntervalEvent extends ActivityPropertyEvent {

    private final IlvTimeInterval oldInterval;
    private final IlvTimeInterval newInterval;

    public ActivityTimeIntervalEvent(IlvActivity activity, IlvTimeInterval oldInterval,
                                     IlvTimeInterval newInterval, boolean changed) {
        super(activity, changed);
        this.oldInterval = oldInterval;
        this.newInterval = newInterval;
    }

    public IlvTimeInterval getOldTimeInterval() {
        return oldInterval;
    }

    public IlvTimeInterval getNewTimeInterval() {
        return newInterval;
    }
}
