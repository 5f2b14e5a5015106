// Stand-in for the chart library's default chart print context: the data window printed on a
// page of a document.
package ilog.views.chart.print;

import ilog.views.chart.IlvChartPrintContext;
import ilog.views.chart.IlvDataWindow;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvUnit;

public class IlvDefaultChartPrintContext implements IlvChartPrintContext {
    private final IlvDataWindow dataWindow;
    private final IlvChartPrintableDocument document;
    private final IlvPage page;

    public IlvDefaultChartPrintContext(IlvDataWindow dataWindow, IlvUnit.Rectangle area,
                                       IlvChartPrintableDocument document, IlvPage page) {
        this.dataWindow = dataWindow;
        this.document = document;
        this.page = page;
    }

    public IlvDataWindow getPrintedDataWindow() {
        return dataWindow;
    }

    public IlvChartPrintableDocument getDocument() {
        return document;
    }

    public IlvPage getPage() {
        return page;
    }
}
