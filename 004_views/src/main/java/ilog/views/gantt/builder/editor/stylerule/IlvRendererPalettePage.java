/*
 * Offers a palette of activity looks and turns the chosen look's style sheet into CSS rules
 * attached to the wizard's condition. Moving forward requires a selection and runs the same
 * redundancy check as the mapping page. It then either adds the rules or replaces the selected
 * rule together with its additional rules. Both paths load the look's style sheet into a throwaway
 * Gantt chart and read its rules back through IlvGanttCSS. They then copy the rules, graft the
 * condition's selector onto them, and rename referenced ids so they do not clash with ids already
 * in the document.
 */
package ilog.views.gantt.builder.editor.stylerule;

import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.palette.IlvPalettePanel;
import ilog.views.builder.util.IlvRuleSwingUtils;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModelImpl;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.model.gantt.IlvGanttCSS;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.editor.palette.IlvGanttPaletteModel;
import ilog.views.util.css.parser.AttributeSelector;
import ilog.views.util.styling.IlvCSSAttributeSelector;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.awt.Color;
import java.util.HashSet;

import javax.swing.BorderFactory;

public class IlvRendererPalettePage extends IlvBuilderWizardPage
{
    private IlvRuleWizard ruleWizard;
    /**
     * Palette object picked in leavePage. addRule and makeChangeRule read it, so they only run
     * after it is set.
     */
    private Object selectedObject;
    private IlvPalettePanel palettePanel;

    public IlvRendererPalettePage()
    {
        super("IlvRendererPalettePage");
    }

    public void init()
    {
        setTitle(IlvWizardPanel.getMessage("IlvRendererPalettePage.Title"));
        ruleWizard = (IlvRuleWizard)getWizard();
        IlvGanttPaletteModel paletteModel = new IlvGanttPaletteModel("data/looks/activities");
        palettePanel = new IlvPalettePanel(paletteModel);
        palettePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        palettePanel.setBackground(Color.white);
        add(palettePanel, "Center");
        // Finish is available at once on this page, but leavePage still refuses to save without a
        // palette selection.
        setFinishEnabled(true);
    }

    public boolean leavePage(int direction)
    {
        boolean canLeave = true;
        switch(direction)
        {
        case 2:
            if(palettePanel.getSelectedObjects().length == 0)
            {
                canLeave = false;
                break;
            }
            // Only the first selected palette object is used.
            selectedObject = palettePanel.getSelectedObjects()[0];
            IlvRule selectedRule = ((IlvBuilderDocument)ruleWizard.getDocument()).getSelectedEditableRule();
            IlvRule sameRule = null;
            if(selectedRule != null)
            {
                sameRule = ruleWizard.getDocument().getCSS().getSameRule(ruleWizard.getCondition());
            }
            if((sameRule == null || ruleWizard.isCreationMode()) && !IlvRuleSwingUtils.manageRedundantRule(ruleWizard.getCondition(), ruleWizard.getDocument(), this))
            {
                canLeave = false;
                break;
            }
            if(ruleWizard.isCreationMode())
                addRule();
            else
                makeChangeRule();
            break;
        }
        return canLeave;
    }

    private void addRule()
    {
        IlvBuilderDocument document = (IlvBuilderDocument)ruleWizard.getDocument();
        // This local chart only parses the palette style sheet into rules; it is not added to any
        // view.
        IlvHierarchyChart chart = new IlvGanttChart();
        try
        {
            IlvGanttPaletteModel paletteModel = (IlvGanttPaletteModel)palettePanel.getPaletteModel();
            String styleSheet = paletteModel.getObjectStyleSheet(selectedObject).toString();
            chart.setStyleSheets(new String[] {
                styleSheet
            });
        }
        catch(Exception e)
        {
            // A failure is only printed, and the rules are then read from the chart with whatever
            // style sheets it holds.
            e.printStackTrace();
        }
        IlvRule paletteRules[] = ((IlvRuleModelImpl)new IlvGanttCSS(chart, null)).getAllRules(true);
        IlvRule condition = ruleWizard.getCondition();
        IlvRule newRules[] = new IlvRule[paletteRules.length];
        for(int i = 0; i < paletteRules.length; i++)
        {
            newRules[i] = paletteRules[i].copy();
            IlvSelector paletteSelector = newRules[i].getSelector();
            // Rules without an id take a copy of the condition's selector, with the palette
            // selector's attributes and pseudo classes placed in front. Rules with an id keep
            // their palette selector unchanged here.
            if(paletteSelector.getID() == null)
            {
                IlvSelector newSelector = condition.getSelector().copy();
                mergeSelector(paletteSelector, newSelector);
                newRules[i].setSelector(newSelector);
            }
        }

        // Give referenced ids a name not yet used in the document
        for(int i = 0; i < newRules.length; i++)
        {
            IlvRule rule = newRules[i];
            IlvCSSDeclaration declarations[] = rule.getCSSDeclarations();
            for(int j = 0; j < declarations.length; j++)
            {
                IlvCSSDeclaration declaration = declarations[j];
                // A value starting with @+, @# or @= names an id after its two-character prefix.
                // The id is renamed both in the value and in the selectors of the new rules that
                // carry it. For example, @+bar becomes @+bar2 when bar and bar1 are already in the
                // document, and the rule with id bar gets id bar2.
                if(declaration.getValue().startsWith("@+") || declaration.getValue().startsWith("@#") || declaration.getValue().startsWith("@="))
                {
                    String oldId = declaration.getValue().substring(2);
                    String newId = makeUniqueId(oldId);
                    rule.setDeclaration(declaration.getProperty(), declaration.getValue().substring(0, 2) + newId);
                    IlvRule idRules[] = IlvRuleUtils.getRulesFromId(newRules, oldId);
                    for(int k = 0; k < idRules.length; k++)
                        idRules[k].getSelector().setID(newId);

                }
            }

        }

        // The first palette rule is taken as the main one. Its declarations move onto the
        // condition, which replaces it, so the added set is headed by the condition rule itself.
        // This needs at least one palette rule.
        condition.setDeclarations(newRules[0].getCSSDeclarations());
        newRules[0] = condition;
        document.styleChange(new StyleChangeEvent.Add(this, null, null, newRules));
    }

    /**
     * Replaces the selected rule. The rule and its additional rules are removed first, and then
     * the look is rebuilt as in addRule. The difference is that id rules also take the condition's
     * selector, keep their id and are typed Subobject, so they too apply under the condition. Here
     * the first new rule is not the condition itself and only inherits the condition's rule name.
     */
    public void makeChangeRule()
    {
        IlvBuilderDocument document = (IlvBuilderDocument)ruleWizard.getDocument();
        removeRules(document.getSelectedEditableRule());
        IlvRule condition = ruleWizard.getCondition();
        IlvHierarchyChart chart = new IlvGanttChart();
        try
        {
            IlvGanttPaletteModel paletteModel = (IlvGanttPaletteModel)palettePanel.getPaletteModel();
            String styleSheet = paletteModel.getObjectStyleSheet(selectedObject).toString();
            chart.setStyleSheets(new String[] {
                styleSheet
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        IlvRule paletteRules[] = ((IlvRuleModelImpl)new IlvGanttCSS(chart, null)).getAllRules(true);
        IlvRule newRules[] = new IlvRule[paletteRules.length];
        for(int i = 0; i < paletteRules.length; i++)
        {
            newRules[i] = paletteRules[i].copy();
            IlvSelector paletteSelector = newRules[i].getSelector();
            if(paletteSelector.getID() != null)
            {
                IlvSelector newSelector = condition.getSelector().copy();
                newSelector.setID(paletteSelector.getID());
                newSelector.setType("Subobject");
                mergeSelector(paletteSelector, newSelector);
                newRules[i].setSelector(newSelector);
            } else
            {
                IlvSelector newSelector = condition.getSelector().copy();
                mergeSelector(paletteSelector, newSelector);
                newRules[i].setSelector(newSelector);
            }
        }

        // Give referenced ids a name not yet used in the document
        for(int i = 0; i < newRules.length; i++)
        {
            IlvRule rule = newRules[i];
            IlvCSSDeclaration declarations[] = rule.getCSSDeclarations();
            for(int j = 0; j < declarations.length; j++)
            {
                IlvCSSDeclaration declaration = declarations[j];
                if(declaration.getValue().startsWith("@+") || declaration.getValue().startsWith("@#") || declaration.getValue().startsWith("@="))
                {
                    String oldId = declaration.getValue().substring(2);
                    String newId = makeUniqueId(oldId);
                    rule.setDeclaration(declaration.getProperty(), declaration.getValue().substring(0, 2) + newId);
                    IlvRule idRules[] = IlvRuleUtils.getRulesFromId(newRules, oldId);
                    for(int k = 0; k < idRules.length; k++)
                    {
                        idRules[k].getSelector().setID(newId);
                    }

                }
            }

        }

        // If the condition has no name, the new main rule keeps whatever meta data its palette
        // copy had.
        String ruleName = condition.getMetaDeclarationValue("_rule_name");
        if(ruleName != null)
            newRules[0].setMetaDeclaration("_rule_name", ruleName);
        StyleChangeEvent event = new StyleChangeEvent.Add(this, null, null, newRules);
        event.setSeverity(100);
        document.styleChange(event);
        // Selecting the new main rule leaves a rule selected in the document after the old one was
        // removed.
        document.getSelectionManager().setSelection(newRules[0]);
    }

    /**
     * Tries id, then id1, id2 and so on until no rule in the document's rules subset carries that
     * id. With bar and bar1 taken the result is bar2, and an id that is not in use comes back
     * unchanged.
     */
    private String makeUniqueId(String id)
    {
        IlvBuilderDocument document = (IlvBuilderDocument)ruleWizard.getDocument();
        String candidate = id;
        IlvRule rules[] = document.getCSS().getRulesFromId(document.getRulesSubset(true), candidate);
        for(int i = 1; rules.length > 0; i++)
        {
            candidate = id + i;
            rules = document.getCSS().getRulesFromId(document.getRulesSubset(true), candidate);
        }

        return candidate;
    }

    private void removeRules(IlvRule rule)
    {
        // The set, started with the rule itself, is passed to getAdditionalRules along with the
        // rule's parent rules. Its whole content is then removed in a single Remove event, and the
        // set keeps each rule only once however often it is added.
        HashSet toRemove = new HashSet();
        toRemove.add(rule);
        ruleWizard.getDocument().getCSS().getAdditionalRules(rule, ruleWizard.getDocument().getCSS().getParentRules(rule, true), toRemove, false);
        IlvRule rules[] = new IlvRule[toRemove.size()];
        rules = (IlvRule[])toRemove.toArray(rules);
        StyleChangeEvent event = new StyleChangeEvent.Remove(this, null, null, rules);
        event.setSeverity(100);
        ((IlvBuilderDocument)ruleWizard.getDocument()).styleChange(event);
    }

    // Prepends the attributes and pseudo classes of the first selector to those of the second
    private void mergeSelector(IlvSelector from, IlvSelector into)
    {
        IlvCSSAttributeSelector fromAttributes[] = from.getAttributes();
        IlvCSSAttributeSelector intoAttributes[] = into.getAttributes();
        // The combined array is typed AttributeSelector, the type setAttributes takes here. With
        // from holding a and into holding b and c, the result is a, b, c; only into is changed.
        AttributeSelector attributes[] = new AttributeSelector[fromAttributes.length + intoAttributes.length];
        System.arraycopy(fromAttributes, 0, attributes, 0, fromAttributes.length);
        System.arraycopy(intoAttributes, 0, attributes, fromAttributes.length, intoAttributes.length);
        into.setAttributes(attributes);
        // Pseudo classes are merged the same way, with from's entries first.
        String fromPseudoClasses[] = from.getPseudoClasses();
        String intoPseudoClasses[] = into.getPseudoClasses();
        String pseudoClasses[] = new String[fromPseudoClasses.length + intoPseudoClasses.length];
        System.arraycopy(fromPseudoClasses, 0, pseudoClasses, 0, fromPseudoClasses.length);
        System.arraycopy(intoPseudoClasses, 0, pseudoClasses, fromPseudoClasses.length, intoPseudoClasses.length);
        into.setPseudoClasses(pseudoClasses);
    }
}
