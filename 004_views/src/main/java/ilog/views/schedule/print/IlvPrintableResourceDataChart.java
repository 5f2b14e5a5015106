package ilog.views.schedule.print;

import ilog.views.chart.IlvChartPrintContext;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.print.IlvDefaultChartPrintContext;
import ilog.views.chart.print.IlvPrintableChart;
import ilog.views.gantt.IlvDuration;
import ilog.views.schedule.IlvResourceDataChart;
import ilog.views.schedule.IlvScheduleDataChart;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvUnit;

import java.awt.print.PageFormat;
import java.util.Date;

/**
 * An IlvPrintableChart that can be used to print an IlvResourceDataChart rather than an IlvChart.
 * Most of the time, this specific class is not used directly, but instead
 * its superclass IlvPrintableChart is used, as the parameters
 * available in the class IlvDefaultChartPrintContext are sufficient for good enough use of the
 * print feature. But when fully generic printing capabilities are needed,
 * this class provides exactly the necessary level of genericity.
 * 
 * @see ilog.views.chart.print.IlvPrintableChart
 * @see ilog.views.chart.IlvChartPrintContext
 */
@SuppressWarnings("serial")
public class IlvPrintableResourceDataChart
    extends    IlvPrintableChart
{

  /**
   * Creates a new printable chart that can be used for printing.
   * @param chart     The chart that is printed
   * @param pageSize  The size of the page on which the chart is printed
   * @param context   A context providing the various settings for the printing action
   */
  public IlvPrintableResourceDataChart(IlvResourceDataChart chart, 
                                       IlvUnit.Rectangle pageSize, 
                                       IlvChartPrintContext context) {
    // The chart must also be an IlvScheduleDataChart, or the cast fails; what gets printed is the
    // IlvChart of its chart area.
    super(((IlvScheduleDataChart)chart).getChartArea().getChart(), pageSize, context);
  }

  /**
   * Creates a new printable chart that can be used for printing.
   * <p>If an IlvDefaultChartPrintContext is passed as the print context,
   * it is reused if its printed data range is equal to the range computed
   * from the given time parameters; otherwise a new context is built from
   * its document and page.
   * @param chart     The chart that is printed
   * @param pageSize  The size of the page on which the chart is printed
   * @param start     The start time to print
   * @param duration  The duration to print
   * @param printingChart  The printing-chart setting applied to a newly created document
   * @param oldContext   A context providing the various settings for the printing action
   */
  public IlvPrintableResourceDataChart(IlvResourceDataChart chart, 
                                       IlvUnit.Rectangle pageSize, 
                                       Date start,
                                       IlvDuration duration,
                                       boolean printingChart,
                                       IlvChartPrintContext oldContext) {
    // The context is built in a static helper because this(...) must be the first statement of the
    // constructor.
    this(chart, pageSize, createPrintContext(oldContext, chart, pageSize, start, duration, printingChart));
  }
  
  /**
   * Returns oldContext itself when it is an IlvDefaultChartPrintContext whose printed data window
   * already equals the window for start and duration. Such a context with a different window is
   * replaced by a new default context that keeps the same document and page, and printingChart is
   * not applied to it. A null context or any other kind is dropped, and a fresh document and
   * context are built.
   */
  private static IlvChartPrintContext createPrintContext(IlvChartPrintContext oldContext,
                                                         IlvResourceDataChart chart, 
                                                         IlvUnit.Rectangle pageSize, 
                                                         Date start,
                                                         IlvDuration duration,
                                                         boolean printingChart) {
    IlvChartPrintContext context = oldContext;
    IlvDataWindow dataWindow = IlvPrintUtil.computeDataWindow(chart, start, duration);
    if (context != null && context instanceof IlvDefaultChartPrintContext) {
      if (!((IlvDefaultChartPrintContext)context).getPrintedDataWindow().equals(dataWindow)) {
        // Reuse the document and page of the given context
        context = new IlvDefaultChartPrintContext(dataWindow,
                                                  pageSize,
                                                  context.getDocument(),
                                                  context.getPage());
      }
    }
    else {
      // Create a new context
      IlvResourceDataChartPrintableDocument doc =
          new IlvResourceDataChartPrintableDocument(null, chart, new PageFormat());
      // Only the newly created document receives printingChart.
      doc.setPrintingChart(printingChart);
      // The document constructor sizes its window from the chart's visible time, so it is reset
      // here to the requested range.
      doc.setDataWindow(dataWindow);
      // The new context starts on a new, empty IlvPage.
      context = new IlvDefaultResourceDataChartPrintContext(start, duration, pageSize, doc, new IlvPage());
    }        
    return context;
  }  
}
