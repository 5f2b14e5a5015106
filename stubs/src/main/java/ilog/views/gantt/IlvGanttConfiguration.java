// Stand-in for the chart library's Gantt configuration (only passed around).
package ilog.views.gantt;

public class IlvGanttConfiguration {
}
