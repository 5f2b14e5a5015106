package ilog.views.schedule.print;

import ilog.views.chart.print.IlvChartPrintingController;
import ilog.views.schedule.IlvResourceDataChart;
import ilog.views.schedule.IlvScheduleDataChart;

import java.awt.print.PageFormat;

/**
 * The printing controller that manages the printing of an IlvResourceDataChart.
 * @see ilog.views.util.print.IlvPrintingController
 */
@SuppressWarnings("serial")
public class IlvResourceDataChartPrintingController   
    extends IlvChartPrintingController
{
  public IlvResourceDataChartPrintingController(IlvResourceDataChart chart) {
    // The chart must also be an IlvScheduleDataChart, or the cast fails.
    super(((IlvScheduleDataChart)chart).getChartArea().getChart());
    // Set default page orientation, if supported.
    PageFormat fmt = getPrinterJob().defaultPage();
    fmt.setOrientation(PageFormat.LANDSCAPE);
    // validatePage returns a page adjusted to the printer, so landscape is kept only where the
    // printer supports it.
    fmt = getPrinterJob().validatePage(fmt);
    setDocument(new IlvResourceDataChartPrintableDocument(null, chart, fmt));
  }
}
