// Stand-in for the chart library's activity label renderer (plain: it draws nothing).
package ilog.views.gantt.graphic.renderer;

public class IlvActivityLabel implements IlvActivityRenderer {
}
