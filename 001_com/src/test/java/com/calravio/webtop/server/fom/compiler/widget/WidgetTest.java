/*
 * Tests the compiler's widgets: which data widget each control type becomes and what it copies
 * from the control, visitor dispatch, tab sets and containers holding widgets, sorting by
 * position, label widgets made from controls, and the columns of a widget data source.
 */
package com.calravio.webtop.server.fom.compiler.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.calravio.webtop.server.fom.Control;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.DataSourceView;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.FieldAlignment;
import com.calravio.webtop.server.fom.Label;
import com.calravio.webtop.server.fom.StringType;
import com.calravio.webtop.server.fom.compiler.widget.type.WidgetType;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Rectangle;
import com.calravio.webtop.server.util.Size;

class WidgetTest {
    /**
     * Builds an edit with every field that the checks below read, so each copied value can be
     * traced back to it.
     */
    private static Edit edit(ControlType type) {
        Edit edit = new Edit();
        edit.setControlType(type);
        edit.setLabel("Status");
        edit.setGroupId("g1");
        edit.setMaxLength(12);
        edit.setReadOnly(true);
        edit.setHidden(true);
        edit.setPosition(Position.createRC(3, 7));
        edit.setSize(Size.create(12, 1));
        edit.setDataSource(new DataSourceView("order.status"));
        return edit;
    }

    @Test
    void eachControlTypeGivesItsDataWidgetWhichAVisitorReaches() {
        Class<?>[] expected = { TextAreaWidget.class, TextAreaWidget.class, RadioButtonWidget.class, ListBoxWidget.class,
                ListBoxWidget.class, ListBoxForStringWidget.class, TextAreaWidget.class, TimeWidget.class };
        ControlType[] types = ControlType.values();
        // Checking the counts first makes a new control type fail here until it gets an expected
        // widget class.
        assertEquals(expected.length, types.length);
        for (int i = 0; i < types.length; i++)
            assertSame(expected[i], SimpleDataWidget.createDataWidget(edit(types[i])).getClass(), types[i].name());

        Edit edit = edit(ControlType.LISTBOX);
        SimpleDataWidget widget = SimpleDataWidget.createDataWidget(edit);
        assertEquals("Status", widget.getLabel());
        assertEquals(12, widget.getMaxLength());
        // The edit is read-only, and its widget's type is SHOW.
        assertEquals(WidgetType.SHOW, widget.getType());
        assertTrue(widget.isHidden());
        assertEquals("g1", widget.getGroupId());
        assertEquals("order.status", widget.getDataSourceColumnName());
        assertEquals(3, widget.getPosition().getRow());
        assertEquals(7, widget.getPosition().getColumn());
        // derivedFrom confirms the widget was made from this very edit.
        assertTrue(widget.derivedFrom(edit));

        List<String> visited = new ArrayList<String>();
        IDataWidgetVisitor visitor = new IDataWidgetVisitor() {
            public void visitListBox(ListBoxWidget widget) { visited.add("listBox"); }
            public void visitListBoxForString(ListBoxForStringWidget widget) { visited.add("listBoxForString"); }
            public void visitPicture(PictureWidget widget) { visited.add("picture"); }
            public void visitRadioButton(RadioButtonWidget widget) { visited.add("radioButton"); }
            public void visitRadioGroup(RadioGroupWidget widget) { visited.add("radioGroup"); }
            public void visitTextArea(TextAreaWidget widget) { visited.add("textArea"); }
            public void visitTimeField(TimeWidget widget) { visited.add("time"); }
        };
        // PictureWidget and RadioGroupWidget are not among the classes made from control types, so
        // they are built here directly to reach their visit methods.
        SimpleDataWidget[] widgets = { new ListBoxWidget(), new ListBoxForStringWidget(), new PictureWidget("logo", Size.create(4, 4)),
                new RadioButtonWidget("yes"), new RadioGroupWidget(), new TextAreaWidget(), new TimeWidget("time", false, 5, null) };
        for (SimpleDataWidget each : widgets)
            each.acceptEditCompiler(visitor);
        // Each widget calls the visit method of its own class once, so the visits come in array
        // order.
        assertEquals(Arrays.asList("listBox", "listBoxForString", "picture", "radioButton", "radioGroup", "textArea", "time"), visited);
    }

    @Test
    void labelsTabSetsContainersAndDataSourcesHoldTheirWidgets() {
        TabSetWidget tabSet = new TabSetWidget();
        TabSetWidget.Tab first = TabSetWidget.createTab("General");
        TabSetWidget.Tab second = TabSetWidget.createTab("Other");
        GroupWidget general = new GroupWidget();
        LabelWidget a = new LabelWidget("a");
        LineWidget line = new LineWidget();
        general.addWidget(a);
        general.addWidget(line);
        first.setRootGroup(general);
        GroupWidget other = new GroupWidget();
        second.setRootGroup(other);
        tabSet.addTab(first);
        tabSet.addTab(second);

        // The tab added second has index 2.
        assertEquals(2, second.getTabIndex());
        // Setting a tab's root group links the group back to its tab, and adding a widget to a
        // group makes the group its container.
        assertSame(first, general.getTab());
        assertSame(general, a.getContainer());
        WidgetSet set = new WidgetSet();
        tabSet.addAllWidgetsTo(set);
        // Widgets are collected depth first in adding order: the tab set, then each tab's root
        // group followed by its widgets.
        assertEquals(Arrays.asList(tabSet, general, a, line, other), new ArrayList<Widget>(set));

        // The labels are added out of position order so that the sort has work to do.
        WidgetContainer container = new WidgetContainer(general);
        LabelWidget[] widgets = { new LabelWidget("r2c5"), new LabelWidget("r1c9"), new LabelWidget("r2c1") };
        int[][] cells = { { 2, 5 }, { 1, 9 }, { 2, 1 } };
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].setPosition(new Rectangle(Position.createRC(cells[i][0], cells[i][1]), Size.create(1, 1)));
            container.addWidget(widgets[i]);
        }
        // Sorting goes by row, then column: cells (1,9), (2,1) and (2,5) give the second, third
        // and first label.
        assertEquals(Arrays.asList(widgets[1], widgets[2], widgets[0]), container.getSortedWidgets());

        Edit edit = edit(ControlType.EDITBOX);
        edit.setLabelPosition(Control.LabelPosition.ABOVE);
        LabelWidget ofEdit = new LabelWidget(edit);
        assertEquals("Status", ofEdit.getLabel());
        assertTrue(ofEdit.isInitialHidden());
        // The label widget of an edit copies its label, hidden flag, data source and group, and is
        // not shown as a label.
        assertFalse(ofEdit.showAsLabel());
        assertEquals("order.status", ofEdit.getDataSourceId());
        assertEquals("g1", ofEdit.getGroupId());

        Label label = new Label();
        label.setShowAsLabel(true);
        LabelWidget ofLabel = new LabelWidget(label);
        assertTrue(ofLabel.showAsLabel());
        // A plain label has no data source, so its data source id is null.
        assertEquals(null, ofLabel.getDataSourceId());
        ofLabel.setFieldAlignment(FieldAlignment.RIGHT);
        assertTrue(ofLabel.isRightAligned());
        // Right alignment is reported both as a flag and as index 2.
        assertEquals(2, ofLabel.getFieldAlignmentIndex());

        WidgetDataSource source = new WidgetDataSource("orders", "orders.selected");
        StringType type = new StringType(StringType.Case.UPPER, 10);
        type.setMandatory(true);
        // The mandatory flag and zoom code passed here are kept with the column.
        source.addColumn(type, "number", "string", WidgetDataSource.Column.Case.UPPER, true, type.isMandatory(), "zoom01");
        assertTrue(source.getColumn("number").isMandatory());
        assertEquals("zoom01", source.getColumn("number").getZoomSessionCode());
        // A second column with the same name is refused with IllegalStateException and leaves the
        // count at one.
        assertThrows(IllegalStateException.class,
                () -> source.addColumn(type, "number", "string", WidgetDataSource.Column.Case.NOCASE, false, false, null));
        assertEquals(1, source.getNumberOfColumns());
    }
}
