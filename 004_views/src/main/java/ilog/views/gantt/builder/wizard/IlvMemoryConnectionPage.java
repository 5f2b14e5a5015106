package ilog.views.gantt.builder.wizard;

import ilog.views.gantt.builder.util.IlvGanttMemoryDataSource;

/**
 * The connection page of the in-memory data source: the chart keeps the model it
 * has, saved with the chart as plain XML data.
 */
public class IlvMemoryConnectionPage extends IlvDataConnectionPage {

    public IlvMemoryConnectionPage() {
        super("Wizard_MemoryDataSource_Page"); //$NON-NLS-1$
        hidePreview(true);
        setNextPageName("Wizard_Readonly_Mapping_Page"); //$NON-NLS-1$
    }

    public boolean isConfigured() {
        return true;
    }

    public boolean leavePage(int dir) {
        if (!super.leavePage(dir))
            return false;
        if (dir != 0) {
            IlvGanttWizard.setModelDescriptor(this,
                new IlvGanttModelDescriptor(getGanttWizard().getChart().getGanttModel(),
                                            new IlvGanttMemoryDataSource(), null));
        }
        return true;
    }
}
