/*
 * Picks which data source choice key starts selected, based on the page the wizard came from.
 */
package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.builder.wizard.IlvDataSourceChoicePage;

public class
IlvGanttDataSourceChoicePage
    extends IlvDataSourceChoicePage {

    protected String getSelectedChoiceKey() {
	IlvWizardPage previousPage = getPreviousPage();
	// A null previous page, or any other page name, falls through to the default key.
	if(previousPage != null && previousPage.getName().equals("Wizard_Template_Page")) { //$NON-NLS-1$
	    return  "XMLDataSource"; //$NON-NLS-1$
	}
	return "MemoryDataSource"; //$NON-NLS-1$
    }
}
