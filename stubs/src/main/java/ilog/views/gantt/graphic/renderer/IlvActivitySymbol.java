// Stand-in for the chart library's activity symbol renderer with its alignment.
package ilog.views.gantt.graphic.renderer;

public class IlvActivitySymbol extends IlvBasicActivitySymbol {
}
