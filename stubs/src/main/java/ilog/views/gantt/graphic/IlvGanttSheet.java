// Stand-in for the chart library's Gantt sheet (plain): the manager view that draws the activities.
package ilog.views.gantt.graphic;

import ilog.views.IlvManagerView;

public class IlvGanttSheet extends IlvManagerView {
}
