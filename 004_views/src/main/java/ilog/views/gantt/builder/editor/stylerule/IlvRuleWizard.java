/*
 * Wizard dialog that creates or changes a CSS style rule in a Gantt builder document. The
 * constructor picks the first page: a welcome page, with a "show again" checkbox in the status
 * bar, when the plugin installer's welcome flag is set; otherwise it goes straight to the
 * condition page. The condition page stores the edited rule through setConditionEditableRule, then
 * calls addRule in creation mode or changeRule otherwise, and each of these sends a style change
 * event to the document. creationMode is fixed at construction and also selects the dialog title.
 */
package ilog.views.gantt.builder.editor.stylerule;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.IlvBuilder;
import ilog.views.builder.IlvBuilderPluginInstaller;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.css.model.IlvRule;
import ilog.views.css.selector.gantt.IlvGanttSelectorContext;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.util.swing.SwingFactories;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Class to define the new CSS rule wizard.
 * The wizard will obtain its name from the properties file wizard.properties
 */
public class IlvRuleWizard extends IlvWizardPanel {

	private static final String wizardBundleName = "ilog.views.gantt.builder.editor.stylerule.wizard"; //$NON-NLS-1$
    /**
     * Set by the condition page before addRule or changeRule run; both methods read it, so calling
     * either first would work on a null rule.
     */
    private IlvRule conditionRule;
    private IlvGanttBuilderDocument document;
    private IlvGanttSelectorContext context;
    /**
     * Created only when the welcome flag is set at construction and stays null otherwise, which is
     * why the visibility methods check for null.
     */
    private JCheckBox showAgainCheckBox;
    private boolean creationMode;

    public IlvRuleWizard(IlvGanttBuilderDocument doc, boolean creationMode) {
        super(creationMode ? "IlvRuleWizard.Create.Title" : "IlvRuleWizard.Change.Title", wizardBundleName);
        setOwner(IlvBuilder.getBuilder(doc.getApplication()).getFrame());
        this.creationMode = creationMode;
        this.document = doc;
	    getStatusBar().setLayout(new BoxLayout(getStatusBar(), SwingFactories.getBoxLayoutLineAxis()));
        // The checkbox writes the same installer flag that this test reads, so unticking it makes
        // later wizards built for this builder skip the welcome page.
        if (isShowAgainStyleWelcome()) {// display welcome screen only when it must be so
		    showAgainCheckBox = new JCheckBox(IlvWizardPanel.getMessage("IlvRuleWizard.ShowAgain"), isShowAgainStyleWelcome());
		    showAgainCheckBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    setShowAgainStyleWelcome(e.getStateChange() == ItemEvent.SELECTED);
                }
            });
		    showAgainCheckBox.setHorizontalAlignment(SwingConstants.LEADING);
		    showAgainCheckBox.setOpaque(false);
		    showAgainCheckBox.setBorder(new EmptyBorder(15,5,15,5));
		    getStatusBar().add(showAgainCheckBox);
	
	        setFirstPage(new IlvRuleWelcomePage());
        } else {// otherwise ,we go directly to rule condition page
            setFirstPage(new IlvRuleConditionPage());
        }

        // Width and height come from message resources and must parse as integers; a non-numeric
        // value throws NumberFormatException and the constructor fails.
        int w = Integer.parseInt(IlvWizardPanel.getMessage("IlvRuleWizard.Width"));
        int h = Integer.parseInt(IlvWizardPanel.getMessage("IlvRuleWizard.Height"));
        setPreferredSize(new Dimension(w, h));
        // The cast requires the document's selector context to be a Gantt selector context; any
        // other kind throws ClassCastException here.
        this.context = (IlvGanttSelectorContext) document.getSelectorContext();
    }

	private void setShowAgainStyleWelcome(boolean b) {
		IlvBuilderPluginInstaller installer = IlvBuilderPluginInstaller.getInstaller(IlvBuilder.getBuilder(document.getApplication()));
		((IlvGanttBuilderPluginInstaller) installer).setShowAgainStyleRuleWizardWelcome(b);
	}
	
	private boolean isShowAgainStyleWelcome() {
		IlvBuilderPluginInstaller installer = IlvBuilderPluginInstaller.getInstaller(IlvBuilder.getBuilder(document.getApplication()));
		return ((IlvGanttBuilderPluginInstaller) installer).isShowAgainStyleRuleWizardWelcome();
	}

	/**
	 * Setting Show again CheckBox invisible, this is to avoid displaying 2 times the button, on both Welcome page and
	 * next wizard page
	 * @param b true for setting it visible.
	 */
	public void setShowAgainWelcomeVisible(boolean b) {
		if (showAgainCheckBox != null) {
			showAgainCheckBox.setVisible(b);
		}
	}
	
	public boolean isShowAgainWelcomeVisible() {
		// Reports false when the checkbox was never created, that is, when the welcome page was
		// skipped.
		return showAgainCheckBox != null ? showAgainCheckBox.isVisible() : false;
	}

    public IlvGanttSelectorContext getContext() {
        return context;
    }

    public IlvGanttBuilderDocument getDocument() {
        return document;
    }

    protected void initIconBox(JPanel p) {
        // Nothing to do
    }

	public void setConditionEditableRule(IlvRule rule) {
		this.conditionRule = rule;
	}
	
	public IlvRule getCondition() {
		return conditionRule;
	}

	/**
	 * Requires conditionRule to be set and a selected editable rule in the document; the event
	 * carries the selected rule, the new selector and the old and new names so the document can
	 * apply the change to that rule.
	 */
	public void changeRule() {
		final IlvRule selecRule = ((IlvBuilderDocument) document).getSelectedEditableRule();
		final StyleChangeEvent.SelectorChange event = new StyleChangeEvent.SelectorChange(this, selecRule, conditionRule.getSelector(), selecRule.getName(), conditionRule.getName());
		((IlvBuilderDocument) getDocument()).styleChange(event);
	}

	/**
	 * Publishes the condition rule as a single-element addition, then selects it through the
	 * document's selection manager.
	 */
	public void addRule() {
		final StyleChangeEvent.Add event = new StyleChangeEvent.Add(this, null, null, new IlvRule[] { conditionRule });
		((IlvBuilderDocument) getDocument()).styleChange(event);
		((IlvBuilderDocument) getDocument()).getSelectionManager().setSelection(conditionRule);
	}
	public boolean isCreationMode() {
		return creationMode;
	}

	/**
	 * Always the opposite of isCreationMode.
	 */
	public boolean isChangingMode() {
		return !creationMode;
	}

}
