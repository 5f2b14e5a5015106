// Stand-in for the designer's data-source choice page: memory, XML, JDBC or flat-file source.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;

public class IlvDataSourceChoicePage extends IlvMultiChoicePage {
    private static final String[] KEYS = {"MemoryDataSource", "XMLDataSource", "JDBCDataSource", "FlatFileDataSource"};
    private static final String[] PAGES = {"Wizard_MemoryDataSource_Page", "Wizard_XML_Page", "Wizard_JDBC_Page",
                                           "Wizard_FlatFile_Page"};
    private static final String[] LABELS = {"In memory", "XML file", "Database (JDBC)", "Flat files (CSV)"};

    public IlvDataSourceChoicePage() {
        super("Wizard_DataSource_Page", "Data source", "Choose where the chart's data comes from.", KEYS);
        hidePreview(true);
    }

    protected String getChoiceLabel(String key) {
        return LABELS[java.util.Arrays.asList(KEYS).indexOf(key)];
    }

    protected IlvWizardPage getNextPage(String key) {
        return getWizard().getOrCreatePage(PAGES[java.util.Arrays.asList(KEYS).indexOf(key)]);
    }
}
