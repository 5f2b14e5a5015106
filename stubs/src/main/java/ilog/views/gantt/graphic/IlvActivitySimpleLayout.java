// Stand-in for the chart library's simple activity layout: every graphic takes the whole row.
package ilog.views.gantt.graphic;

public class IlvActivitySimpleLayout implements IlvActivityLayout {
}
