/*
 * Drives the decoration palette end to end on a Gantt template document. It customizes a composite
 * activity renderer for an activity:leaf rule and asks the composite graphic editor for a palette
 * wizard on the matching composite rule. It first checks the palette model's categories, icons and
 * Shapes looks without showing anything. A Swing timer then picks the first Markers look and
 * presses OK once the modal wizard shows, while the editor's Add decoration button is clicked on
 * the event thread. The chart's first style sheet must then hold the composite rule with a new
 * child and an attachment constraint, each with its own subobject rule.
 */
package ilog.views.gantt.builder.editor.palette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ilog.views.builder.IlvBuilder;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.IlvPaletteWizard;
import ilog.views.builder.gui.palette.wizard.PaletteWizard;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.Swing;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.editor.IlvGanttCompositeGraphicEditor;
import ilog.views.gantt.graphic.renderer.composite.IlvActivityCompositeGraphicRenderer;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/** The decoration palette's wizard is a dialog: this test needs a display (CI runs it under Xvfb). */
class IlvGanttPaletteWindowTest {

    @Test
    void pickingALookAddsItsDecorationToTheCompositeRule() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the palette wizard is a dialog");
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvGanttBuilderDocument doc = (IlvGanttBuilderDocument)
            builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        // The graphic value @+gfx names a subobject gfx, which is why the composite rule fetched
        // below has the selector Subobject#gfx:leaf, looked up through getSameRule on the
        // document's CSS.
        IlvRule leaf = IlvRuleUtils.createRule(null, "activity:leaf");
        leaf.setDeclaration("graphic", "@+gfx");
        IlvObjectFormCustomizer renderer = (IlvObjectFormCustomizer)
            builder.customize(doc, new IlvActivityCompositeGraphicRenderer(), leaf);
        // The editor is taken as the first child of the customizer panel named customizerPanel, so
        // this cast depends on that panel's layout.
        IlvGanttCompositeGraphicEditor editor = (IlvGanttCompositeGraphicEditor)
            ((JPanel) renderer.getComponentByName("customizerPanel")).getComponent(0);
        IlvRule composite = doc.getCSS().getSameRule(IlvRuleUtils.createRule(null, "Subobject#gfx:leaf"));
        IlvPaletteWizard wizard = editor.getPaletteWizard(editor, doc, composite);

        IlvGanttPaletteModel palette = (IlvGanttPaletteModel) ((PaletteWizard) wizard).getPaletteModel();
        // Keying a TreeMap by display name sorts the categories, so the expected string does not
        // depend on the order getCategories returns them in.
        TreeMap<String, Object> categories = new TreeMap<String, Object>();
        for (Object c : palette.getCategories()) {
            categories.put(palette.getCategoryName(c), c);
        }
        assertEquals("[Markers, Shapes]", categories.keySet().toString());
        List<String> looks = new ArrayList<String>();
        for (Object look : palette.getObjects(categories.get("Shapes"))) {
            Icon icon = palette.getObjectIcon(look);
            // Every look in Shapes must have an icon with a width and height above zero, not just
            // a description.
            assertTrue(icon.getIconWidth() > 0 && icon.getIconHeight() > 0);
            looks.add(palette.getObjectShortDescription(look));
        }
        // A null comparator sorts the descriptions in natural String order, so the check does not
        // depend on palette order.
        looks.sort(null);
        assertEquals("[Diamond, Rectangle]", looks.toString());

        // The wizard is modal, so the click below blocks until it closes; the pick has to come
        // from these 50 ms timer ticks, which the dialog's own event loop keeps dispatching.
        Timer pick = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof PaletteWizard && w.isShowing()) {
                    ((Timer) e.getSource()).stop();
                    try {
                        JTabbedPane tabs = Swing.find((Container) w, JTabbedPane.class);
                        Swing.find((Container) tabs.getComponentAt(tabs.indexOfTab("Markers")), JToggleButton.class)
                            .doClick(0);
                    } finally {
                        // OK is pressed in finally so the dialog closes even if the tab or button
                        // lookup throws; otherwise invokeAndWait below would never return.
                        Swing.click((Container) w, "OK");
                    }
                }
            }
        });
        pick.start();
        // Clicked on the event thread, as a user's click is: the modal dialog then runs its loop there.
        SwingUtilities.invokeAndWait(() -> Swing.click(editor, "Add decoration..."));
        // The Markers look yields a general path named Flag1 and a constraint named
        // AttachmentFlag1 anchored Right, each linked from the composite rule at index 0.
        String css = doc.getChart().getStyleSheets()[0];
        assertTrue(css.contains("Subobject#gfx:leaf { children[0]: @+Flag1; constraints[0]: @+AttachmentFlag1; }"),
                   css);
        assertTrue(css.contains("Subobject#Flag1:leaf { class: ilog.views.graphic.IlvGeneralPath;"), css);
        assertTrue(css.contains("Subobject#AttachmentFlag1:leaf { class: "
                                + "ilog.views.graphic.composite.layout.IlvAttachmentConstraint; anchor: Right;"), css);
    }
}
