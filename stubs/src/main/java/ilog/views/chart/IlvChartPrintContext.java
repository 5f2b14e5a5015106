// Stand-in for the chart library's chart print context: the document and page being printed.
package ilog.views.chart;

import ilog.views.chart.print.IlvChartPrintableDocument;
import ilog.views.util.print.IlvPage;

public interface IlvChartPrintContext {
    IlvChartPrintableDocument getDocument();

    IlvPage getPage();
}
