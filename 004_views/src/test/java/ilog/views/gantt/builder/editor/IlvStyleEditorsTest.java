/*
 * Drives the builder's property editors for Gantt chart parts and checks that each edit becomes a
 * declaration in the chart's first style sheet. Each test opens the Gantt template afresh. An
 * editor is opened with customize for a bean and a rule, a field is filled or a control is
 * clicked, and the style sheet text is then searched with a regular expression. The tests cover
 * plain part editors and editors composed of sub-object editors. They also cover two rules with
 * the same selector, date, border, choice and shape fields, and how a summary's tree editor keeps
 * or drops its selection when the rule set changes.
 */
package ilog.views.gantt.builder.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.builder.IlvBuilder;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.CustomCustomizer;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.IlvGanttBuilderPluginInstaller;
import ilog.views.gantt.builder.Swing;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.graphic.IlvConstraintGraphic;
import ilog.views.gantt.graphic.grid.IlvHorizontalGanttGrid;
import ilog.views.gantt.graphic.grid.IlvWeekendGrid;
import ilog.views.gantt.graphic.renderer.IlvActivityBar;
import ilog.views.gantt.graphic.renderer.IlvActivityLabel;
import ilog.views.gantt.graphic.renderer.IlvActivitySummary;
import ilog.views.gantt.graphic.renderer.IlvActivitySymbol;
import ilog.views.gantt.graphic.renderer.IlvBasicActivityBar;
import ilog.views.gantt.graphic.renderer.composite.IlvActivityCompositeGraphicRenderer;
import ilog.views.gantt.styling.IlvCSSTable;
import ilog.views.gantt.styling.IlvCSSTimeScale;
import ilog.views.graphic.IlvGeneralPath;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphic.IlvText;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;
import ilog.views.svg.IlvSVGGraphicSet;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IlvStyleEditorsTest {
    /**
     * Both fields are rebuilt before each test, so no edit carries over to the next one.
     */
    private IlvBuilder builder;
    private IlvGanttBuilderDocument doc;

    @BeforeEach
    void openChart() throws Exception {
        builder = new IlvBuilder();
        builder.installPlugin(new IlvGanttBuilderPluginInstaller());
        doc = (IlvGanttBuilderDocument) builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
    }

    /** Opens the bean's editor on the rule of the selector and types the value into the property's field. */
    private IlvObjectFormCustomizer type(Object bean, String selector, String property, String value) {
        // The rule is built from the selector alone, with no DOM implementation, and the form
        // locates the property's field by its name.
        IlvObjectFormCustomizer c = (IlvObjectFormCustomizer)
            builder.customize(doc, bean, IlvRuleUtils.createRule(null, selector));
        JTextField field = Swing.find((Container) c.getComponentByName(property), JTextField.class);
        field.setText(value);
        // Posting the action event commits the text the way pressing Enter would.
        field.postActionEvent();
        return c;
    }

    private void assertStyled(String selector, String declaration) {
        // The pattern wants the selector, a space, an opening brace, then the declaration followed
        // by a semicolon inside that same block. For example, "activity { background: red; }"
        // matches the selector "activity" and "background: red".
        String css = doc.getChart().getStyleSheets()[0];
        assertTrue(Pattern.compile(Pattern.quote(selector) + " \\{[^}]* " + Pattern.quote(declaration) + ";")
                   .matcher(css).find(), css);
    }

    @Test
    void eachPartsEditorSendsItsChangeToTheChartStyle() {
        IlvHierarchyChart chart = doc.getChart();
        // Each row holds a bean, the selector of its rule, a property and the value typed into it.
        Object[][] parts = {
            {chart.getGanttSheet(), "GanttSheet", "backgroundPatternLocation", "file:stripes.png"},
            {new IlvHorizontalGanttGrid(), "HorizontalGrid", "foreground", "gray"},
            {new IlvWeekendGrid(), "VerticalGrid", "foreground", "silver"},
            {new IlvCSSTable(chart), "Table", "background", "yellow"},
            {new IlvCSSTimeScale(), "TimeScale", "background", "white"},
            {new IlvConstraintGraphic(null, null, null), "constraint", "lineStyle", "2,2"},
            {new IlvBasicActivityBar(), "activity", "background", "red"},
            {new IlvActivitySymbol(), "activity:milestone", "alignment", "CENTER"},
            {new IlvActivityLabel(), "activity:parent", "foreground", "blue"},
            {new IlvRectangle(), "Subobject#box", "background", "green"},
            {new IlvSVGGraphicSet(), "Subobject#logo", "URL", "file:logo.svg"},
            {new IlvText(), "Subobject#text", "label", "Hi"},
        };
        for (Object[] p : parts) {
            type(p[0], (String) p[1], (String) p[2], (String) p[3]);
            // Declarations are expected in the form "property: value", such as "lineStyle: 2,2".
            assertStyled((String) p[1], p[2] + ": " + p[3]);
        }
    }

    @Test
    void anEditLandsInTheEditedOfTwoRulesOfOneSelectorWhichStaysTheSelectedRuleOfTheModel() {
        IlvRule first = IlvRuleUtils.createRule(null, "timeScale"), second = IlvRuleUtils.createRule(null, "timeScale");
        doc.getCSS().setRules(new IlvRule[] {first, second});
        // Only the second of the two same-selector rules is handed to the editor.
        IlvObjectFormCustomizer c = (IlvObjectFormCustomizer) builder.customize(doc, new IlvCSSTimeScale(), second);
        JTextField field = Swing.find((Container) c.getComponentByName("background"), JTextField.class);
        field.setText("white");
        field.postActionEvent();
        // The edit lands in the second rule alone, and the first still has no background.
        assertEquals("[null, white]", "[" + first.getDeclarationValue("background") + ", "
                     + second.getDeclarationValue("background") + "]");
        assertSame(second, doc.getSelectionManager().getSelection());
        // The edited rule stays the selected one and keeps its place at index 1.
        assertSame(second, doc.getRules(true)[1]);
    }

    /** Adds rules, each a selector and its declarations, to the document, and gives back the first. */
    private IlvRule addRules(String[]... rules) {
        // Each array is a selector followed by name and value pairs, so its length must be odd; an
        // even length would read past its end at k + 1.
        IlvRule[] added = new IlvRule[rules.length];
        for (int i = 0; i < rules.length; i++) {
            added[i] = IlvRuleUtils.createRule(null, rules[i][0]);
            for (int k = 1; k < rules[i].length; k += 2) {
                added[i].setDeclaration(rules[i][k], rules[i][k + 1]);
            }
        }
        doc.styleChange(new StyleChangeEvent.Add(this, null, null, added));
        // The document's own copy of the first rule is returned, so later edits act on the rule
        // the document holds.
        return doc.getCSS().getSameRule(added[0]);
    }

    @Test
    void composedEditorsSendTheChangesOfTheirPartsToTheChartStyle() {
        IlvObjectFormCustomizer chart = (IlvObjectFormCustomizer)
            builder.customize(doc, doc.getChart(), IlvRuleUtils.createRule(null, "chart"));
        // The combo box's second entry writes the etched border.
        Swing.find((Container) chart.getComponentByName("border"), JComboBox.class).setSelectedIndex(1);
        assertStyled("chart", "border: etched");

        // The summary renderer names its parts by "@+" references, and both symbols refer to one
        // "symbol" sub-object.
        IlvRule summary = addRules(
            new String[] {"activity:parent", "class", IlvActivitySummary.class.getName(),
                          "mainBar", "@+mainBar", "startSymbol", "@+symbol", "endSymbol", "@+symbol"},
            new String[] {"Subobject#mainBar", "class", IlvActivityBar.class.getName()},
            new String[] {"Subobject#symbol", "class", IlvActivitySymbol.class.getName()});
        IlvObjectFormCustomizer tree = (IlvObjectFormCustomizer)
            builder.customize(doc, doc.makeBeanFromRule(summary), summary);
        JTree renderers = (JTree) tree.getComponentByName("renderers");
        // The tree shows the summary, then each sub-object once, even though "symbol" is
        // referenced twice.
        assertEquals("[Summary, mainBar, symbol]", "[" + renderers.getPathForRow(0).getLastPathComponent() + ", "
            + renderers.getPathForRow(1).getLastPathComponent() + ", "
            + renderers.getPathForRow(2).getLastPathComponent() + "]");
        IlvObjectFormCustomizer bar = (IlvObjectFormCustomizer)
            ((JPanel) tree.getComponentByName("customizerPanel")).getComponent(0);
        JTextField background = Swing.find((Container) bar.getComponentByName("background"), JTextField.class);
        background.setText("navy");
        background.postActionEvent();
        assertStyled("Subobject#mainBar", "background: navy");

        IlvRule decorated = addRules(new String[] {"activity:leaf", "class",
            IlvActivityCompositeGraphicRenderer.class.getName(), "graphic", "@+gfx"});
        IlvObjectFormCustomizer renderer = (IlvObjectFormCustomizer)
            builder.customize(doc, new IlvActivityCompositeGraphicRenderer(), decorated);
        IlvObjectFormCustomizer graphic = (IlvObjectFormCustomizer)
            ((JPanel) renderer.getComponentByName("customizerPanel")).getComponent(0);
        JTextField fill = Swing.find((Container) graphic.getComponentByName("background"), JTextField.class);
        fill.setText("orange");
        fill.postActionEvent();
        // The sub-object's rule takes the parent rule's pseudo-class, which gives
        // "Subobject#gfx:leaf".
        assertStyled("Subobject#gfx:leaf", "background: orange");

        IlvObjectFormCustomizer attachment = (IlvObjectFormCustomizer) builder.customize(
            doc, new IlvAttachmentConstraint(), IlvRuleUtils.createRule(null, "Subobject#AttachmentGfx"));
        ((JCheckBox) attachment.getComponentByName("childSizeEnabler")).doClick(0);
        // Ticking the enabler writes "childSize: true" on its own.
        assertStyled("Subobject#AttachmentGfx", "childSize: true");
    }

    @Test
    void microEditorsWriteDatesBordersChoicesAndShapes() {
        IlvObjectFormCustomizer chart = (IlvObjectFormCustomizer)
            builder.customize(doc, doc.getChart(), IlvRuleUtils.createRule(null, "chart"));
        CustomCustomizer min = (CustomCustomizer) chart.getComponentByName("minVisibleTime");
        // The minimum-time editor stays disabled until the "Bounded" choice is clicked.
        assertFalse(min.isEnabled());
        Swing.click(chart, "Bounded");
        JTextField date = Swing.find(min, JTextField.class);
        date.setText("2024-03-04");
        date.postActionEvent();
        assertStyled("chart", "minVisibleTime: 2024-03-04");

        // Clicking the checkbox by its text turns on live moving of the divider.
        Swing.click(chart, "Move the divider live");
        assertStyled("chart", "dividerOpaqueMove: true");

        JComboBox inside = Swing.find((Container) chart.getComponentByName("insideBorder"), JComboBox.class);
        inside.setSelectedIndex(1);
        assertStyled("chart", "insideBorder: etched");
        // The third entry, "Default look", removes the insideBorder declaration instead of writing
        // a value.
        inside.setSelectedItem(inside.getItemAt(2));
        assertEquals("Default look", inside.getSelectedItem().toString());
        assertFalse(doc.getChart().getStyleSheets()[0].contains("insideBorder"));

        IlvObjectFormCustomizer path = (IlvObjectFormCustomizer) builder.customize(
            doc, new IlvGeneralPath(new Rectangle(0, 0, 40, 20)), IlvRuleUtils.createRule(null, "Subobject#mark"));
        JComboBox shapes = (JComboBox) path.getComponentByName("shape");
        // The shape combo box offers two shapes, and the loop stops as soon as the diamond has
        // been written.
        assertEquals(2, shapes.getItemCount());
        for (int i = 0; i < shapes.getItemCount()
                 && !doc.getChart().getStyleSheets()[0].contains("_shapeType: diamond"); i++) {
            shapes.setSelectedIndex(i);
        }
        // The diamond of a 40 by 20 box joins the midpoints of its sides: (20,0), (40,10), (20,20)
        // and (0,10).
        assertStyled("Subobject#mark", "shape: M 20.0 0.0 L 40.0 10.0 L 20.0 20.0 L 0.0 10.0 Z");
        assertStyled("Subobject#mark", "_shapeType: diamond");
        int diamond = shapes.getSelectedIndex();

        // Opening an editor for another path writes a rectangle shape type for that rule.
        builder.customize(doc, new IlvGeneralPath(new Rectangle(0, 0, 10, 10)),
                          IlvRuleUtils.createRule(null, "Subobject#other"));
        assertStyled("Subobject#other", "_shapeType: rectangle");
        builder.customize(doc, new IlvGeneralPath(new Rectangle(0, 0, 40, 20)),
                          doc.getCSS().getSameRule(IlvRuleUtils.createRule(null, "Subobject#mark")));
        // Reopening the "mark" rule brings the same combo box back to the diamond entry.
        assertEquals(diamond, shapes.getSelectedIndex());
    }

    @Test
    void summarySymbolLocksItsAlignmentAndTheTreeForgetsItsSelectionOnceTheRuleSetIsReplaced() {
        // This summary uses the symbol only as its start symbol.
        IlvRule summary = addRules(
            new String[] {"activity:parent", "class", IlvActivitySummary.class.getName(),
                          "mainBar", "@+mainBar", "startSymbol", "@+symbol"},
            new String[] {"Subobject#mainBar", "class", IlvActivityBar.class.getName()},
            new String[] {"Subobject#symbol", "class", IlvActivitySymbol.class.getName()});
        IlvObjectFormCustomizer tree = (IlvObjectFormCustomizer)
            builder.customize(doc, doc.makeBeanFromRule(summary), summary);
        JTree renderers = (JTree) tree.getComponentByName("renderers");
        // Row 2 of the tree is the symbol.
        renderers.setSelectionRow(2);
        IlvObjectFormCustomizer symbol = (IlvObjectFormCustomizer)
            ((JPanel) tree.getComponentByName("customizerPanel")).getComponent(0);
        // Inside a summary, the symbol's alignment is locked.
        assertFalse(symbol.getComponentByName("alignment").isEnabled());
        builder.customize(doc, doc.makeBeanFromRule(summary), summary);
        // Reopening the same rule keeps the tree's selected row.
        assertEquals(2, renderers.getSelectionRows()[0]);

        StyleChangeEvent replaced = new StyleChangeEvent.Remove(this, null, null, new IlvRule[0]);
        // An empty remove event with severity 100 is treated as a replacement of the rule set,
        // after which reopening resets the tree to row 1.
        replaced.setSeverity(100);
        doc.styleChange(replaced);
        builder.customize(doc, doc.makeBeanFromRule(summary), summary);
        assertEquals(1, renderers.getSelectionRows()[0]);

        type(new IlvActivitySymbol(), "activity:milestone", "alignment", "LEFT");
        // The same symbol form, reused for a milestone's own symbol, has its alignment field
        // enabled again.
        assertTrue(symbol.getComponentByName("alignment").isEnabled());
    }
}
