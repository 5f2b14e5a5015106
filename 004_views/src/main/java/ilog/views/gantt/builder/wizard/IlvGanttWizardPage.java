package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvBoxUtils;
import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.util.IlvImageUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * This class is the parent class for all the pages which require
 * some customization of their GUI, such as the selection of a
 * sub type (e.g. template).
 */
public class IlvGanttWizardPage extends IlvBuilderWizardPage {
    /**
     * The client property key used to store the CSS of a
     * choice button.
     */
    static final String CSS_PROPERTY_KEY =
            "Ilv_SubType_CSS" + "_String_";

    private AbstractButton defaultButton;

    private AbstractButton selectedButton;

    private ActionListener choiceListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            handleChoice(e);
        }
    };

    /**
     * Constructor.
     * @param id The wizard page ID.
     */
    public IlvGanttWizardPage(String id) {
        super(id);
        setFinishEnabled(true);
    }

    /**
     * @param w IlvGanttWizard instance.
     */
    @Override
    public void setWizard(IlvWizardPanel w) {
        // Restricting the wizard to IlvGanttWizard keeps the cast in getGanttWizard valid. null is
        // still allowed, for detaching the page.
        if (w != null && !(w instanceof IlvGanttWizard)) {
            throw new IllegalArgumentException(
                    "Wizard must be an instance of IlvGanttWizard");
        }
        super.setWizard(w);
    }

    /**
     * Sets the default style button, which is the one selected
     * when the page is entered.
     */
    public void setDefaultButton(AbstractButton button) {
        defaultButton = button;
    }

    /**
     * Returns the default button.
     */
    public AbstractButton getDefaultButton() {
        return defaultButton;
    }

    /**
     * The selection is reset to the default button, which may be null; in that case no choice is
     * applied when the page is entered.
     */
    public void init() {
        selectedButton = defaultButton;
    }

    /**
     * Clicking the remembered button re-fires its action listener, so its style sheet is applied
     * again on every entry into the page.
     */
    public void enterPage() {
        super.enterPage();
        if (selectedButton != null) {
            selectedButton.doClick();
        }
    }

    /**
     * Returns the wizard.
     */
    public final IlvGanttWizard getGanttWizard() {
        return (IlvGanttWizard) getWizard();
    }

    /**
     * Returns the CSS string associated with the source
     * object.
     */
    public final String getCSS(Object source) {
        // The source must be a JComponent. A component without the property yields null.
        return (String)((JComponent) source).
                getClientProperty(CSS_PROPERTY_KEY);
    }

    private void handleChoice(ActionEvent e) {
        // The clicked button becomes the one re-clicked on the next enterPage. Its sheet replaces
        // this page's earlier sheet in the wizard.
        selectedButton = (AbstractButton) e.getSource();
        IlvGanttWizard wizard = getGanttWizard();
        wizard.setStyleSheet(this, getCSS(selectedButton));
    }

    private void addChoiceListener(AbstractButton comp) {
        comp.addActionListener(choiceListener);
    }

    /**
     * Creates a choice button, which when selected
     * applies a given style sheet to the stylable.
     * @param clazz The class used to locate the resource
     * containing the image.
     * @param label The button label.
     * @param imageName The image path.
     * @param css The style sheet.
     * @param panel The panel used as parent to place the button.
     * @param wideLabel Whether to use wide label.
     * @return The toggle button.
     */
    protected JToggleButton createChoice(Class clazz,
            String label, String imageName, String css,
            Container panel,
            boolean wideLabel) {
        JToggleButton button = createToggleButton(clazz,
                imageName, label);
        // Without a CSS, the button gets no listener and no client property, so selecting it
        // changes no style.
        if (css != null) {
            addChoiceListener(button);
            button.putClientProperty(CSS_PROPERTY_KEY, css);
        }

        JComponent comp = IlvBoxUtils.createLabeledComp(label, button,
                SwingConstants.TRAILING,
                wideLabel ? 45 : -1);

        // Add the button.
        panel.add(comp);

        return button;
    }

    /**
     * Creates a button with a small image icon.
     * @param clazz The class used to locate the resource
     * containing the image.
     * @param imageName The image path.
     * @param toolTip The tool tip text.
     * @return The toggle button.
     */
    public static JToggleButton createToggleButton(Class clazz,
            String imageName, String toolTip) {
        ImageIcon smallImage = null;

        // If the image fails to load, the button is created without an icon.
        try {
            Image i = IlvImageUtil.loadImageFromFile(clazz, imageName);
            smallImage = new ImageIcon(i);
        } catch (Exception e) {
            // The button is created without an icon.
        }

        JToggleButton button = new JToggleButton(smallImage);

        button.setToolTipText(toolTip);
        // A 10-pixel margin is added around the icon, so a 16x16 icon gives a 26x26 button.
        // Buttons without an icon keep the default size.
        if (smallImage != null) {
            Dimension dim = new Dimension(smallImage.getIconWidth() + 10,
                    smallImage.getIconHeight() + 10);
            button.setPreferredSize(dim);
            button.setMaximumSize(dim);
        }
        return button;
    }
}
