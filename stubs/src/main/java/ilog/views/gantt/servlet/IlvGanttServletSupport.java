// Stand-in for the chart library's thin-client servlet support (plain: only named as a type).
package ilog.views.gantt.servlet;

public class IlvGanttServletSupport {
}
