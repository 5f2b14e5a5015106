/*
 * Adds a Gantt page editor tab to the generic document setup dialog and keeps that editor in step
 * with the dialog's document. initComponents creates the editor after the inherited components are
 * built. setDocument passes each new document on to it. checkDialog accepts only when the
 * inherited check and the editor's field validation both pass. setUpDocument then copies the
 * editor's page settings into the document.
 */
package ilog.views.gantt.print;

import ilog.views.util.print.IlvDocumentSetupDialog;
import ilog.views.util.print.IlvPrintableDocument;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * The default <i>document setup</i> dialog basically adds a new panel to IlvDocumentSetupDialog:
 * {@link IlvGanttPageEditor IlvGanttPageEditor}.
 */
public class IlvGanttDocumentSetupDialog
    extends IlvDocumentSetupDialog
{
    private IlvGanttPageEditor pageEditor;

    public IlvGanttDocumentSetupDialog(Dialog dlg,
                                       IlvGanttPrintingController controller,
                                       boolean withPaper,
                                       boolean isPortable)
    {
	super(dlg, controller, withPaper, isPortable);
    }

    public IlvGanttDocumentSetupDialog(Frame dlg,
                                       IlvGanttPrintingController controller,
                                       boolean withPaper,
                                       boolean isPortable)
    {
	super(dlg, controller, withPaper, isPortable);
    }

    protected void initComponents()
    {
	setResizable(false);

	super.initComponents();

	IlvGanttMessagesSupport msg = new IlvGanttMessagesSupport();
	// The dialog's document is cast to IlvGanttPrintableDocument, so a document of any other type
	// fails here with a ClassCastException.
	pageEditor = new IlvGanttPageEditor((IlvGanttPrintableDocument)
                                            getDocument(),
                                            msg);
	addTab(msg.getMessage("IlvGanttPageEditor.Title"),pageEditor);
    }

    public void setDocument(IlvPrintableDocument document)
    {
        super.setDocument(document);
        pageEditor.setDocument((IlvGanttPrintableDocument) document);
    }

    protected boolean checkDialog()
    {
	// Because of &&, the editor's fields are validated only after the inherited check succeeds.
	return super.checkDialog() && pageEditor.validateFields(true);
    }

    protected void setUpDocument()
    {
        IlvGanttPrintableDocument doc = (IlvGanttPrintableDocument) getDocument();
	// The inherited settings are applied first; the Gantt-specific values below are set on the
	// same document afterwards.
	super.setUpDocument();
	doc.setStart(pageEditor.getStart());
	doc.setEnd(pageEditor.getEnd());
	doc.setRepeatTable(pageEditor.getRepeatTable());
	// The editor gives the divider as a percentage, which is stored as a fraction: 30 becomes 0.3.
	doc.setDividerPosition((double) pageEditor.getDivider() / (double) 100);
	doc.setPagesPerBand(pageEditor.getPagesPerBand());
	doc.setTableColumnCount(pageEditor.getColumns());
        doc.setPageOrder(pageEditor.getPageOrder());
    }
}
