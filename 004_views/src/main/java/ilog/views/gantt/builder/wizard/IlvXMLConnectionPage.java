/*
 * Lets the user name a project file whose XML data the chart reads, unless the wizard already
 * holds an XML data source stored elsewhere, such as by a template. The next pages are enabled
 * while a template is present or the field names an existing file.
 */
package ilog.views.gantt.builder.wizard;

import ilog.views.gantt.project.IlvGanttProjectConfiguration;
import ilog.views.gantt.project.IlvGanttXMLDataSource;

import java.io.File;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The connection page of the XML data source: the project file whose XML data the
 * chart reads. Coming from a template, the template's XML data is kept.
 */
public class IlvXMLConnectionPage extends IlvDataConnectionPage {
    private final JTextField fileField = new JTextField(30);
    /**
     * The descriptor this page stored itself, compared by identity in fromTemplate.
     */
    private IlvGanttModelDescriptor fileDescriptor;

    public IlvXMLConnectionPage() {
        super("Wizard_XML_Page"); //$NON-NLS-1$
        hidePreview(true);
        setNextPageName("Wizard_Readonly_Mapping_Page"); //$NON-NLS-1$
    }

    public void init() {
        super.init();
        add(fileField);
        // Every edit re-checks the field, so the next pages follow the text as it is typed.
        fileField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { setPagesEnabled(isConfigured()); }
            public void removeUpdate(DocumentEvent e) { setPagesEnabled(isConfigured()); }
            public void changedUpdate(DocumentEvent e) { setPagesEnabled(isConfigured()); }
        });
    }

    private boolean fromTemplate() {
        IlvGanttModelDescriptor d = IlvGanttWizard.getModelDescriptor(this);
        return d != null && d != fileDescriptor && d.getDataSource() instanceof IlvGanttXMLDataSource;
    }

    public boolean isConfigured() {
        return fromTemplate() || new File(fileField.getText()).isFile();
    }

    public boolean leavePage(int dir) {
        if (!super.leavePage(dir))
            return false;
        // Otherwise the file is read again on each non-zero leave, replacing this page's earlier
        // descriptor; any failure keeps the wizard here.
        if (dir != 0 && !fromTemplate()) {
            try {
                IlvGanttProjectConfiguration project = new IlvGanttProjectConfiguration();
                project.read(new File(fileField.getText()).toURI().toURL());
                fileDescriptor = new IlvGanttModelDescriptor(project.getGanttModel(), project.getDataSource(), null);
                IlvGanttWizard.setModelDescriptor(this, fileDescriptor);
            } catch (Exception e) {
                IlvGanttWizard.showErrorBox(this, "GanttWizard.Error.Title", e); //$NON-NLS-1$
                return false;
            }
        }
        return true;
    }
}
