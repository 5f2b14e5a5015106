// Stand-in for the chart library's Gantt data model: a row of the chart (activity or resource).
package ilog.views.gantt;

public interface IlvHierarchyNode {
}
