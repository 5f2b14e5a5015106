// Stand-in for the designer's wizard page: texts, spacing, the name of the next page and the preview switch.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvBoxUtils;
import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.applications.util.wizard.IlvWizardPanel;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class IlvBuilderWizardPage extends IlvWizardPage {
    private String nextPageName;
    private boolean previewHidden;

    public IlvBuilderWizardPage(String name) {
        super(name);
    }

    public IlvBuilderWizard getBuilderWizard() {
        IlvWizardPanel w = getWizard();
        return w instanceof IlvBuilderWizard ? (IlvBuilderWizard) w : null;
    }

    public IlvWizardPage getPreviousPage() {
        return getWizard() == null ? null : getWizard().getPreviousPage(this);
    }

    public void setNextPageName(String name) {
        nextPageName = name;
    }

    public String getNextPageName() {
        return nextPageName;
    }

    public IlvWizardPage getFollowingPage() {
        return nextPageName == null || getWizard() == null ? null : getWizard().getOrCreatePage(nextPageName);
    }

    public void hidePreview(boolean hide) {
        previewHidden = hide;
    }

    public boolean isPreviewShown() {
        return !previewHidden;
    }

    /** Adds a paragraph of text. */
    public void add(String text) {
        JTextArea area = createTextArea(false);
        area.setText(text);
        add(area);
    }

    public void vspace() {
        vspace(10);
    }

    public void vspace(int height) {
        add(Box.createVerticalStrut(height));
    }

    public static JTextArea createTextArea(boolean opaque) {
        JTextArea area = new JTextArea();
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(opaque);
        area.setFont(IlvBoxUtils.plainFont);
        area.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        return area;
    }

    public static Component createTextAreaPane(JTextArea area) {
        JScrollPane pane = new JScrollPane(area);
        pane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        return pane;
    }
}
