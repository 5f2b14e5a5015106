// Stand-in for the wizard toolkit's page: a panel the wizard shows, with the hooks the wizard calls on it.
package ilog.views.applications.util.wizard;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class IlvWizardPage extends JPanel {
    private IlvWizardPanel wizard;
    private String title;
    private boolean nextEnabled = true;
    private boolean finishEnabled;
    private boolean initialized;

    public IlvWizardPage(String name) {
        setName(name);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public IlvWizardPanel getWizard() {
        return wizard;
    }

    public void setWizard(IlvWizardPanel wizard) {
        this.wizard = wizard;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (wizard != null) {
            wizard.updateButtons();
        }
    }

    public boolean isNextEnabled() {
        return nextEnabled;
    }

    public void setNextEnabled(boolean b) {
        nextEnabled = b;
        if (wizard != null) {
            wizard.updateButtons();
        }
    }

    public boolean isFinishEnabled() {
        return finishEnabled;
    }

    public void setFinishEnabled(boolean b) {
        finishEnabled = b;
        if (wizard != null) {
            wizard.updateButtons();
        }
    }

    /** Called once, before the page is first entered. */
    public void init() {
    }

    /** Called before the page is shown. */
    public void enterPage() {
    }

    /** Called once the page is shown. */
    public void enterDone() {
    }

    /** Called when the page is left: 0 back, 1 next, 2 finish; false keeps the page. */
    public boolean leavePage(int direction) {
        return true;
    }

    /** The page Next leads to, or null when there is none. */
    public IlvWizardPage getFollowingPage() {
        return null;
    }

    /** Whether the wizard shows its preview beside this page. */
    public boolean isPreviewShown() {
        return false;
    }

    final boolean initOnce() {
        if (initialized) {
            return false;
        }
        initialized = true;
        init();
        return true;
    }
}
