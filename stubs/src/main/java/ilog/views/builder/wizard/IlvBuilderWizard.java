// Stand-in for the designer's wizard: a wizard panel of the designer with a preview beside its pages.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.IlvBuilder;

import javax.swing.JComponent;

public class IlvBuilderWizard extends IlvWizardPanel {
    private final IlvBuilder builder;

    public IlvBuilderWizard(IlvBuilder builder, String titleKey, String bundleName) {
        super(titleKey, bundleName);
        this.builder = builder;
        setPreviewComponent(createPreviewComponent());
    }

    public IlvBuilder getBuilder() {
        return builder;
    }

    protected JComponent createPreviewComponent() {
        return null;
    }
}
