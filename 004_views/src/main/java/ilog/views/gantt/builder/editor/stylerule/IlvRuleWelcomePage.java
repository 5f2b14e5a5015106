package ilog.views.gantt.builder.editor.stylerule;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.wizard.IlvBuilderWizardPage;

/**
 * The welcome page displayed when the wizard is displayed.
 *
 */
public class IlvRuleWelcomePage extends IlvBuilderWizardPage {
	private IlvRuleWizard wizard;

	public IlvRuleWelcomePage() {
		super("IlvRuleWelcomePage");
	}

	public void init() {
		super.init();
		wizard = (IlvRuleWizard) getWizard();
		hidePreview(true);
		setTitle(IlvWizardPanel.getMessage("IlvRuleWelcomePage.Title"));
		// Set the next line to be empty
		vspace();

		// Intro text depends on whether a rule is being created or changed.
		add(IlvWizardPanel.getMessage(((IlvRuleWizard) getWizard()).isCreationMode() ? "IlvRuleWelcomePage.Create.Intro" : "IlvRuleWelcomePage.Change.Intro"));

		// Set the next line to be empty
		vspace();
		setNextPageName("IlvRuleConditionPage");
	}
	
	/**
	 * Hides the wizard's "Show again" check box once the welcome page is left. enterDone shows it
	 * again when this page is re-entered, so it appears only here.
	 */
	public boolean leavePage(int id) {
		// we hide 'Show again' now wizard is leaving the page
		wizard.setShowAgainWelcomeVisible(false);
		return super.leavePage(id);
	}
	
	public void enterDone() {
		// now wizard needs to be displayed again we restore it
		wizard.setShowAgainWelcomeVisible(true);
		super.enterDone();
	}
}
