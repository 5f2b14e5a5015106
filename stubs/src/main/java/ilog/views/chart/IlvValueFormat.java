// Stand-in for the chart library's formatter of axis values.
package ilog.views.chart;

public interface IlvValueFormat {

    String formatValue(double value);
}
