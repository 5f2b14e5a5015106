// Stand-in for the chart library's summary renderer: a composite of a main bar and start and end symbols.
package ilog.views.gantt.graphic.renderer;

public class IlvActivitySummary extends IlvActivityCompositeRenderer {
}
