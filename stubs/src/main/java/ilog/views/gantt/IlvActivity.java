// Stand-in for the chart library's Gantt data model: an activity with an ID, a name and a time interval.
package ilog.views.gantt;

import java.util.Date;

public interface IlvActivity extends IlvHierarchyNode {

    String getID();

    void setID(String id);

    String getName();

    void setName(String name);

    Date getStartTime();

    void setStartTime(Date time);

    Date getEndTime();

    void setEndTime(Date time);

    IlvTimeInterval getTimeInterval();

    void setTimeInterval(IlvTimeInterval interval);
}
