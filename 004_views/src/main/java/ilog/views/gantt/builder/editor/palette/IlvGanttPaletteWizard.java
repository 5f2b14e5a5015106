/*
 * Builds the style change that adds a decoration to a composite rule in the Gantt builder.
 * makeDecorationRules picks a child index and fresh IDs, adds "children[n]" and "constraints[n]"
 * declarations that refer to the decoration and its attachment, and collects their defining rules
 * from the palette model's decoration sheet through collectRules, or creates a default attachment
 * rule when none is found. collectRules copies the matching rules, points their selectors at the
 * composite, and renames each referenced ID so it does not clash with IDs already in the document.
 * Everything is returned as a single StyleChangeEvent.Add.
 */
package ilog.views.gantt.builder.editor.palette;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.palette.wizard.PaletteWizard;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.model.internal.IlvCSSWriter;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
   This class implements a wizard for creating activity decorations.
*/
public class IlvGanttPaletteWizard
    extends PaletteWizard {

    public IlvGanttPaletteWizard(Component owner,
                                 IlvBuilderDocument doc,
                                 IlvRule cmpRule,
                                 IlvGanttPaletteModel d) {
        super(owner,doc,cmpRule,d);
        setPreferredSize(new Dimension(640,475));
    }

    public StyleChangeEvent makeDecorationRules(IlvCSSDOMImplementation domImpl) {
        // The index is fixed first so that the children and constraints declarations share the
        // same slot n.
        setChildIndex(getFirstAvailableIndex());
        List childrenDecl = new ArrayList();
        List rules = new ArrayList();
        String decoName = getDecorationName();
        String attacName = null;
        // The document's existing rules; new IDs are made against them so they stay distinct.
        IlvRule[] r = getDocument().getRules(true);
        String attId = null;
        if (decoName != null) {
            // With a decoration name both IDs derive from it, e.g. "Icon" and "AttachmentIcon";
            // without one the document CSS supplies free IDs and attacName stays null, which later
            // forces the default attachment rule.
            setDecorationId(makeNewId(decoName,r));
            attacName = "Attachment"+getDecorationName();
            attId = makeNewId(attacName,r);
        } else {
            setDecorationId(getDocument().getCSS().getDecoAvailableId());
            attId = getDocument().getCSS().getAttachmentAvailableId();
        }

        Declaration decl = domImpl.createDeclaration("children["+(getChildIndex())+"]");
        // The "@+" form used here is also one of the prefixes collectRules rewrites when it
        // renames IDs.
        decl.setValue("@+"+getDecorationId());
        childrenDecl.add(decl);

        decl = domImpl.createDeclaration("constraints["+(getChildIndex())+"]");
        decl.setValue("@+"+attId);
        childrenDecl.add(decl);


        IlvRule[] rr = collectRules(decoName,getDecorationId());
        if (rr != null) {
            rules.addAll(Arrays.asList(rr));
        }

        rr = null;
        if (attacName!=null)
            rr = collectRules(attacName,attId);

        // When the palette sheet gives no attachment rules, a default one is built: a Subobject
        // rule with ID attId, a selector copied from the composite, and declarations produced by
        // writing out a new IlvAttachmentConstraint; extra rules from the writer are added before
        // it.
        if (rr == null || rr.length==0) {
            IlvRule rule = IlvRuleUtils.createRule(domImpl,"Subobject"+"#"+attId);
            IlvSelector sel = getCompositeRule().getSelector().copy();
            sel.setType("Subobject");
            sel.setID(attId);
            rule.setSelector(sel);
            IlvAttachmentConstraint cst = new IlvAttachmentConstraint();
            IlvCSSWriter writer = new IlvCSSWriter(domImpl);
            try {
                IlvCSSWriter.IlvCSSCustomizerDeclarations customizerDeclaration =
                    (IlvCSSWriter.IlvCSSCustomizerDeclarations)writer.convert("Subobject"+"#"+attId,cst,null);
                rule.setDeclarations(customizerDeclaration.getDeclarations());
                IlvRule[] add = customizerDeclaration.getAdditionalRules();
                if (add != null) {
                    rules.addAll(Arrays.asList(add));
                }
                rules.add(rule);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rules.addAll(Arrays.asList(rr));
        }

        return new StyleChangeEvent.Add(this,
                                        getCompositeRule(),
                                        (IlvCSSDeclaration[])childrenDecl.toArray(new Declaration[childrenDecl.size()]),
                                        (IlvRule[])rules.toArray(new IlvRule[rules.size()]));
    }


    /**
     * Returns copies of the palette rules whose selector ID is oldId, together with the additional
     * rules the palette CSS model links to them, keeping only those with no type or type
     * "Subobject".
     */
    private IlvRule[] collectRules(String oldId,
                                   String newId) {
        // This call also replaces the palette model's CSS model, which getCSS reads just below, so
        // it must come first.
        IlvRule[] allRules = getPaletteModel().getDecorationRules(getSelection());
        List rules = new ArrayList();
        IlvRule[] upperRules = IlvRuleUtils.getRulesFromId(allRules,oldId);
        IlvRule[] additionalRules = new IlvRule[0];
        if (upperRules != null && upperRules.length != 0) {
            additionalRules = ((IlvGanttPaletteModel)getPaletteModel()).
                getCSS().getAdditionalRules(upperRules);
        }

        IlvRule[] all = new IlvRule[upperRules.length+additionalRules.length];
        System.arraycopy(upperRules,0,all,0,upperRules.length);
        System.arraycopy(additionalRules,0,all,upperRules.length,additionalRules.length);

        for (int i = 0; i < all.length; i++) {
            // Rules are copied so that the palette's own rules stay unchanged.
            IlvRule rule = all[i].copy();
            IlvSelector sel = rule.getSelector();
            if (sel.getType() == null || sel.getType().equals("Subobject")) {
                if (oldId.equals(sel.getID())) {
                    // Only rules whose ID equals oldId get the composite's selector; the other
                    // kept rules keep their own selector.
                    sel = getCompositeRule().getSelector().copy();
                    String name = getDecorationName();
                    // When the collected ID equals the decoration name, the rule
                    // becomes the decoration subobject itself. The chosen URL is injected as
                    // imageLocation for Icon or as URL for SVG.
                    if (name.equals(oldId)) {
                        sel.setType("Subobject");
                        sel.setID(getDecorationId());
                        if ("Icon".equals(name) && getURL() != null) {
                            rule.setDeclaration("imageLocation",getURL());
                        }
                        if ("SVG".equals(name) && getURL() != null) {
                            rule.setDeclaration("URL",getURL());
                        }
                    } else {
                        // Any other matched name takes newId, e.g. a rule for "AttachmentIcon" is
                        // given attId.
                        sel.setID(newId);
                    }
                }
                // A further copy gives every rule its own selector object.
                rule.setSelector(sel.copy());
                rules.add(rule);
            }
        }
        IlvRule[] res = (IlvRule[])rules.toArray(new IlvRule[rules.size()]);

        IlvRule[] mainRules = getDocument().getRules(true);
        // New IDs are checked against both the document rules and all collected palette rules, so
        // they avoid both sets.
        IlvRule[] availableRules = new IlvRule[mainRules.length+all.length];
        System.arraycopy(mainRules,0,availableRules,0,mainRules.length);
        System.arraycopy(all,0,availableRules,mainRules.length,all.length);

        for (int i = 0; i < res.length; i++) {
            IlvRule rule = res[i];
            IlvCSSDeclaration[] decl = rule.getCSSDeclarations();
            for (int j = 0; j < decl.length; j++) {
                IlvCSSDeclaration d = decl[j];
                // A value starting with "@+", "@#" or "@=" gets a fresh ID while keeping its
                // two-character prefix, e.g. "@+Label" becomes "@+" followed by an ID made from
                // "Label".
                if (d.getValue().startsWith("@+") ||
                    d.getValue().startsWith("@#") ||
                    d.getValue().startsWith("@=")) {
                    String name = d.getValue().substring(2);
                    String id = makeNewId(name,availableRules);
                    rule.setDeclaration(d.getProperty(),
                                        d.getValue().substring(0,2)+id);
                    // Rules in the result whose ID was the referenced name are renamed too, so
                    // each reference still points at its target.
                    IlvRule[] auxi = IlvRuleUtils.getRulesFromId(res,name);
                    for (int k = 0; k < auxi.length; k++) {
                        auxi[k].getSelector().setID(id);
                    }
                }
            }
        }

        return res;
    }

}
