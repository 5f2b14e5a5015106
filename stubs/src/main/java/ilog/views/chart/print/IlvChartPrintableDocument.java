// Stand-in for the chart library's printable chart document: one page holding the chart over
// a data window.
package ilog.views.chart.print;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataWindow;
import ilog.views.util.print.IlvFlow;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvPrintableDocument;

import java.awt.print.PageFormat;

public class IlvChartPrintableDocument extends IlvPrintableDocument {
    private final IlvChart chart;
    private IlvDataWindow dataWindow;
    private boolean printingChart;

    /**
     * This stub ignores transparentBackground, backgroundPattern and printThinLines, whereas the
     * library's chart document applies them when it prints.
     */
    public IlvChartPrintableDocument(String name, IlvChart chart, boolean transparentBackground,
                                     int backgroundPattern, boolean printThinLines,
                                     IlvDataWindow dataWindow, PageFormat pageFormat) {
        super(name, pageFormat);
        this.chart = chart;
        this.dataWindow = dataWindow;
    }

    public IlvDataWindow getDataWindow() {
        return dataWindow;
    }

    public void setDataWindow(IlvDataWindow dataWindow) {
        this.dataWindow = dataWindow;
        invalidatePages();
    }

    public void setPrintingChart(boolean printingChart) {
        this.printingChart = printingChart;
    }

    @Override
    protected IlvPage[] createPages() {
        IlvPage page = new IlvPage();
        page.addPrintableObject(new IlvPrintableChart(
            chart, getImageableBounds(),
            new IlvDefaultChartPrintContext(dataWindow, getImageableBounds(), this, page)));
        return new IlvPage[] { page };
    }

    @Override
    public IlvFlow getFlow() {
        return null;
    }
}
