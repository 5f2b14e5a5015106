package ilog.views.gantt.print;

import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.util.print.IlvDocumentSetupDialog;
import ilog.views.util.print.IlvPrintableDocument;
import ilog.views.util.print.IlvPrintingController;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.print.PageFormat;

/**
 * The <code>IlvGanttPrintingController</code> class provides a dialog that
 * the user can use to define the layout of the table and the order in which
 * the different pages should be printed.
 * <br>
 * In order to easily alter the title, the header and the footer of the
 * document, you should get the document by calling
 * <code>getDocument</code>, which returns a <code>PrintableDocument</code>.
 */
public class IlvGanttPrintingController extends IlvPrintingController
{
    /**
     * Creates a new printing controller and its printable document.
     * By default, the document prints a title, the table header, the scale,
     * the table and the chart sheet.  Its printable area is computed
     * automatically from the paper size and the margins defined for the page.
     * The defaults are to have the table divider at 0.5 and to have two
     * pages for one band.
     */
    public IlvGanttPrintingController(IlvHierarchyChart chart) {
        // The document needs a page format from the printer job, so the controller starts without
        // a document and sets it afterwards.
        super(null);
        PageFormat pf = this.getPrinterJob().defaultPage();
        // Landscape is requested first. validatePage may then adjust the format to what the
        // printer supports.
        pf.setOrientation(PageFormat.LANDSCAPE);
        pf = this.getPrinterJob().validatePage(pf);
        // Defaults: all table columns, table only on the first page of each band, divider in the
        // middle, two pages per band, no name.
        setDocument(new IlvGanttPrintableDocument(null, chart, chart.getTable().getColumnCount(), false,
                                                  0.5, 2, pf));
    }

    /**
     * Creates a new printing controller for the given document.
     */
    public IlvGanttPrintingController(IlvGanttPrintableDocument document) {
        super(document);
    }

    /**
     * Sets the document associated with this controller. The method is
     * overriden to check whether the document is an
     * <code>IlvGanttPrintableDocument</code> or not.
     */
    public void setDocument(IlvPrintableDocument document) {
        IlvGanttPrintableDocument gdoc =
            (IlvGanttPrintableDocument)getDocument();
        // Any other document type is rejected, and so is null, since instanceof is false for null.
        if (!(document instanceof IlvGanttPrintableDocument))
            throw new IllegalArgumentException("document must be an IlvGanttPrintableDocument");
        super.setDocument(document);
    }

    /**
     * Creates the <code>IlvGanttDocumentSetupDialog</code> corresponding
     * to this printing controller.
     */
    public IlvDocumentSetupDialog createSetupDialog(Window parent,
                                                    boolean modal,
                                                    boolean editTable)
    {
        IlvGanttDocumentSetupDialog dlg = null;
        // The setup dialog needs a Frame or a Dialog as owner. Any other window, or null, is
        // rejected.
        if (parent instanceof Frame)
            dlg = new IlvGanttDocumentSetupDialog((Frame)parent, this, modal, editTable);
        else if (parent instanceof Dialog)
            dlg = new IlvGanttDocumentSetupDialog((Dialog)parent, this, modal, editTable);
        else
            throw new IllegalArgumentException("parent is not a Frame or a Dialog");
        return dlg;
    }
}
