package ilog.views.gantt.builder.editor.stylerule;

import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.docview.selector.IlvSwingSelectorEditor;
import ilog.views.builder.util.IlvRuleSwingUtils;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.selector.IlvSelectorContext;
import ilog.views.gantt.builder.docview.IlvTableView;
import ilog.views.util.swing.IlvSwingUtil;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

/**
 * Wizard page that edits the selector (condition) of a style rule. Rules whose selector type is
 * null or "Subobject" keep Next and Finish disabled.
 */
public class IlvRuleConditionPage extends IlvBuilderWizardPage {
	private static final String conditionPageBundleName = "ilog.views.gantt.builder.editor.stylerule.condeditor";
	private IlvSwingSelectorEditor selectorEditor;
	private IlvRuleWizard wizard;

	public IlvRuleConditionPage() {
		super("IlvRuleConditionPage");
	}

	public void init() {
		setTitle(IlvWizardPanel.getMessage("IlvRuleConditionPage.Title"));
		wizard = (IlvRuleWizard) getWizard();
		hidePreview(true);
		// Tabbed pane with 2 tabs: Rule & Model
		JTabbedPane pane = new JTabbedPane();

		if (this.getComponentOrientation() != ComponentOrientation.UNKNOWN) {
			pane.setComponentOrientation(this.getComponentOrientation());
		}

		this.add(pane);
		// 1st tab: button group to chose a family, an attribute and a value,
		// internationalized labels
		try {
			selectorEditor = createSelectorEditor();
			pane.add(IlvWizardPanel.getMessage("IlvRuleConditionPage.Rule.Title"), selectorEditor.getComponent());
			selectorEditor.addRuleChangedListener(new IlvSwingSelectorEditor.RuleChangedListener() {
				public void ruleChanged(IlvRule rule) {
					IlvSelector sel = rule.getSelector();
					if ((sel.getType() != null) && !(sel.getType().equals("Subobject"))) {
						// update next/finish buttons according to style rules
						updateNavigationState();
					} else {
						// if subobject or no type, disable navigation buttons
						setNextEnabled(false);
						setFinishEnabled(false);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 2nd tab: selected family model view

		IlvDocumentView modelView = wizard.getDocument().getModelView();
		pane.add(IlvWizardPanel.getMessage("IlvRuleConditionPage.Model.Title"), (Component) modelView);

		if (modelView instanceof IlvTableView) {
			// put tabs at the bottom for table view
			((IlvTableView) modelView).setTabPlacement(JTabbedPane.BOTTOM);
		}

		modelView.initializeView(wizard.getDocument());
	}

	/**
	 * Case 1 only stores the edited rule in the wizard. Case 2 also adds or changes the rule in
	 * the document. Returning false keeps the wizard on this page.
	 */
	public boolean leavePage(final int case_) {
		switch (case_) {
		case 1:
			IlvRule rule = selectorEditor.getEditedRule();
			wizard.setConditionEditableRule(rule);
			break;
		case 2:
			rule = selectorEditor.getEditedRule();
			final IlvRule ruleSelected = ((IlvBuilderDocument) wizard.getDocument()).getSelectedEditableRule();
			IlvRule existingrule = null;
			// The CSS is searched for a matching rule only when the document has a selected rule;
			// otherwise the redundancy check always runs.
			if (ruleSelected != null) {
				existingrule = wizard.getDocument().getCSS().getSameRule(rule);
			}
			// unless an existing rule is being changed, let the user handle
			// a redundant rule before the style rule is applied
			if (existingrule == null || wizard.isCreationMode()) {
				if (!IlvRuleSwingUtils.manageRedundantRule(rule, wizard.getDocument(), this)) {
					// The user declined to resolve the redundancy, so nothing is applied.
					return false;
				}
			}
			// addRule and changeRule read the stored condition, so it must be set before them.
			wizard.setConditionEditableRule(rule);
			if (wizard.isCreationMode()) {
				wizard.addRule();
			} else {
				wizard.changeRule();
			}
			break;
		default:
			break;
		}

		return true;// default behaviour
	}

	public void enterPage() {
		// May be null when no rule is selected; the context and editor then start from an empty
		// rule.
		IlvRule rule = ((IlvBuilderDocument) wizard.getDocument()).getSelectedEditableRule();
		((IlvSelectorContext) wizard.getContext()).setInitialEditableRule(rule);
		selectorEditor.setSelectorContext(wizard.getContext());

		try {
			// Cleared first so no state from a previous visit remains.
			selectorEditor.emptyEditor();

			selectorEditor.loadEditableRule(rule, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rule != null) {
			IlvSelector sel = selectorEditor.getEditedRule().getSelector();
			if ((sel.getType() != null) && !(sel.getType().equals("Subobject"))) {
				// update next/finish buttons according to style rules
				this.updateNavigationState();
				return;
			}
		}
		// no rule yet, subobject or no type: disable navigation buttons
		this.setNextEnabled(false);
		this.setFinishEnabled(false);
	}

	public boolean wantsEnter() {
		return true;
	}

	/**
	 * Picks the next page and the Finish state for the edited rule. A "constraint" rule ends the
	 * wizard here, so only Finish is enabled.
	 */
	private void updateNavigationState() {
		IlvRule rule = selectorEditor.getEditedRule();
		IlvRule existingrule = wizard.getDocument().getCSS().getSameRule(rule, true);
		// if constraint rule, then it is a last step, user should only click finish
		if ("constraint".equals(rule.getType())) {
			this.setFinishEnabled(true);
			this.setNextEnabled(false);
		} else {
			this.setNextEnabled(true);
			// if a CLASS declaration already exists for this kind of object
			// then do not display the following step (RendererPalette page) but the mapping page directly
			if (wizard.getDocument().getCSS().getDeclarationValue(existingrule != null ? existingrule : rule, "class") != null) {
				this.setNextPageName("IlvRendererMappingPage");
				this.setFinishEnabled(true);
			} else {
				// otherwise finish is not enabled, as the user has not specified
				// yet any styles but just a single filter
				this.setNextPageName("IlvRendererPalettePage");
				this.setFinishEnabled(false);
			}
		}
	}

	/**
	 * A missing resource bundle is only reported; the editor then keeps its own resources.
	 */
	protected IlvSwingSelectorEditor createSelectorEditor() throws Exception {
		ResourceBundle rb = null;
		try {
			rb = ResourceBundle.getBundle(conditionPageBundleName);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

		IlvSwingSelectorEditor selectorEditor = new IlvSwingSelectorEditor();
		if (rb != null)
			selectorEditor.setApplicationResources(rb);
		selectorEditor.showTypeInformation();
		ComponentOrientation co = getComponentOrientation();
		// Orientation is pushed down only when known, leaving the editor's default otherwise.
		if (!co.equals(ComponentOrientation.UNKNOWN)) {
			IlvSwingUtil.updateComponentTreeOrientation(selectorEditor.getComponent(), co);
		}
		return selectorEditor;
	}
}
