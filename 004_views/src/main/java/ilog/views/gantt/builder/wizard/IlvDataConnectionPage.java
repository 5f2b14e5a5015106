package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPanel;

/**
 * Abstract class that implements some of the common functionality for the
 * data source configuration pages for the Java, JDBC, XML, and Flat File
 * data sources.
 * This class handles the enabling and disabling of the
 * Next and Finish buttons based on the configured status of the data model.
 * The default title is changed to the one appropriate
 * for a data source connection page.
*/
public
abstract class IlvDataConnectionPage
    extends IlvGanttWizardPage {

    /**
     * Constructor
     */
    public IlvDataConnectionPage() {
	// Uses the class name as the default page name.
	this("IlvDataConnectionPage");         //$NON-NLS-1$
    }

    /**
     * Constructor
     */
    public IlvDataConnectionPage(String name) {
	super(name);
	setTitle(IlvWizardPanel.getMessage("GanttWizard.DataConnectionPage.Title")); //$NON-NLS-1$
	// Both buttons start disabled; enterDone enables them once isConfigured reports a connection.
	setFinishEnabled(false);
	setNextEnabled(false);
    }

    public void init() {
	super.init();
    }

    /**
     * The buttons are reset from isConfigured on every entry, through setPagesEnabled, which
     * subclasses override to change which buttons follow it.
     */
    public void enterDone() {
	super.enterDone();
	setPagesEnabled(isConfigured());
    }

    /**
     * Enables and disables the next and finish pages based on the current
     * status of the connection.
     */
    public void setPagesEnabled(boolean b) {
	setNextEnabled(b);
	setFinishEnabled(b);
    }

    /**
     * Returns true if a connection has been configured.  This method is
     * implemented in the concrete subclasses.
     */
    public abstract boolean isConfigured();
}
