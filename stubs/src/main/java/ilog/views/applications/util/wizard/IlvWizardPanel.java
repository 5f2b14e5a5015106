// Stand-in for the wizard toolkit's wizard: shows one page at a time with Back, Next, Finish and Cancel,
// keeps the path of pages taken, and calls the pages' init, enterPage, enterDone and leavePage hooks.
package ilog.views.applications.util.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IlvWizardPanel extends JPanel {
    private static final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

    private final JLabel titleLabel = new JLabel();
    private final JPanel center = new JPanel(new BorderLayout());
    private final JPanel statusBar = new JPanel();
    private final JButton backButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final JButton finishButton = new JButton("Finish");
    private final JButton cancelButton = new JButton("Cancel");
    private final List<IlvWizardPage> path = new ArrayList<IlvWizardPage>();
    private final Map<String, IlvWizardPage> pages = new HashMap<String, IlvWizardPage>();
    private IlvWizardPage firstPage;
    private JComponent preview;
    private JFrame owner;
    private JDialog dialog;
    private boolean finished;

    public IlvWizardPanel(String titleKey, String bundleName) {
        super(new BorderLayout());
        ResourceBundle b = ResourceBundle.getBundle(bundleName);
        synchronized (bundles) {
            bundles.remove(b);
            bundles.add(0, b);
        }
        setTitle(getMessage(titleKey));
        JPanel south = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        buttons.add(cancelButton);
        south.add(statusBar, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);
        add(titleLabel, BorderLayout.NORTH);
        add(center, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        JPanel icons = new JPanel();
        initIconBox(icons);
        add(icons, BorderLayout.WEST);
        backButton.addActionListener(e -> back());
        nextButton.addActionListener(e -> next());
        finishButton.addActionListener(e -> performFinish());
        cancelButton.addActionListener(e -> close());
    }

    /** Returns the message of the key from the wizards' bundles, or the key when none has it. */
    public static String getMessage(String key) {
        synchronized (bundles) {
            for (ResourceBundle b : bundles) {
                try {
                    return b.getString(key);
                } catch (MissingResourceException e) {
                    // next bundle
                }
            }
        }
        return key;
    }

    protected void initIconBox(JPanel p) {
    }

    public JPanel getStatusBar() {
        return statusBar;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public void setOwner(JFrame owner) {
        this.owner = owner;
    }

    public void setFirstPage(IlvWizardPage page) {
        firstPage = page;
    }

    public IlvWizardPage getCurrentPage() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The pages taken from the first page to the current one. */
    public Iterator getPageIterator() {
        return new ArrayList<IlvWizardPage>(path).iterator();
    }

    /** The page shown before the given one on the path, or null. */
    public IlvWizardPage getPreviousPage(IlvWizardPage page) {
        int i = path.indexOf(page);
        return i > 0 ? path.get(i - 1) : null;
    }

    /**
     * Returns the page of that name made before, else the page createPage makes for it, else a page of
     * the class of that simple name in the package of the wizard's class (or of one of its superclasses).
     */
    public IlvWizardPage getOrCreatePage(String name) {
        IlvWizardPage page = pages.get(name);
        if (page == null) {
            page = createPage(name);
        }
        for (Class c = getClass(); page == null && c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Constructor k =
                    Class.forName(c.getPackage().getName() + "." + name).getDeclaredConstructor();
                k.setAccessible(true);
                page = (IlvWizardPage) k.newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                // not in this package
            }
        }
        if (page != null) {
            pages.put(name, page);
        }
        return page;
    }

    /** Makes the page of the id, or returns null for an id the wizard does not know. */
    protected IlvWizardPage createPage(String id) {
        return null;
    }

    public JComponent getPreviewComponent() {
        return preview;
    }

    public void setPreviewComponent(JComponent c) {
        preview = c;
        if (getCurrentPage() != null) {
            layoutPage(getCurrentPage());
        }
    }

    protected void previewComponentShown() {
    }

    /**
     * Starts the wizard on its first page. With a display, shows it in a dialog and, when modal, returns
     * once it is closed whether it was finished; headless, returns false at once and the wizard is driven
     * through next, back and performFinish.
     */
    public boolean go(boolean modal) {
        path.clear();
        finished = false;
        if (firstPage != null) {
            show(firstPage);
        }
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        dialog = new JDialog(owner, titleLabel.getText(), modal);
        dialog.setContentPane(this);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        return finished;
    }

    /** Leaves the current page forward and shows the page it leads to. */
    public void next() {
        IlvWizardPage page = getCurrentPage();
        if (page == null || !page.leavePage(1)) {
            return;
        }
        IlvWizardPage nextPage = page.getFollowingPage();
        if (nextPage != null) {
            show(nextPage);
        }
    }

    /** Leaves the current page backward and shows the previous one again. */
    public void back() {
        IlvWizardPage page = getCurrentPage();
        if (path.size() < 2 || !page.leavePage(0)) {
            return;
        }
        path.remove(path.size() - 1);
        IlvWizardPage previous = getCurrentPage();
        path.remove(path.size() - 1);
        show(previous);
    }

    /** Leaves the current page with Finish, calls finish() and closes the wizard. */
    public void performFinish() {
        IlvWizardPage page = getCurrentPage();
        if (page != null && !page.leavePage(2)) {
            return;
        }
        finished = true;
        finish();
        close();
    }

    protected void finish() {
    }

    private void close() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }

    private void show(IlvWizardPage page) {
        if (page.getWizard() != this) {
            page.setWizard(this);
        }
        page.initOnce();
        path.add(page);
        page.enterPage();
        layoutPage(page);
        page.enterDone();
        updateButtons();
    }

    private void layoutPage(IlvWizardPage page) {
        center.removeAll();
        center.add(page, BorderLayout.CENTER);
        boolean withPreview = preview != null && page.isPreviewShown();
        if (withPreview) {
            center.add(preview, BorderLayout.EAST);
        }
        center.revalidate();
        center.repaint();
        if (withPreview) {
            previewComponentShown();
        }
    }

    void updateButtons() {
        IlvWizardPage page = getCurrentPage();
        if (page == null) {
            return;
        }
        if (page.getTitle() != null) {
            titleLabel.setText(page.getTitle());
        }
        backButton.setEnabled(path.size() > 1);
        nextButton.setEnabled(page.isNextEnabled() && page.getFollowingPage() != null);
        finishButton.setEnabled(page.isFinishEnabled());
    }
}
