/*
 * Shows a modal palette of Gantt objects and builds the CSS needed to add the chosen one as a
 * decoration of a given rule. A caller shows the dialog with go(), reads isOk() after it closes,
 * and then calls makeDecorationRules, which fills childIndex, decorationId and attachmentId. The
 * result is a StyleChangeEvent that adds children[i] and constraints[i] declarations to the target
 * rule. It also carries the rules for the decoration and its attachment, copied from a "-deco.css"
 * sheet next to the object's own style sheet and renamed so their ids do not clash with the
 * document's rules.
 */
package ilog.views.gantt.builder.editor.palette;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.IlvPaletteWizard;
import ilog.views.builder.gui.palette.IlvPalettePanel;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleModel;
import ilog.views.css.model.IlvRuleModelImpl;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.model.gantt.IlvGanttCSS;
import ilog.views.css.model.internal.IlvCSSWriter;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.styling.IlvCSSDeclaration;
import ilog.views.util.swing.IlvSwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The modal dialog which is used to pick a Gantt object from a palette
 * and create its CSS decoration rules.
 */
public class IlvGanttPaletteDialog
    extends JDialog
    implements IlvPaletteWizard
{
    /**
     * Document whose rules and CSS model are checked for id collisions and free child indexes.
     */
    private IlvBuilderDocument document;
    private IlvGanttPaletteModel paletteModel;
    private Object selectedObject;
    /**
     * Attachment rule built from a default constraint when the deco sheet has no attachment rule
     * to copy.
     */
    private IlvRule decorationRule;
    private IlvRule rule;
    /**
     * Both ids are assigned only by makeDecorationRules and are used as the "@+" targets of the
     * children and constraints declarations.
     */
    private String decorationId;
    private String attachmentId;
    /**
     * Stays 0 until makeDecorationRules stores the index it chose.
     */
    private int childIndex;
    /**
     * Set only by the OK and Cancel buttons; a window close leaves it unchanged, so on a first
     * close it still reads false.
     */
    private boolean ok = false;

    /**
     * Creates a new dialog.
     * @param parent The parent component.
     * @param document The document.
     * @param rule The CSS rule to which the decoration is added.
     */
    public IlvGanttPaletteDialog(Component parent,
                                 IlvBuilderDocument document,
                                 IlvRule rule)
    {
        // The dialog is modal, and its owner is the nearest Frame above parent, or null when there
        // is none.
        super(findOwnerFrame(parent), true);
        getContentPane().setLayout(new BorderLayout());
        this.document = document;
        this.rule = rule;
        ResourceBundle rb =
            ResourceBundle.getBundle(getClass().getName());
        setTitle(rb.getString("PaletteDialog.Title"));

        // The orientation is applied to the whole dialog tree only when some ancestor defines one.
        ComponentOrientation orientation = findComponentOrientation(parent);
        if (!orientation.equals(ComponentOrientation.UNKNOWN)) {
            this.setComponentOrientation(orientation);
            IlvSwingUtil.updateComponentTreeOrientation(this, orientation);
        }

        JPanel pn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        final JButton okButton = new JButton(rb.getString("Button.Ok"));
        JButton cancelButton = new JButton(rb.getString("Button.Cancel"));
        pn.add(okButton);
        pn.add(cancelButton);
        getContentPane().add(pn, BorderLayout.SOUTH);

        // The palette is loaded from a relative resource path, and the same model later supplies
        // object ids and style sheets.
        paletteModel = new IlvGanttPaletteModel("data/looks/palette");
        IlvPalettePanel panel = new IlvPalettePanel(paletteModel);
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        setResizable(false);
        getContentPane().add(panel, BorderLayout.CENTER);

        // The panel must report at least one selected object here, or indexing [0] throws.
        selectedObject = panel.getSelectedObjects()[0];
        panel.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                selectedObject = e.getItem();
                okButton.setEnabled(true);
            }
        });
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event) {
                    // The dialog is modal, so go() blocks until this setVisible(false) runs; the
                    // flag is then read through isOk().
                    ok = true;
                    setVisible(false);
                }
            });
        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event) {
                    ok = false;
                    setVisible(false);
                }
            });
        okButton.setEnabled(true);
        invalidate();
        pack();
        addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent event)
            {
                setVisible(false);
            }
        });
    }

    /**
     * Walks from c up through its parents and returns the first orientation that is not UNKNOWN,
     * or UNKNOWN when none sets one.
     */
    private static ComponentOrientation findComponentOrientation(Component c)
    {
        Component parent = c;
        while (parent != null) {
            ComponentOrientation anOrientation = parent.getComponentOrientation();
            if (!anOrientation.equals(ComponentOrientation.UNKNOWN))
                return anOrientation;
            parent = parent.getParent();
        }
        return ComponentOrientation.UNKNOWN;
    }

    private static Frame findOwnerFrame(Component c)
    {
        Component parent = c;
        Frame owner = null;
        while (parent != null && !(parent instanceof Frame))
            parent = parent.getParent();
        if (parent instanceof Frame)
            owner = (Frame)parent;
        return owner;
    }

    public int getChildIndex()
    {
        return childIndex;
    }

    /**
     * Picks the largest first free child index reported by the target rule's parent rules; for
     * example, parents reporting 2 and 4 give 4, and no parents give -1.
     */
    private int findChildIndex()
    {
        IlvRule[] rules = document.getCSS().getParentRules(rule, true);
        int index = -1;
        for (int i=0; i< rules.length; i++) {
            int childIndex = rules[i].getFirstAvailableIndex();
            if (childIndex > index) {
                index = childIndex;
            }
        }
        return index;
    }

    private String getSelectedObjectId()
    {
        return paletteModel.getObjectId(selectedObject);
    }

    public boolean isOk()
    {
        return ok;
    }

    /**
     * Create the CSS decorations rules.
     * @param factory The CSS DOM implementation used to create the
     * declarations and rules.
     */
    public StyleChangeEvent makeDecorationRules(IlvCSSDOMImplementation factory)
    {
        // The same index is used for both children[] and constraints[], which keeps the decoration
        // and its attachment paired.
        int childIdx = findChildIndex();
        childIndex = childIdx;
        // Make the attachment rule
        List declarationList = new ArrayList();
        List ruleList = new ArrayList();
        String objectID = getSelectedObjectId();
        String constraintId = null;
        // With a palette id, both ids come from it; for example, with rules "Star" and "Star1"
        // present, "Star" becomes "Star2", and "AttachmentStar" is handled the same way.
        if (objectID!=null) {
            IlvRule[] rules = document.getRules(true);
            String uniqueId = makeUniqueId(objectID, rules);
            decorationId = uniqueId;

            constraintId = "Attachment"+getSelectedObjectId();
            uniqueId = makeUniqueId(constraintId, rules);
            attachmentId = uniqueId;
        } else {
            // Without a palette id, the CSS model supplies free ids, and no attachment rule is
            // looked up in the deco sheet.
            decorationId = document.getCSS().getDecoAvailableId();
            attachmentId = document.getCSS().getAttachmentAvailableId();
        }
        // 1) create children[x]=@+DECOID
        Declaration decl = factory.createDeclaration("children["+childIdx+"]");
        decl.setValue("@+"+decorationId);
        declarationList.add(decl);
        // 2) create constraints[x]=@+ATTACHMENTID
        decl = factory.createDeclaration("constraints["+childIdx+"]");
        decl.setValue("@+"+attachmentId);
        declarationList.add(decl);

        // 3) make the DECOID rule def (copy all of objectID)
        IlvRule[] copyRules = copyDecorationRules(objectID, decorationId);
        if (copyRules != null)
            ruleList.addAll(Arrays.asList(copyRules));
        // 4) make the ATTACHMENTID rule modelled by
        // .Subobject#ATTACHMENTID {constraint: <customizer contents>}
        copyRules = null;
        if (constraintId!=null)
            copyRules = copyDecorationRules(constraintId, attachmentId);
        // An attachment rule found in the deco sheet is used as is; otherwise one is generated
        // from a default IlvAttachmentConstraint.
        if (copyRules != null && copyRules.length !=0)
            ruleList.addAll(Arrays.asList(copyRules));
        else {
            // If the conversion throws, the trace is printed and no attachment rule is added to
            // the list.
            decorationRule =
                IlvRuleUtils.createRule(factory, "Subobject#"+attachmentId);
            // generate the customizer contents
            IlvAttachmentConstraint constraint =
                new IlvAttachmentConstraint();
            IlvCSSWriter writer = new IlvCSSWriter(factory);
            try {
                IlvCSSWriter.IlvCSSCustomizerDeclarations rc =
                    writer.convert("Subobject#"+attachmentId,
                                   constraint, null);
                // create decl
                decorationRule.setDeclarations(rc.getDeclarations());
                // create other rules
                IlvRule[] additionalRules = rc.getAdditionalRules();
                if (additionalRules != null) {
                    ruleList.addAll(Arrays.asList(additionalRules));
                }
                ruleList.add(decorationRule);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Nothing is applied here; the event lists the target rule, the two new declarations and
        // every collected rule.
        return new StyleChangeEvent.Add(this, rule, (Declaration[])declarationList.toArray(new Declaration[declarationList.size()]),
                                        (IlvRule[])ruleList.toArray(new IlvRule[ruleList.size()]));
    }

    /**
     * Appends 1, 2, 3 and so on to id until no rule in rules has that id; for example, "Deco" with
     * "Deco" and "Deco1" taken gives "Deco2".
     */
    private String makeUniqueId(String id, IlvRule[] rules)
    {
        int count = 1;
        String uniqueId = id;
        IlvRule[] iRules = IlvRuleUtils.getRulesFromId(rules, uniqueId);
        while (iRules.length >0) {
            uniqueId = id+(count++);
            iRules = IlvRuleUtils.getRulesFromId(rules, uniqueId);
        }
        return uniqueId;
    }

    /**
     * Loads the object's deco sheet into a throwaway chart, copies the rules with id from and
     * their additional rules, renames from to to, and then renames each id they reference so it is
     * unique.
     */
    private IlvRule[] copyDecorationRules(String from, String to)
    {
        // first get the style sheet
        IlvHierarchyChart chart = new IlvGanttChart();
        URL decoStyleSheetURL = paletteModel.getObjectStyleSheet(selectedObject);
        try {
            // A sheet at ".../star.css" yields ".../star-deco.css".
            URL url = new URL(stripExtension(decoStyleSheetURL.toExternalForm())+"-deco.css");
            chart.setStyleSheets(new String[] {url.toString()});
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // get all rules of this id (& css rules to ids...)
        IlvRuleModelImpl css = new IlvGanttCSS(chart, null);
        List ruleList = new ArrayList();
        IlvRule[] rules = css.getRulesFromId(IlvRuleModel.ENABLED_RULES, from);
        // Additional rules are only requested when there are direct rules to extend.
        IlvRule[] additionalRules = (rules==null || rules.length==0) ? new IlvRule[0] : css.getAdditionalRules(rules);
        IlvRule[] allRules = new IlvRule[rules.length+additionalRules.length];
        System.arraycopy(rules, 0, allRules, 0, rules.length);
        System.arraycopy(additionalRules, 0, allRules, rules.length, additionalRules.length);
        for (int i = 0; i < allRules.length; i++) {
            IlvRule rule = allRules[i].copy();
            IlvSelector selector = rule.getSelector();
            // Only untyped and Subobject rules are kept, and the selector is copied so the renamed
            // rule has a selector of its own.
            if (selector.getType() == null || selector.getType().equals("Subobject")) {
                if (from.equals(selector.getID()))
                    selector.setID(to);
                IlvSelector copy = selector.copy();
                rule.setSelector(copy);
                ruleList.add(rule);
            }
        }
        rules = (IlvRule[])ruleList.toArray(new IlvRule[ruleList.size()]);

        // check id collisions
        IlvRule[] otherRules = document.getRules(true);
        // Collisions are checked against the document's rules plus the original copied rules, so
        // new ids avoid both.
        IlvRule[] docRules = new IlvRule[otherRules.length+allRules.length];
        System.arraycopy(otherRules, 0, docRules, 0, otherRules.length);
        System.arraycopy(allRules, 0, docRules, otherRules.length, allRules.length);

        for (int i = 0; i < rules.length; i++) {
            IlvRule rule = rules[i];
            IlvCSSDeclaration[] declarations = rule.getCSSDeclarations();
            for (int j =0; j< declarations.length; j++) {
                IlvCSSDeclaration decl = declarations[j];
                // Values starting with "@+", "@#" or "@=" name another rule's id; the
                // two-character prefix is kept and only the id is made unique, so "@+Shape"
                // becomes "@+Shape1" when "Shape" exists.
                if (decl.getValue().startsWith("@+")
                    || decl.getValue().startsWith("@#")
                    || decl.getValue().startsWith("@=")) {
                    String id = decl.getValue().substring(2);
                    String newId = makeUniqueId(id, docRules);
                    rule.setDeclaration(decl.getProperty(), decl.getValue().substring(0,2)+newId);
                    // Modify the 'subrules' ID
                    IlvRule[] subRules = IlvRuleUtils.getRulesFromId(rules, id);
                    for (int k =0; k< subRules.length; k++) {
                        subRules[k].getSelector().setID(newId);
                    }
                }
            }
        }
        return rules;
    }

    private String stripExtension(String url)
    {
        // Drops everything from the last '.', and leaves the string unchanged when it has no '.'.
        int index = url.lastIndexOf('.');
        if (index >=0) {
            url = url.substring(0, index);
        }
        return url;
    }

    // IlvPaletteWizard interface
    public boolean go(boolean applyBtn)
    {
        // applyBtn is ignored, and the return value is always true; whether OK was pressed is
        // reported by isOk().
        setVisible(true);
        return true;
    }
}
