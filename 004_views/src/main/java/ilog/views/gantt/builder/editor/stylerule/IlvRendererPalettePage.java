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

/**
 * Last page of the rule wizard: the chosen palette look is turned into CSS rules bound to the
 * wizard's condition and added to the document.
 */
public class IlvRendererPalettePage extends IlvBuilderWizardPage
{
    private IlvRuleWizard ruleWizard;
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
        IlvGanttPaletteModel ilvganttpalettemodel = new IlvGanttPaletteModel("data/looks/activities");
        palettePanel = new IlvPalettePanel(ilvganttpalettemodel);
        palettePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        palettePanel.setBackground(Color.white);
        add(palettePanel, "Center");
        setFinishEnabled(true);
    }

    public boolean leavePage(int paramInt)
    {
        boolean flag = true;
        switch(paramInt)
        {
        case 2:
            // Needs at least one selected palette object, and only the first is used.
            if(palettePanel.getSelectedObjects().length == 0)
            {
                flag = false;
                break;
            }
            selectedObject = palettePanel.getSelectedObjects()[0];
            IlvRule ilvrule = ((IlvBuilderDocument)ruleWizard.getDocument()).getSelectedEditableRule();
            IlvRule ilvrule1 = null;
            if(ilvrule != null)
            {
                ilvrule1 = ruleWizard.getDocument().getCSS().getSameRule(ruleWizard.getCondition());
            }
            // Same veto as on the mapping page: the redundancy dialog can refuse, and then nothing
            // is written and the page stays.
            if((ilvrule1 == null || ruleWizard.isCreationMode()) && !IlvRuleSwingUtils.manageRedundantRule(ruleWizard.getCondition(), ruleWizard.getDocument(), this))
            {
                flag = false;
                break;
            }
            if(ruleWizard.isCreationMode())
                addRule();
            else
                makeChangeRule();
            break;
        }
        return flag;
    }

    private void addRule()
    {
        IlvBuilderDocument ilvbuilderdocument = (IlvBuilderDocument)ruleWizard.getDocument();
        // A throwaway chart parses the palette style sheet so that its rules can be read back as
        // rule objects.
        IlvHierarchyChart ilvganttchart = new IlvGanttChart();
        try
        {
            IlvGanttPaletteModel ilvpalettemodel = (IlvGanttPaletteModel)palettePanel.getPaletteModel();
            String s = ilvpalettemodel.getObjectStyleSheet(selectedObject).toString();
            ilvganttchart.setStyleSheets(new String[] {
                s
            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        IlvRule ailvrule[] = ((IlvRuleModelImpl)new IlvGanttCSS(ilvganttchart, null)).getAllRules(true);
        IlvRule ilvrule = ruleWizard.getCondition();
        IlvRule ailvrule1[] = new IlvRule[ailvrule.length];
        // Rules without an id get the condition's selector plus the palette selector's attributes
        // and pseudo classes, so they apply only where the condition matches. Id rules keep their
        // selector.
        for(int i = 0; i < ailvrule.length; i++)
        {
            ailvrule1[i] = ailvrule[i].copy();
            IlvSelector ilvselector = ailvrule1[i].getSelector();
            if(ilvselector.getID() == null)
            {
                IlvSelector ilvselector2 = ilvrule.getSelector().copy();
                mergeSelector(ilvselector, ilvselector2);
                ailvrule1[i].setSelector(ilvselector2);
            }
        }

        // Give referenced ids a name not yet used in the document
        for(int i = 0; i < ailvrule1.length; i++)
        {
            IlvRule ilvrule2 = ailvrule1[i];
            IlvCSSDeclaration aiivcssdeclaration[] = ilvrule2.getCSSDeclarations();
            for(int j = 0; j < aiivcssdeclaration.length; j++)
            {
                IlvCSSDeclaration iivcssdeclaration = aiivcssdeclaration[j];
                // A value with one of these two-character prefixes names an id. The prefix is kept
                // and the id renamed, and every new rule whose selector has the old id follows, so
                // references still match.
                if(iivcssdeclaration.getValue().startsWith("@+") || iivcssdeclaration.getValue().startsWith("@#") || iivcssdeclaration.getValue().startsWith("@="))
                {
                    String s2 = iivcssdeclaration.getValue().substring(2);
                    // makeUniqueId consults only the document, so repeated references to one id
                    // get the same new name.
                    String s3 = makeUniqueId(s2);
                    ilvrule2.setDeclaration(iivcssdeclaration.getProperty(), iivcssdeclaration.getValue().substring(0, 2) + s3);
                    IlvRule ailvrule2[] = IlvRuleUtils.getRulesFromId(ailvrule1, s2);
                    for(int k = 0; k < ailvrule2.length; k++)
                        ailvrule2[k].getSelector().setID(s3);

                }
            }

        }

        // The condition rule itself takes the first generated rule's declarations and its place in
        // the array, so the document gets the user's rule rather than a copy. This needs at least
        // one generated rule.
        ilvrule.setDeclarations(ailvrule1[0].getCSSDeclarations());
        ailvrule1[0] = ilvrule;
        ilvbuilderdocument.styleChange(new StyleChangeEvent.Add(this, null, null, ailvrule1));
    }

    public void makeChangeRule()
    {
        IlvBuilderDocument ilvbuilderdocument = (IlvBuilderDocument)ruleWizard.getDocument();
        // The edited rule and its additional rules are removed before the replacement set is built
        // and added.
        removeRules(ilvbuilderdocument.getSelectedEditableRule());
        IlvRule ilvrule = ruleWizard.getCondition();
        IlvHierarchyChart ilvganttchart = new IlvGanttChart();
        try
        {
            IlvGanttPaletteModel ilvpalettemodel = (IlvGanttPaletteModel)palettePanel.getPaletteModel();
            String s = ilvpalettemodel.getObjectStyleSheet(selectedObject).toString();
            ilvganttchart.setStyleSheets(new String[] {
                s
            });
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        IlvRule ailvrule[] = ((IlvRuleModelImpl)new IlvGanttCSS(ilvganttchart, null)).getAllRules(true);
        IlvRule ailvrule1[] = new IlvRule[ailvrule.length];
        for(int i = 0; i < ailvrule.length; i++)
        {
            ailvrule1[i] = ailvrule[i].copy();
            IlvSelector ilvselector = ailvrule1[i].getSelector();
            // Id rules keep their id but take the condition's selector with type Subobject, and
            // other rules take the condition's selector. Both also get the palette selector's
            // attributes and pseudo classes merged in.
            if(ilvselector.getID() != null)
            {
                IlvSelector ilvselector1 = ilvrule.getSelector().copy();
                ilvselector1.setID(ilvselector.getID());
                ilvselector1.setType("Subobject");
                mergeSelector(ilvselector, ilvselector1);
                ailvrule1[i].setSelector(ilvselector1);
            } else
            {
                IlvSelector ilvselector2 = ilvrule.getSelector().copy();
                mergeSelector(ilvselector, ilvselector2);
                ailvrule1[i].setSelector(ilvselector2);
            }
        }

        // Give referenced ids a name not yet used in the document
        for(int i = 0; i < ailvrule1.length; i++)
        {
            IlvRule ilvrule2 = ailvrule1[i];
            IlvCSSDeclaration aiivcssdeclaration[] = ilvrule2.getCSSDeclarations();
            for(int j = 0; j < aiivcssdeclaration.length; j++)
            {
                IlvCSSDeclaration iivcssdeclaration = aiivcssdeclaration[j];
                if(iivcssdeclaration.getValue().startsWith("@+") || iivcssdeclaration.getValue().startsWith("@#") || iivcssdeclaration.getValue().startsWith("@="))
                {
                    String s2 = iivcssdeclaration.getValue().substring(2);
                    String s3 = makeUniqueId(s2);
                    ilvrule2.setDeclaration(iivcssdeclaration.getProperty(), iivcssdeclaration.getValue().substring(0, 2) + s3);
                    IlvRule ailvrule2[] = IlvRuleUtils.getRulesFromId(ailvrule1, s2);
                    for(int k = 0; k < ailvrule2.length; k++)
                    {
                        ailvrule2[k].getSelector().setID(s3);
                    }

                }
            }

        }

        // The rule name meta declaration moves to the first new rule, which is also selected
        // afterwards.
        String s1 = ilvrule.getMetaDeclarationValue("_rule_name");
        if(s1 != null)
            ailvrule1[0].setMetaDeclaration("_rule_name", s1);
        StyleChangeEvent stylechangeevent = new StyleChangeEvent.Add(this, null, null, ailvrule1);
        stylechangeevent.setSeverity(100);
        ilvbuilderdocument.styleChange(stylechangeevent);
        ilvbuilderdocument.getSelectionManager().setSelection(ailvrule1[0]);
    }

    /**
     * Appends 1, 2, ... until no rule in the document's rule subset uses the id. For example, if
     * "bar" and "bar1" are taken, the result is "bar2". A free id is returned unchanged.
     */
    private String makeUniqueId(String s)
    {
        IlvBuilderDocument ilvbuilderdocument = (IlvBuilderDocument)ruleWizard.getDocument();
        String s1 = s;
        IlvRule ailvrule[] = ilvbuilderdocument.getCSS().getRulesFromId(ilvbuilderdocument.getRulesSubset(true), s1);
        for(int i = 1; ailvrule.length > 0; i++)
        {
            s1 = s + i;
            ailvrule = ilvbuilderdocument.getCSS().getRulesFromId(ilvbuilderdocument.getRulesSubset(true), s1);
        }

        return s1;
    }

    private void removeRules(IlvRule ilvrule)
    {
        // A set ensures each rule is removed once, even if getAdditionalRules reports it again.
        HashSet hashset = new HashSet();
        hashset.add(ilvrule);
        ruleWizard.getDocument().getCSS().getAdditionalRules(ilvrule, ruleWizard.getDocument().getCSS().getParentRules(ilvrule, true), hashset, false);
        IlvRule ailvrule[] = new IlvRule[hashset.size()];
        ailvrule = (IlvRule[])hashset.toArray(ailvrule);
        StyleChangeEvent stylechangeevent = new StyleChangeEvent.Remove(this, null, null, ailvrule);
        stylechangeevent.setSeverity(100);
        ((IlvBuilderDocument)ruleWizard.getDocument()).styleChange(stylechangeevent);
    }

    // Prepends the attributes and pseudo classes of the first selector to those of the second
    private void mergeSelector(IlvSelector ilvselector, IlvSelector ilvselector1)
    {
        IlvCSSAttributeSelector aiivcssattributeselector[] = ilvselector.getAttributes();
        IlvCSSAttributeSelector aiivcssattributeselector1[] = ilvselector1.getAttributes();
        AttributeSelector aattributeselector[] = new AttributeSelector[aiivcssattributeselector.length + aiivcssattributeselector1.length];
        // Example: attributes [a] and [b, c] become [a, b, c]. Duplicates are kept.
        System.arraycopy(aiivcssattributeselector, 0, aattributeselector, 0, aiivcssattributeselector.length);
        System.arraycopy(aiivcssattributeselector1, 0, aattributeselector, aiivcssattributeselector.length, aiivcssattributeselector1.length);
        ilvselector1.setAttributes(aattributeselector);
        String as[] = ilvselector.getPseudoClasses();
        String as1[] = ilvselector1.getPseudoClasses();
        String as2[] = new String[as.length + as1.length];
        System.arraycopy(as, 0, as2, 0, as.length);
        System.arraycopy(as1, 0, as2, as.length, as1.length);
        ilvselector1.setPseudoClasses(as2);
    }
}
