// Stand-in for the chart library's styling proxy of the time scale (the bean the time scale's rules set).
package ilog.views.gantt.styling;

public class IlvCSSTimeScale {
}
