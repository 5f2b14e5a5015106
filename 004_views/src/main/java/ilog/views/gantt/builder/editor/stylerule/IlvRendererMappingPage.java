/*
 * Builds a wizard page with two exclusive choices for the renderer of the rule selected in the
 * Gantt builder document: keep the default, or pick a new one. The descriptions shown depend on
 * whether the rule's type is activity and, if it is, whether the bean built from the rule is a
 * composite activity renderer. Picking the default enables Finish and disables Next. Picking a new
 * renderer enables Next toward the palette page instead. Moving forward from the page runs a
 * redundancy check on the wizard's condition and then adds or changes the rule through the wizard.
 */
package ilog.views.gantt.builder.editor.stylerule;

import ilog.views.applications.util.wizard.IlvBoxUtils;
import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.util.IlvRuleSwingUtils;
import ilog.views.builder.wizard.IlvBuilderWizard;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.css.model.IlvRule;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.graphic.renderer.composite.IlvActivityCompositeGraphicRenderer;
import ilog.views.util.swing.SwingFactories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class IlvRendererMappingPage extends IlvBuilderWizardPage
        implements ItemListener
{
    /**
     * Set in init from getWizard and used again by leavePage, so init must run before the page is
     * left.
     */
    private IlvRuleWizard ruleWizard;
    private JRadioButton defaultButton;
    private JRadioButton newButton;

    public IlvRendererMappingPage()
    {
        super("IlvRendererMappingPage");
    }

    public void init()
    {
        super.init();
        ruleWizard = (IlvRuleWizard)getWizard();
        hidePreview(true);
        setTitle(IlvWizardPanel.getMessage("IlvRendererMappingPage.Title"));
        // Must match the name the palette page passes to its own constructor.
        setNextPageName("IlvRendererPalettePage");
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        Box box = SwingFactories.createVerticalBox();
        box.setComponentOrientation(getComponentOrientation());
        box.setBackground(Color.white);
        JTextArea introText = IlvBuilderWizardPage.createTextArea(true);
        introText.setComponentOrientation(getComponentOrientation());
        introText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.Intro"));
        introText.setFont(IlvBoxUtils.plainFont);
        box.add(IlvBuilderWizardPage.createTextAreaPane(introText));
        box.add(Box.createVerticalStrut(20));
        IlvGanttBuilderDocument document = (IlvGanttBuilderDocument)ruleWizard.getDocument();
        // The rule is dereferenced below without a null check, so a selected editable rule must
        // exist when the page is built.
        IlvRule rule = document.getSelectedEditableRule();
        // composite: the activity renderer is a composite one,
        // activity: the rule applies to activities
        int composite = 0;
        int activity = 0;
        // Comparing from the literal means a null type cannot throw. Only activity rules get a
        // bean built and tested for being a composite.
        if("activity".equals(rule.getType()))
        {
            activity = 1;
            Object bean = document.makeBeanFromRule(rule);
            if(bean instanceof IlvActivityCompositeGraphicRenderer)
                composite = 1;
        }
        defaultButton = new JRadioButton(IlvBuilderWizard.getMessage("IlvRendererMappingPage.Default"));
        defaultButton.setBackground(Color.white);
        defaultButton.setFont(IlvBoxUtils.plainFont);
        defaultButton.setComponentOrientation(getComponentOrientation());
        box.add(defaultButton);
        Box defaultBox = SwingFactories.createHorizontalBox();
        defaultBox.setComponentOrientation(getComponentOrientation());
        defaultBox.setBackground(Color.white);
        defaultBox.add(Box.createHorizontalStrut(40));
        JTextArea defaultText = IlvBuilderWizardPage.createTextArea(true);
        defaultText.setComponentOrientation(getComponentOrientation());
        defaultText.setFont(IlvBoxUtils.plainFont);
        // There are three description cases: a composite activity renderer, a plain activity
        // renderer, or any other rule type. For example, an activity rule whose bean is a
        // composite renderer gets the DefaultCGO description.
        if(activity != 0)
        {
            if(composite != 0)
                defaultText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.DefaultCGO.Description"));
            else
                defaultText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.DefaultNoCGO.Description"));
        } else
        {
            defaultText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.Default.Description"));
        }
        defaultBox.add(IlvBuilderWizardPage.createTextAreaPane(defaultText));
        box.add(defaultBox);
        box.add(Box.createVerticalStrut(15));
        newButton = new JRadioButton(IlvBuilderWizard.getMessage("IlvRendererMappingPage.New"));
        newButton.setBackground(Color.white);
        newButton.setFont(IlvBoxUtils.plainFont);
        newButton.setComponentOrientation(getComponentOrientation());
        box.add(newButton);
        Box newBox = SwingFactories.createHorizontalBox();
        newBox.setComponentOrientation(getComponentOrientation());
        newBox.setBackground(Color.white);
        newBox.add(Box.createHorizontalStrut(40));
        JTextArea newText = IlvBuilderWizardPage.createTextArea(true);
        newText.setComponentOrientation(getComponentOrientation());
        if(activity != 0)
        {
            if(composite != 0)
                newText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.NewCGO.Description"));
            else
                newText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.NewNoCGO.Description"));
        } else
        {
            newText.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.New.Description"));
        }
        newText.setFont(IlvBoxUtils.plainFont);
        newBox.add(IlvBuilderWizardPage.createTextAreaPane(newText));
        box.add(newBox);
        IlvBoxUtils.alignLeft(box);
        IlvBoxUtils.alignTop(box);
        panel.add(box, "Center");
        add(panel);
        // The group makes the two buttons mutually exclusive, so exactly one choice is selected
        // once the default is clicked.
        ButtonGroup group = new ButtonGroup();
        group.add(defaultButton);
        group.add(newButton);
        defaultButton.addItemListener(this);
        newButton.addItemListener(this);
        // The listeners are added before this click so that it goes through itemStateChanged, and
        // the page opens with Finish enabled and Next disabled.
        defaultButton.doClick();
    }

    public void itemStateChanged(ItemEvent event)
    {
        // The value 1 is ItemEvent.SELECTED. The deselection event from the other button is
        // ignored, so each switch updates Finish and Next only once.
        if(event.getStateChange() != 1)
            return;
        if(event.getSource() == defaultButton)
        {
            setFinishEnabled(true);
            setNextEnabled(false);
        } else
        if(event.getSource() == newButton)
        {
            setFinishEnabled(false);
            setNextEnabled(true);
        }
    }

    public boolean leavePage(int direction)
    {
        boolean canLeave = true;
        // Only direction 2 saves the rule; any other direction leaves the page without changes.
        switch(direction)
        {
        case 2:
            IlvRule condition = ruleWizard.getCondition();
            IlvBuilderDocument document = (IlvBuilderDocument)ruleWizard.getDocument();
            IlvRule selectedRule = document.getSelectedEditableRule();
            IlvRule sameRule = null;
            // The equal-rule lookup only runs when a rule is selected. Otherwise sameRule stays
            // null and the redundancy check applies.
            if(selectedRule != null)
            {
                sameRule = ruleWizard.getDocument().getCSS().getSameRule(condition);
            }
            // The redundancy dialog runs when no equal rule was found or when the wizard is
            // creating. A false answer keeps the user on the page and nothing is saved. For
            // example, editing a rule whose condition already matches a rule in the style sheet
            // skips the check and goes straight to changeRule.
            if((sameRule == null || ruleWizard.isCreationMode()) && !IlvRuleSwingUtils.manageRedundantRule(condition, ruleWizard.getDocument(), this))
            {
                canLeave = false;
                break;
            }
            // In creation mode the wizard adds a new rule; otherwise it changes the existing one.
            if(ruleWizard.isCreationMode())
                ruleWizard.addRule();
            else
                ruleWizard.changeRule();
            break;
        }
        return canLeave;
    }
}
