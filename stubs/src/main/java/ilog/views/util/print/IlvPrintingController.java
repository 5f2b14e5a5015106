// Stand-in for the chart library's printing controller: holds a document and the printer job,
// and creates the document setup dialog.
package ilog.views.util.print;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.print.PrinterJob;

/**
 * Holds a replaceable document and fetches a printer job once, on first use; setup dialogs get
 * parent as owner, as a Frame or otherwise as a Dialog.
 */
public class IlvPrintingController {
    private IlvPrintableDocument document;
    private PrinterJob printerJob;

    public IlvPrintingController(IlvPrintableDocument document) {
        this.document = document;
    }

    public PrinterJob getPrinterJob() {
        if (printerJob == null)
            printerJob = PrinterJob.getPrinterJob();
        return printerJob;
    }

    public IlvPrintableDocument getDocument() {
        return document;
    }

    public void setDocument(IlvPrintableDocument document) {
        this.document = document;
    }

    public IlvDocumentSetupDialog createSetupDialog(Window parent, boolean withPaper,
                                                    boolean isPortable) {
        if (parent instanceof Frame)
            return new IlvDocumentSetupDialog((Frame) parent, this, withPaper, isPortable);
        return new IlvDocumentSetupDialog((Dialog) parent, this, withPaper, isPortable);
    }
}
