/*
 * Loads Gantt project configuration templates from URLs and applies them to the wizard's chart.
 * Selecting a template reads it and applies it to the wizard's stylable; the last applied
 * configuration is remembered so that enterDone can reapply it and a forward leavePage can build a
 * model descriptor from it. Leaving backward restores the descriptor captured in enterPage.
 */
package ilog.views.gantt.builder.wizard;

import ilog.views.builder.wizard.IlvFromTemplatePage;
import ilog.views.gantt.project.IlvGanttProjectConfiguration;
import ilog.views.util.styling.IlvStylable;
import ilog.views.util.styling.IlvStylingException;

import java.io.IOException;
import java.net.URL;

/**
 * Wizard page for creating Gantt charts from a template.
 */
public class IlvGanttTemplatePage extends IlvFromTemplatePage {

    /**
     * Last configuration applied with success; stays null until a template is applied.
     */
    private IlvGanttProjectConfiguration projectConfiguration;
    /**
     * Descriptor found on entering the page, restored when the user goes back.
     */
    private IlvGanttModelDescriptor modelDescriptor;

    /**
     * Creates an IlvGanttTemplatePage page.
     */
    public IlvGanttTemplatePage() {
        super("Wizard_Template_Page");
    }

    protected IlvGanttProjectConfiguration readTemplate(URL file) throws IOException {
        IlvGanttProjectConfiguration template = new IlvGanttProjectConfiguration();
        template.read(file);
        return template;
    }

    /**
     * The item must be a URL; on a read failure nothing is applied and the previous configuration
     * stays in place.
     */
    protected void templateSelected(Object templateItem) {
        Object templateKey = templateItem;
        IlvGanttProjectConfiguration template = null;
        try {
            template = readTemplate((URL) templateKey);
        } catch (IOException e) {
            // Print the error
            e.printStackTrace(System.err);
            return;
        }
        applyProjectConfiguration(template);
    }

    protected boolean acceptFile(String name) {
        // Matches on the suffix only, so both "plan.igpr" and "planigpr" are accepted.
        return name.endsWith("igpr");
    }

    @Override
    public void enterPage() {
        super.enterPage();
        modelDescriptor = IlvGanttWizard.getModelDescriptor(this);
    }

    @Override
    public void enterDone() {
        super.enterDone();
        // Reapply the last applied project configuration, if any.
        if (projectConfiguration != null)
            applyProjectConfiguration(projectConfiguration);
    }

    @Override
    public boolean leavePage(int direction) {
        if (!super.leavePage(direction))
            return false;
        // Direction 1 (forward) builds a descriptor from the applied configuration, direction 0
        // (back) restores the earlier one; any other direction leaves the descriptor alone.
        if (direction == 1)
            IlvGanttWizard.setModelDescriptor(this, createGanttModelDescriptor());
        else if (direction == 0)
            IlvGanttWizard.setModelDescriptor(this, modelDescriptor);
        return true;
    }

    protected IlvGanttModelDescriptor createGanttModelDescriptor() {
        // Requires projectConfiguration to be set, so a template must have been applied first.
        IlvGanttModelDescriptor mp = new IlvGanttModelDescriptor(projectConfiguration.getGanttModel(),
                projectConfiguration.getDataSource(),
                "ILOG_XML_SPECIAL_ID__");
        return mp;
    }

    protected void applyProjectConfiguration(IlvGanttProjectConfiguration configuration) {
        // Reuse the stylable already set in the wizard.
        IlvGanttWizard wizard = IlvGanttWizard.getWizard(this);
        IlvStylable stylable = wizard.getStylable();
        // With no stylable, nothing is applied and no configuration is remembered.
        if (stylable == null)
            return;

        // Check if current Gantt is compatible with the given layout
        if (!configuration.canApply(stylable)) {
            // Change current viewer to match layout
            stylable = wizard.createStylable(configuration);
            wizard.setStylable(stylable);
        } else {
            // Simply change the chart configuration
            try {
                // The stylable is detached while the configuration is applied, then reattached; on
                // a styling failure it is reattached and the configuration is not remembered.
                wizard.setStylable(null);
                configuration.apply(stylable);
                wizard.setStylable(stylable);
            } catch (IlvStylingException e) {
                e.printStackTrace(System.err);
                wizard.setStylable(stylable);
                return;
            }
        }
        // Only the first style sheet of the stylable is passed to the wizard.
        wizard.setCSS(this, stylable.getStyleSheets(0));

        // Remember the applied configuration so that enterDone can reapply it
        projectConfiguration = configuration;
    }
}
