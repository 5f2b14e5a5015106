// Stand-in for the chart library's layout of the activity graphics of a row.
package ilog.views.gantt.graphic;

public interface IlvActivityLayout {
}
