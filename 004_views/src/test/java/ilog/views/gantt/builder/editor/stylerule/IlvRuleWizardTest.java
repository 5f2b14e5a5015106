/*
 * Exercises the style-rule wizard on a freshly opened Gantt template document. The first test
 * drives it by hand: in creation mode from the welcome page through a typed condition to a new,
 * selected rule, then in change mode on the activity rule through the renderer mapping and palette
 * pages, checking that the rule is replaced rather than duplicated. The second test reaches the
 * wizard through the application's NewStyleRule and EditStyleRule actions and checks that Finish
 * with nothing picked changes nothing. Both tests write the installer's show-again welcome flag
 * and set it back to true when they end.
 */
package ilog.views.gantt.builder.editor.stylerule;

import static ilog.views.gantt.builder.Swing.click;
import static ilog.views.gantt.builder.Swing.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.builder.IlvBuilder;
import ilog.views.css.model.IlvRule;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class IlvRuleWizardTest {

    /**
     * Selectors of the rules getRules(true) returns, in that order; the tests use it for contains
     * and frequency checks.
     */
    private static List<String> selectors(IlvGanttBuilderDocument doc) {
        List<String> list = new ArrayList<String>();
        for (IlvRule r : doc.getRules(true)) {
            list.add(r.getSelectorString());
        }
        return list;
    }

    /**
     * Casts the selection to IlvRule, so it is only meant for after a finish that leaves a rule
     * selected.
     */
    private static String selected(IlvGanttBuilderDocument doc) {
        return ((IlvRule) doc.getSelectionManager().getSelection()).getSelectorString();
    }

    /**
     * The text field that find locates on the current page takes the selector, and postActionEvent
     * fires its action listeners as pressing Enter would, so the page reads the condition without
     * needing keyboard focus.
     */
    private static void typeCondition(IlvRuleWizard wizard, String selector) {
        JTextField field = find(wizard.getCurrentPage(), JTextField.class);
        field.setText(selector);
        field.postActionEvent();
    }

    @Test
    void welcomeConditionMappingAndPalettePagesAddOrReplaceRulesAndSelectThem() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        IlvGanttBuilderPluginInstaller installer = new IlvGanttBuilderPluginInstaller();
        builder.installPlugin(installer);
        IlvGanttBuilderDocument doc =
            (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        // Forcing the flag on makes go start on the welcome page, which the next assertion relies
        // on.
        installer.setShowAgainStyleRuleWizardWelcome(true);

        IlvRuleWizard create = new IlvRuleWizard(doc, true);
        create.go(false);
        assertTrue(create.getCurrentPage() instanceof IlvRuleWelcomePage);
        // Toggling the welcome page's check box writes through to the installer and clears the
        // flag.
        find(create, JCheckBox.class).doClick();
        assertFalse(installer.isShowAgainStyleRuleWizardWelcome());
        create.next();
        typeCondition(create, "constraint.late");
        create.performFinish();
        assertTrue(selectors(doc).contains("constraint.late"));
        assertEquals("constraint.late", selected(doc));

        // Selecting the activity rule before the change-mode wizard is built gives that wizard the
        // rule to edit.
        for (IlvRule r : doc.getRules(true)) {
            if (r.getSelectorString().equals("activity")) {
                doc.getSelectionManager().setSelection(r);
            }
        }
        IlvRuleWizard change = new IlvRuleWizard(doc, false);
        change.go(false);
        assertTrue(change.getCurrentPage() instanceof IlvRuleConditionPage);
        change.next();
        assertTrue(change.getCurrentPage() instanceof IlvRendererMappingPage);
        // Choosing a new renderer makes the next page the palette, whose first toggle button gives
        // a look with a red background.
        click(change.getCurrentPage(), "Choose a new renderer");
        change.next();
        find(change.getCurrentPage(), JToggleButton.class).doClick();
        change.performFinish();
        IlvRule selected = (IlvRule) doc.getSelectionManager().getSelection();
        assertEquals("activity", selected.getSelectorString());
        assertEquals("red", selected.getDeclarationValue("background"));
        // Exactly one activity selector shows that the finish replaced the existing rule instead
        // of adding a second one.
        assertEquals(1, Collections.frequency(selectors(doc), "activity"));
        assertEquals("red", doc.getCSS().getSameRule(selected).getDeclarationValue("background"));
        installer.setShowAgainStyleRuleWizardWelcome(true);
    }

    /** The wizard an action runs shows the document's model view on its condition page. */
    private static IlvRuleWizard run(IlvBuilder builder, IlvGanttBuilderDocument doc, String action) {
        // The action gets a null event; the wizard is then found by walking up from the model
        // view, and getAncestorOfClass returns null if that view sits in no wizard.
        builder.getApplication().getAction(action).actionPerformed(null);
        return (IlvRuleWizard) SwingUtilities.getAncestorOfClass(IlvRuleWizard.class, (Component) doc.getModelView());
    }

    @Test
    void theDocumentsActionsRunTheWizardAndATypedActivityConditionLeadsToThePalettePage() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        IlvGanttBuilderPluginInstaller installer = new IlvGanttBuilderPluginInstaller();
        builder.installPlugin(installer);
        IlvGanttBuilderDocument doc =
            (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        // With the welcome page turned off, the new wizard opens straight on the condition page.
        installer.setShowAgainStyleRuleWizardWelcome(false);

        IlvRuleWizard create = run(builder, doc, "NewStyleRule");
        assertTrue(create.isCreationMode());
        typeCondition(create, "activity.late");
        // Pressing the wizard's own Next > button, rather than calling next, covers the button
        // path to the palette page.
        click(create, "Next >");
        assertTrue(create.getCurrentPage() instanceof IlvRendererPalettePage);
        // Finish with no look picked keeps the palette page and adds no rule
        create.performFinish();
        assertTrue(create.getCurrentPage() instanceof IlvRendererPalettePage);
        assertFalse(selectors(doc).contains("activity.late"));
        // After the creation run, the edit action must open a wizard in changing mode.
        assertTrue(run(builder, doc, "EditStyleRule").isChangingMode());
        installer.setShowAgainStyleRuleWizardWelcome(true);
    }
}
