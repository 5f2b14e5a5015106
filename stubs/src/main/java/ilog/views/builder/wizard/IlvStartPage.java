// Stand-in for the designer's first new-chart wizard page: start from a template or from a data source.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;

public class IlvStartPage extends IlvMultiChoicePage {
    public IlvStartPage() {
        super("IlvStartPage", "New chart", "Start from a template or from a data source.",
              new String[] {"Wizard_Template_Page", "Wizard_DataSource_Page"});
    }

    protected String getChoiceLabel(String key) {
        return "Wizard_Template_Page".equals(key) ? "From a template" : "From a data source";
    }

    protected IlvWizardPage getNextPage(String key) {
        return getWizard().getOrCreatePage(key);
    }
}
