// Stand-in for the chart library's Gantt model events: a chart got another model (the source is the chart).
package ilog.views.gantt.event;

import ilog.views.gantt.IlvGanttModel;

import java.util.EventObject;

public class GanttModelChangedEvent extends EventObject {

    private final IlvGanttModel oldModel;
    private final IlvGanttModel newModel;

    public GanttModelChangedEvent(Object chart, IlvGanttModel oldModel, IlvGanttModel newModel) {
        super(chart);
        this.oldModel = oldModel;
        this.newModel = newModel;
    }

    public IlvGanttModel getOldGanttModel() {
        return oldModel;
    }

    public IlvGanttModel getNewGanttModel() {
        return newModel;
    }
}
