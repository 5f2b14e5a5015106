// Stand-in for the chart library's activity symbol renderer (plain: it draws nothing).
package ilog.views.gantt.graphic.renderer;

public class IlvBasicActivitySymbol implements IlvActivityRenderer {
}
