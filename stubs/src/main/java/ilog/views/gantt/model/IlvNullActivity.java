// Stand-in for the chart library's placeholder root activity of a model with several top activities.
package ilog.views.gantt.model;

import ilog.views.gantt.IlvTimeInterval;

import java.util.Date;

public class IlvNullActivity extends IlvAbstractActivity {

    private String id;
    private String name;
    private IlvTimeInterval interval = new IlvTimeInterval(new Date(0), new Date(0));

    public IlvNullActivity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IlvTimeInterval getTimeInterval() {
        return interval;
    }

    public void setTimeInterval(IlvTimeInterval interval) {
        this.interval = interval;
    }
}
