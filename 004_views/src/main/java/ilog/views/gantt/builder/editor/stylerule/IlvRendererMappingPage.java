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

/**
 * Wizard page offering a choice between keeping the default renderer mapping, which allows Finish,
 * and picking a new renderer on the palette page through Next.
 */
public class IlvRendererMappingPage extends IlvBuilderWizardPage
        implements ItemListener
{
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
        setNextPageName("IlvRendererPalettePage");
        JPanel jpanel = new JPanel(new BorderLayout());
        jpanel.setOpaque(false);
        Box box = SwingFactories.createVerticalBox();
        box.setComponentOrientation(getComponentOrientation());
        box.setBackground(Color.white);
        JTextArea jtextarea2 = IlvBuilderWizardPage.createTextArea(true);
        jtextarea2.setComponentOrientation(getComponentOrientation());
        jtextarea2.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.Intro"));
        jtextarea2.setFont(IlvBoxUtils.plainFont);
        box.add(IlvBuilderWizardPage.createTextAreaPane(jtextarea2));
        box.add(Box.createVerticalStrut(20));
        IlvGanttBuilderDocument ganttbuilderdocument = (IlvGanttBuilderDocument)ruleWizard.getDocument();
        // The document must have a selected editable rule here. Its type decides which description
        // texts are shown.
        IlvRule ilvrule = ganttbuilderdocument.getSelectedEditableRule();
        // i: the activity renderer is a composite one, j: the rule applies to activities
        int i = 0;
        int j = 0;
        if("activity".equals(ilvrule.getType()))
        {
            j = 1;
            // Only activity rules are turned into a bean, to tell a composite activity renderer
            // apart from other renderers.
            Object graphicbean = ganttbuilderdocument.makeBeanFromRule(ilvrule);
            if(graphicbean instanceof IlvActivityCompositeGraphicRenderer)
                i = 1;
        }
        defaultButton = new JRadioButton(IlvBuilderWizard.getMessage("IlvRendererMappingPage.Default"));
        defaultButton.setBackground(Color.white);
        defaultButton.setFont(IlvBoxUtils.plainFont);
        defaultButton.setComponentOrientation(getComponentOrientation());
        box.add(defaultButton);
        Box box1 = SwingFactories.createHorizontalBox();
        box1.setComponentOrientation(getComponentOrientation());
        box1.setBackground(Color.white);
        box1.add(Box.createHorizontalStrut(40));
        JTextArea jtextarea1 = IlvBuilderWizardPage.createTextArea(true);
        jtextarea1.setComponentOrientation(getComponentOrientation());
        jtextarea1.setFont(IlvBoxUtils.plainFont);
        // There are three variants: an activity rule with a composite renderer, an activity rule
        // without one, and any other rule type.
        if(j != 0)
        {
            if(i != 0)
                jtextarea1.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.DefaultCGO.Description"));
            else
                jtextarea1.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.DefaultNoCGO.Description"));
        } else
        {
            jtextarea1.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.Default.Description"));
        }
        box1.add(IlvBuilderWizardPage.createTextAreaPane(jtextarea1));
        box.add(box1);
        box.add(Box.createVerticalStrut(15));
        newButton = new JRadioButton(IlvBuilderWizard.getMessage("IlvRendererMappingPage.New"));
        newButton.setBackground(Color.white);
        newButton.setFont(IlvBoxUtils.plainFont);
        newButton.setComponentOrientation(getComponentOrientation());
        box.add(newButton);
        Box box2 = SwingFactories.createHorizontalBox();
        box2.setComponentOrientation(getComponentOrientation());
        box2.setBackground(Color.white);
        box2.add(Box.createHorizontalStrut(40));
        JTextArea jtextarea = IlvBuilderWizardPage.createTextArea(true);
        jtextarea.setComponentOrientation(getComponentOrientation());
        if(j != 0)
        {
            if(i != 0)
                jtextarea.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.NewCGO.Description"));
            else
                jtextarea.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.NewNoCGO.Description"));
        } else
        {
            jtextarea.setText(IlvBuilderWizard.getMessage("IlvRendererMappingPage.New.Description"));
        }
        jtextarea.setFont(IlvBoxUtils.plainFont);
        box2.add(IlvBuilderWizardPage.createTextAreaPane(jtextarea));
        box.add(box2);
        IlvBoxUtils.alignLeft(box);
        IlvBoxUtils.alignTop(box);
        jpanel.add(box, "Center");
        add(jpanel);
        // Grouping makes the buttons exclusive, so each click yields one SELECTED event for the
        // newly chosen button.
        ButtonGroup buttongroup = new ButtonGroup();
        buttongroup.add(defaultButton);
        buttongroup.add(newButton);
        defaultButton.addItemListener(this);
        newButton.addItemListener(this);
        // Clicking after the listeners are attached runs itemStateChanged, so the page starts with
        // Finish enabled and Next disabled.
        defaultButton.doClick();
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // 1 is ItemEvent.SELECTED. The DESELECTED event of the other button is ignored so that it
        // cannot undo the new state.
        if(itemevent.getStateChange() != 1)
            return;
        if(itemevent.getSource() == defaultButton)
        {
            setFinishEnabled(true);
            setNextEnabled(false);
        } else
        if(itemevent.getSource() == newButton)
        {
            setFinishEnabled(false);
            setNextEnabled(true);
        }
    }

    public boolean leavePage(int paramInt)
    {
        boolean flag = true;
        // Only code 2 writes the rule. Any other code leaves the page without touching the
        // document.
        switch(paramInt)
        {
        case 2:
            IlvRule ilvrule = ruleWizard.getCondition();
            IlvBuilderDocument ilvbuilderdocument = (IlvBuilderDocument)ruleWizard.getDocument();
            IlvRule ilvrule1 = ilvbuilderdocument.getSelectedEditableRule();
            IlvRule ilvrule2 = null;
            // The equal-rule lookup only runs when a rule is selected. Otherwise ilvrule2 stays
            // null and the redundancy check applies.
            if(ilvrule1 != null)
            {
                ilvrule2 = ruleWizard.getDocument().getCSS().getSameRule(ilvrule);
            }
            // When creating, or when no equal rule exists, the redundancy dialog can veto.
            // Returning false keeps the wizard on this page, and nothing is added or changed.
            if((ilvrule2 == null || ruleWizard.isCreationMode()) && !IlvRuleSwingUtils.manageRedundantRule(ilvrule, ruleWizard.getDocument(), this))
            {
                flag = false;
                break;
            }
            if(ruleWizard.isCreationMode())
                ruleWizard.addRule();
            else
                ruleWizard.changeRule();
            break;
        }
        return flag;
    }
}
