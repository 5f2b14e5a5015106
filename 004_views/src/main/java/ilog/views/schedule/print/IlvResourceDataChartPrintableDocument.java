/*
 * Holds a resource data chart with a start date and a duration, and prints the data window that
 * IlvPrintUtil.computeDataWindow derives from those three. The short constructor copies start and
 * duration from the chart's visible time range. The setters rebuild the window only when the value
 * actually changes, so the window always matches the stored start and duration.
 */
package ilog.views.schedule.print;

import ilog.views.chart.print.IlvChartPrintableDocument;
import ilog.views.gantt.IlvDuration;
import ilog.views.schedule.IlvResourceDataChart;
import ilog.views.schedule.IlvScheduleDataChart;

import java.awt.print.PageFormat;
import java.util.Date;

/**
 * This class represents a printable document for a resource-oriented
 * data chart.   
 */
@SuppressWarnings("serial")
public class IlvResourceDataChartPrintableDocument
    extends    IlvChartPrintableDocument
{
  private IlvResourceDataChart resourceDataChart;
  private Date start;
  private IlvDuration duration;
  
  public IlvResourceDataChartPrintableDocument(String name, IlvResourceDataChart scheduleDataChart, PageFormat pageFormat) {
    // Defaults are an opaque background, background pattern 1 and thin lines.
    this(name, scheduleDataChart, false, 1, true, ((IlvScheduleDataChart)scheduleDataChart).getVisibleTime(), ((IlvScheduleDataChart)scheduleDataChart).getVisibleDuration(), pageFormat);
  }
  
  
  public IlvResourceDataChartPrintableDocument(String name, 
                                               IlvResourceDataChart resourceDataChart,
                                               boolean transparentBackground, 
                                               int             backgroundPattern,
                                               boolean         printThinLines,
                                               Date            start,
                                               IlvDuration     duration,
                                               PageFormat      pageFormat) {
    super(name, 
          IlvPrintUtil.getIlvChart(resourceDataChart),
          transparentBackground, 
          backgroundPattern,
          printThinLines,
          IlvPrintUtil.computeDataWindow(resourceDataChart, start, duration),
          pageFormat);
    // Java requires super to run first, so this check can only happen after the chart has already
    // been passed to IlvPrintUtil.
    if (resourceDataChart == null) throw new IllegalArgumentException("chart must not be null");
    this.resourceDataChart = resourceDataChart;
    this.start = start;
    this.duration = duration;
  }

  public IlvResourceDataChart getResourceDataChart() {
    return resourceDataChart;
  }
  
  public Date getStart() {
    return start;
  }
  
  public void setStart(Date start) {
    // The current start must be non-null for equals. Passing an equal date leaves the data window
    // untouched.
    if (!this.start.equals(start)) {
      this.start = start;
      // Combines the new start with the stored duration.
      setDataWindow(IlvPrintUtil.computeDataWindow(getResourceDataChart(), start, getDuration()));
    }
  }
  
  public IlvDuration getDuration() {
    return duration;
  }
  
  public void setDuration(IlvDuration duration) {
    // Same rule as setStart: the window is rebuilt from the stored start only when the duration
    // differs.
    if (!this.duration.equals(duration)) {
      this.duration = duration;
      setDataWindow(IlvPrintUtil.computeDataWindow(getResourceDataChart(), getStart(), duration));
    }
  }
}
