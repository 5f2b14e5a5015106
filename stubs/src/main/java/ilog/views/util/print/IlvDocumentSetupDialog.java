// Stand-in for the chart library's document setup dialog: a tabbed dialog on the controller's
// document; OK applies the tabs to the document once they check out.
package ilog.views.util.print;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * A dialog on the controller's document as it was at construction; OK calls setUpDocument and
 * hides only when checkDialog passes, but here that check always passes, setUpDocument does
 * nothing, and withPaper and isPortable are ignored.
 */
public class IlvDocumentSetupDialog extends JDialog {
    private final IlvPrintingController controller;
    private IlvPrintableDocument document;
    private JTabbedPane tabs;

    public IlvDocumentSetupDialog(Dialog owner, IlvPrintingController controller,
                                  boolean withPaper, boolean isPortable) {
        super(owner);
        this.controller = controller;
        init();
    }

    public IlvDocumentSetupDialog(Frame owner, IlvPrintingController controller,
                                  boolean withPaper, boolean isPortable) {
        super(owner);
        this.controller = controller;
        init();
    }

    private void init() {
        document = controller.getDocument();
        initComponents();
        pack();
    }

    protected void initComponents() {
        tabs = new JTabbedPane();
        getContentPane().add(tabs, BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            if (checkDialog()) {
                setUpDocument();
                setVisible(false);
            }
        });
        getContentPane().add(ok, BorderLayout.SOUTH);
    }

    public void addTab(String title, Component component) {
        tabs.addTab(title, component);
    }

    public JTabbedPane getTabs() {
        return tabs;
    }

    public IlvPrintableDocument getDocument() {
        return document;
    }

    public void setDocument(IlvPrintableDocument document) {
        this.document = document;
    }

    protected boolean checkDialog() {
        return true;
    }

    protected void setUpDocument() {
    }
}
