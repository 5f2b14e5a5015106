/*
 * Drives the builder's styling view with synthetic mouse presses on its glass pane and checks
 * which chart parts get outlined and which CSS rule the document then selects. The first test adds
 * six rules to a Gantt template, clicks bars, a constraint link, the grid lines, the sheet, the
 * time scale and the table, and checks the outline colour and the editor in the style panel. It
 * then selects a rule and checks that every activity it matches is highlighted. The second test
 * rebuilds the chart with the wizard and checks that clicks still reach the new chart through the
 * glass pane.
 */
package ilog.views.gantt.builder.docview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertSame;

import ilog.views.IlvRect;
import ilog.views.IlvPoint;
import ilog.views.applications.util.eventpanel.IlvSelectable;
import ilog.views.builder.IlvBuilder;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.editor.IlvGanttGridEditor;
import ilog.views.gantt.builder.editor.IlvGanttSheetEditor;
import ilog.views.gantt.builder.editor.IlvTableEditor;
import ilog.views.gantt.builder.editor.IlvTimeScaleEditor;
import ilog.views.gantt.builder.wizard.IlvGanttWizard;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.grid.IlvGanttGridRenderer;
import ilog.views.gantt.swing.IlvJTable;
import ilog.views.util.cssbeans.IlvCSSBeans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class IlvGanttViewTest {

    /**
     * The view is never shown in a window here, so each component is laid out by hand. Without
     * this, bounds stay zero and the point conversions below land in the wrong place.
     */
    private static void layout(Component c) {
        c.doLayout();
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                layout(child);
            }
        }
    }

    /** Clicks the styling view at the point of the component; returns the targets now outlined. */
    private static List<Object> click(IlvGanttView view, Component c, int x, int y) {
        // Points are given in the clicked component's coordinates and are converted to the glass
        // pane, which receives the events.
        Component glass = view.getEventPanel().getGlassPane();
        Point p = SwingUtilities.convertPoint(c, x, y, glass);
        // The event is a single press with no modifiers and click count 1.
        glass.dispatchEvent(new MouseEvent(glass, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false));
        return selected(view);
    }

    /** The targets the styling view outlines. */
    private static List<Object> selected(IlvGanttView view) {
        List<Object> targets = new ArrayList<Object>();
        // The selection manager's iterator is raw, so each element is cast to IlvSelectable to
        // reach the outlined object.
        for (Iterator i = view.getEventPanel().getSelectionManager().getSelectableIterator(); i.hasNext();) {
            targets.add(((IlvSelectable) i.next()).getTarget());
        }
        return targets;
    }

    private static String selectedRule(IlvGanttBuilderDocument doc) {
        // This assumes the document's selection is a rule; any other selection would fail the
        // cast.
        return ((IlvRule) doc.getSelectionManager().getSelection()).getSelectorString();
    }

    @Test
    void aClickOutlinesAPartAndSelectsItsRulesFromTheLastAndARuleHighlightsWhatItMatches() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvGanttBuilderDocument doc =
            (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        IlvHierarchyChart chart = doc.getChart();
        IlvGanttSheet sheet = chart.getGanttSheet();
        List<IlvRule> added = new ArrayList<IlvRule>();
        // These are one rule for leaf activities and one for each part clicked later.
        for (String s : new String[] {"activity:leaf", "sheet", "verticalGrid", "horizontalGrid", "timeScale", "table"}) {
            added.add(IlvRuleUtils.createRule(IlvCSSBeans.createDOMImplementation(), s));
        }
        // The rules reach the document through the same style-change event an edit would send.
        doc.styleChange(new StyleChangeEvent.Add(this, null, null, added.toArray(new IlvRule[0])));
        IlvGanttView view = new IlvGanttView();
        view.initializeView(doc);
        view.setSize(900, 400);
        layout(view);

        IlvActivity root = chart.getGanttModel().getRootActivity();
        List<IlvActivity> leaves = new ArrayList<IlvActivity>();
        chart.getGanttModel().childActivityIterator(root).forEachRemaining(leaves::add);
        // The transformer turns the bar's model bounds into sheet pixels, and the click goes to
        // the bar's centre.
        IlvRect r = sheet.getActivityGraphic(leaves.get(0)).boundingBox(sheet.getTransformer());
        // One click outlines every child activity of the root, not only the clicked bar, and
        // selects the last added rule that matches it.
        assertEquals(leaves, click(view, sheet, (int) (r.x + r.width / 2), (int) (r.y + r.height / 2)));
        assertEquals("activity:leaf", selectedRule(doc));
        BufferedImage image = new BufferedImage(900, 400, BufferedImage.TYPE_INT_ARGB);
        view.getEventPanel().getGlassPane().paint(image.getGraphics());
        Point corner = SwingUtilities.convertPoint(sheet, (int) r.x, (int) r.y, view.getEventPanel().getGlassPane());
        // The outline is painted in red, so the bar's top-left corner turns red on the glass pane.
        assertEquals(Color.red.getRGB(), image.getRGB(corner.x, corner.y));
        // A second click on the same bar steps to the next matching rule, the plain "activity"
        // rule.
        click(view, sheet, (int) (r.x + r.width / 2), (int) (r.y + r.height / 2));
        assertEquals("activity", selectedRule(doc));

        IlvConstraint constraint = chart.getGanttModel().constraintIterator().next();
        // The click goes to the midpoint of the first two link points, which lies on the drawn
        // link.
        IlvPoint[] link = sheet.getConstraintGraphic(constraint).getLinkPoints(sheet.getTransformer());
        assertEquals(List.of(constraint),
                     click(view, sheet, (int) (link[0].x + link[1].x) / 2, (int) (link[0].y + link[1].y) / 2));
        assertEquals("constraint", selectedRule(doc));

        Graphics g = sheet.getGraphics();
        g.setClip(sheet.getBounds());
        // The vertical grid's line shapes give pixel positions for the clicks below.
        Shape[] lines = ((IlvGanttGridRenderer) sheet.getVerticalGrid()).getGridShapes(g, true, sheet.createGridContext());
        // x is the second vertical line, and between is the midpoint of the second and third
        // lines; lines at 100 and 160 give 130, a point off any vertical line.
        int x = (int) ((Line2D) lines[1]).getX1(), between = (int) (((Line2D) lines[2]).getX1() + x) / 2;
        IlvJTable table = chart.getTable();
        // Row 0 shows the root, so the first child, "Design", is in row 1.
        assertEquals("Design", table.getValueAt(1, 0));
        // The pane two levels above the table is what gets outlined when the table is picked.
        Component tablePane = table.getParent().getParent();
        // The bottom-left corner of that pane, in glass-pane coordinates, is checked for red when
        // a table part is selected.
        Point bottom = SwingUtilities.convertPoint(tablePane, 0, tablePane.getHeight(), view.getEventPanel().getGlassPane());
        // Each row gives the component clicked, the point in it, the expected selector, the
        // expected outlined object and the class of the editor shown in the style panel. A click
        // on the table header also picks the table.
        Object[][] parts = {
            {sheet, x, 300, "verticalGrid", sheet.getVerticalGrid(), IlvGanttGridEditor.class},
            {sheet, between, 80, "horizontalGrid", sheet.getHorizontalGrid(), IlvGanttGridEditor.class},
            {sheet, between, 300, "sheet", sheet, IlvGanttSheetEditor.class},
            {chart.getTimeScale(), 5, 5, "timeScale", chart.getTimeScale(), IlvTimeScaleEditor.class},
            {table, 5, 5, "table", table, IlvTableEditor.class},
            {table.getTableHeader(), 5, 5, "table", table, IlvTableEditor.class}};
        for (Object[] part : parts) {
            assertEquals(List.of(part[4]), click(view, (Component) part[0], (Integer) part[1], (Integer) part[2]));
            assertEquals(part[3], selectedRule(doc));
            // The style panel's first child is the editor built for the selected rule.
            Container style = (Container) builder.getDockingArea().getDockableComponent("StylePanel");
            assertTrue(((Class<?>) part[5]).isInstance(style.getComponent(0)), part[3].toString());
            if (part[4] == table) {
                image = new BufferedImage(900, 400, BufferedImage.TYPE_INT_ARGB);
                view.getEventPanel().getGlassPane().paint(image.getGraphics());
                assertEquals(Color.red.getRGB(), image.getRGB(bottom.x, bottom.y));
            }
        }

        // Selecting the "activity" rule in the document, not clicking, should highlight everything
        // it matches.
        for (IlvRule rule : doc.getRules(true)) {
            if (rule.getSelectorString().equals("activity")) {
                doc.getSelectionManager().setSelection(rule);
            }
        }
        // The root matches "activity" as well, and it is listed before its children.
        leaves.add(0, root);
        assertEquals(leaves, selected(view));
    }

    /**
     * Checks that after the wizard builds a new chart, the view shows that chart and a click still
     * reaches it through the glass pane.
     */
    @Test
    void afterTheWizardsFinishTheViewShowsItsChartAndAClickReachesIt() throws Exception {
        IlvBuilder builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        IlvGanttBuilderDocument doc =
            (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
        IlvGanttView view = new IlvGanttView();
        // The view is registered with the document before it is initialised, so the wizard's new
        // chart can reach it.
        doc.addView(view);
        view.initializeView(doc);
        view.setSize(900, 400);
        layout(view);
        IlvGanttWizard wizard = doc.createWizard(false);
        wizard.newChart();
        wizard.performFinish();
        layout(view);

        IlvGanttSheet sheet = doc.getChart().getGanttSheet();
        IlvActivity root = doc.getChart().getGanttModel().getRootActivity();
        assertEquals(root.getName(), doc.getChart().getTable().getValueAt(0, 0));
        IlvRect r = sheet.getActivityGraphic(root).boundingBox(sheet.getTransformer());
        // The point is one pixel inside the root bar's left edge and halfway down.
        Point p = SwingUtilities.convertPoint(sheet, (int) r.x + 1, (int) (r.y + r.height / 2), view);
        // The glass pane must be the deepest component at that point, or mouse events would go to
        // the chart and skip the styling view.
        assertSame(view.getEventPanel().getGlassPane(), SwingUtilities.getDeepestComponentAt(view, p.x, p.y));
        assertEquals(List.of(root), click(view, sheet, (int) r.x + 1, (int) (r.y + r.height / 2)));
    }
}
