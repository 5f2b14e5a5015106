// Stand-in for the chart library's interactor that draws a new activity (or reservation) on a sheet.
package ilog.views.gantt.graphic.interactor;

public class IlvMakeActivityInteractor {
}
