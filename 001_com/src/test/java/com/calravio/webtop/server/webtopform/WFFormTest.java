/*
 * Builds forms through the WF classes and checks the XML document the form produces: data sources,
 * control nesting, attributes and refused calls. Calling WFForm.getInstance with a positioning and
 * a backend starts a new form, and the no-argument getInstance then returns it, so each test
 * creates one first and the helpers read the latest form's document. Tests reach elements by child
 * index, so the expected layout depends on the exact order in which containers and controls are
 * created. Count assertions print the pretty XML as their failure message.
 */
package com.calravio.webtop.server.webtopform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.Test;

import com.calravio.webtop.server.webtopform.type.WFAlignment;

class WFFormTest {
    /**
     * Starts a fresh form that is not localised, on backend "orders", with one canvas whose id
     * "single" and name "Orders" become attributes of the Controls element.
     */
    private static WFCanvas canvas(WFForm.Positioning positioning) {
        return WFForm.getInstance(positioning, new WFBackend("orders", false)).creaddWFCanvas("single", "Orders");
    }

    /**
     * Reads the Controls element of the form started most recently, so it must be called after the
     * test has built its controls.
     */
    private static Element controls() {
        return WFForm.getInstance().getFomStructure().getRootElement().getChild("Controls");
    }

    /** the index-th child element of the parent */
    private static Element child(Element parent, int index) {
        return (Element) parent.getChildren().get(index);
    }

    private static String text(Element element) {
        // Used only as the failure message of count assertions, so a mismatch shows the whole
        // subtree.
        return new XMLOutputter(Format.getPrettyFormat()).outputString(element);
    }

    @Test
    void anOpenedFormHasItsBackendAndCanvasAndLosesEmptyGroups() {
        WFForm form = WFForm.getInstance(WFForm.Positioning.RELATIVE, new WFBackend("orders", true));
        WFCanvas canvas = form.creaddWFCanvas("single", "Orders");
        // This group gets no controls and must be missing from the produced document.
        canvas.creaddWFGroup();
        canvas.creaddWFGroup("header").creaddWFLabel("Hello");
        // The user variable appears as a UserVar element under the root, with value "100".
        form.addUserVar("company", "100");

        // The canvas id "single" is the only controls type.
        assertEquals(Arrays.asList("single"), form.getForm().getControlsTypes());
        Document document = form.getFomStructure();

        Element storage = document.getRootElement().getChild("DataSources").getChild("BackendStorage");
        assertEquals("orders", storage.getAttributeValue("id"));
        assertEquals("BaanERP", storage.getChild("Location").getAttributeValue("type"));
        // The boolean passed to WFBackend shows up as the localised attribute.
        assertEquals("true", storage.getChild("Location").getAttributeValue("localised"));
        // The selected view id is the backend id followed by ".selected", here "orders.selected".
        assertEquals("orders.selected", storage.getChild("SelectedView").getAttributeValue("id"));
        Element controls = document.getRootElement().getChild("Controls");
        assertEquals("single", controls.getAttributeValue("id"));
        assertEquals("Orders", controls.getAttributeValue("name"));
        assertEquals(1, controls.getChildren().size(), text(controls));
        assertEquals("header", child(controls, 0).getAttributeValue("id"));
        assertEquals("Hello", child(controls, 0).getChild("Label").getAttributeValue("label"));
        assertEquals("100", document.getRootElement().getChild("UserVar").getAttributeValue("value"));
    }

    @Test
    void containersLandInTheTreeAsCalled() {
        WFCanvas canvas = canvas(WFForm.Positioning.RELATIVE);
        // FIRST_ALIGNED with 2 becomes groupAlignment FIRST on the group and childrenPerRow 2 on a
        // row element inside it.
        WFGroup outer = canvas.creaddWFGroup(WFAlignment.FIRST_ALIGNED, 2, null);
        for (int i = 0; i < 3; i++)
            outer.creaddWFGroup(WFAlignment.NONE_ALIGNED, 0, WFGroup.Layout.NEXT_TO_OTHER).creaddWFLabel("side " + i);
        // NOT_NEXT_TO_OTHER puts this group after the row, as the outer group's second child, not
        // inside the row.
        outer.creaddWFGroup(null, 0, WFGroup.Layout.NOT_NEXT_TO_OTHER).creaddWFLabel("below");
        WFGrid grid = canvas.creaddWFGrid();
        // A label set on a group inside a grid is dropped from the output.
        grid.creaddWFGroup("column").setLabel("dropped in a grid");
        // SHOWBOX wraps the tab's controls in an inner element with showBox true, which holds the
        // tab's label control.
        WFTab first = canvas.creaddWFTab(1, WFTab.Box.SHOWBOX);
        first.setLabel("General");
        first.creaddWFLabel("in the box");
        canvas.creaddWFTab(1, WFTab.Box.NOBOX).setLabel("Other");

        Element controls = controls();
        // After the wrapping, only two top-level children are left: the element holding the group
        // and the grid, and the tab set.
        assertEquals(2, controls.getChildren().size(), text(controls));
        // the group was wrapped when the grid came, that and the grid when the tab set started
        Element wrapped = child(controls, 0);
        Element outerGroup = child(child(wrapped, 0), 0);
        assertEquals("FIRST", outerGroup.getAttributeValue("groupAlignment"));
        Element row = child(outerGroup, 0);
        assertEquals("2", row.getAttributeValue("childrenPerRow"));
        assertEquals(3, row.getChildren("Group").size());
        assertEquals("NONE", child(row, 0).getAttributeValue("columns"));
        assertEquals("below", child(outerGroup, 1).getChild("Label").getAttributeValue("label"));
        Element multiGroup = child(wrapped, 1);
        assertEquals("MultiGroup", multiGroup.getName());
        // The grid becomes a MultiGroup bound to the backend id and laid out horizontally.
        assertEquals("orders", multiGroup.getAttributeValue("dataSource"));
        assertEquals("horizontal", multiGroup.getAttributeValue("orientation"));
        assertEquals("column", child(multiGroup, 0).getAttributeValue("id"));
        assertNull(child(multiGroup, 0).getAttributeValue("label"));
        Element tabSet = child(controls, 1);
        assertEquals("TABBED", tabSet.getAttributeValue("layout"));
        assertEquals("true", tabSet.getAttributeValue("showAsTabs"));
        assertEquals("General", child(tabSet, 0).getAttributeValue("label"));
        assertEquals("true", child(child(tabSet, 0), 0).getAttributeValue("showBox"));
        assertEquals("in the box", child(child(tabSet, 0), 0).getChild("Label").getAttributeValue("label"));
        assertEquals("Other", child(tabSet, 1).getAttributeValue("label"));
    }

    @Test
    void aGroupBoxIsSplitAroundAGrid() {
        WFCanvas canvas = canvas(WFForm.Positioning.ABSOLUTE);
        // A group box needs absolute positioning; refusedCallsFailTheirContract shows that a
        // relative canvas rejects it.
        WFGroup box = canvas.creaddWFGroupBox(new WFPosition(0, 0), new WFSize(80, 20));
        box.creaddWFLabel("Top", new WFSize(10, 1), new WFPosition(1, 1));
        box.creaddWFEdit(WFEdit.Type.EDITBOX, new WFPosition(5, 10), new WFSize(10, 1), 10, null);
        box.creaddWFLabel("Bottom", new WFSize(10, 1), new WFPosition(15, 1));

        // Adding the grid splits the box into three controls. "Top" stays in an 80x4 box, the edit
        // becomes a grid header field, and "Bottom" moves to an 80x8 box, where its row changes
        // from 15 to 4.
        box.creaddWFGrid(4, 8, 0, 3, 1);

        Element controls = controls();
        assertEquals(3, controls.getChildren().size(), text(controls));
        Element top = child(controls, 0);
        assertEquals("true", top.getAttributeValue("showBox"));
        assertEquals("80", top.getChild("Size").getAttributeValue("width"));
        assertEquals("4", top.getChild("Size").getAttributeValue("height"));
        assertEquals(Arrays.asList("Top"), labels(top));
        Element header = child(controls, 1).getChild("Edit");
        assertEquals("true", header.getAttributeValue("partOfGridHeader"));
        // A header field loses its Position element.
        assertNull(header.getChild("Position"));
        Element below = child(controls, 2);
        assertEquals("80", below.getChild("Size").getAttributeValue("width"));
        assertEquals("8", below.getChild("Size").getAttributeValue("height"));
        assertEquals(Arrays.asList("Bottom"), labels(below));
        assertEquals("4", below.getChild("Label").getChild("Position").getAttributeValue("row"));
    }

    private static List<String> labels(Element group) {
        List<String> labels = new java.util.ArrayList<String>();
        for (Object label : group.getChildren("Label"))
            labels.add(((Element) label).getAttributeValue("label"));
        return labels;
    }

    @Test
    void controlsCarryPositionSizeLabelPositionAndAlignment() {
        WFCanvas canvas = canvas(WFForm.Positioning.RELATIVE);
        WFGroup group = canvas.creaddWFGroup("fields");
        WFLabel label = group.creaddWFLabel("Name", new WFSize(12, 1), new WFPosition(2, 1));
        // CENTRE is written as "center".
        label.setAlignment(WFFieldAlignment.CENTRE);
        label.setShowAsLabel(Boolean.TRUE);
        // An edit created from a label sits next to it in a row whose childrenPerRow is -1.
        WFEdit edit = label.creaddWFEdit(WFEdit.Type.EDITBOX, new WFSize(20, 1), 20, null);
        // The label position "above" is stored upper-case, as ABOVE.
        edit.setLabelPosition("above");
        edit.setSerialNumber(3);
        edit.setGroupId("g1");
        // The OUTPUT input mode is written as readOnly="true".
        edit.setInputMode(WFEdit.InputMode.OUTPUT);
        // A button created from an edit goes into a group behind the edit, and the edit gets
        // childFieldBehind="true". The button's id is its image name.
        edit.creaddWFButton(new String[] { "Zoom" }, "zoom.png");
        group.creaddWFLine("Totals", new WFSize(30, 1), new WFPosition(4, 1), false).setAlignment(WFFieldAlignment.RIGHT);
        // The dashboard button takes its image name as its id and the WFDataSource id as its
        // dataSource.
        group.creaddWFDashboardButton(new String[] { "Open orders" }, "open.png",
                new WFDataSource("orders.open", new WFString(5)));

        // getPosition gives the row, then the column, joined by a comma.
        assertEquals("2,1", label.getPosition());
        Element fields = child(controls(), 0);
        assertEquals(3, fields.getChildren().size(), text(fields));
        // the edit went into a row beside the label, the button into a group behind the edit
        Element row = child(fields, 0);
        assertEquals("-1", row.getAttributeValue("childrenPerRow"));
        Element name = child(row, 0);
        assertEquals("Name", name.getAttributeValue("label"));
        assertEquals("center", name.getAttributeValue("fieldAlignment"));
        assertEquals("true", name.getAttributeValue("showAsLabel"));
        assertEquals("2", name.getChild("Position").getAttributeValue("row"));
        assertEquals("12", name.getChild("Size").getAttributeValue("width"));
        Element behind = child(row, 1);
        Element editElement = child(behind, 0);
        assertEquals("ABOVE", editElement.getAttributeValue("labelPosition"));
        assertEquals("true", editElement.getAttributeValue("childFieldBehind"));
        assertEquals("true", editElement.getAttributeValue("readOnly"));
        assertEquals("20", editElement.getAttributeValue("maxLength"));
        assertEquals("g1", editElement.getAttributeValue("groupId"));
        assertEquals("3", editElement.getAttributeValue("serialNumber"));
        assertEquals("zoom.png", child(behind, 1).getAttributeValue("id"));
        assertEquals("Zoom", child(behind, 1).getChildText("Label"));
        Element line = child(fields, 1);
        assertEquals("Totals", line.getAttributeValue("label"));
        assertEquals("right", line.getAttributeValue("fieldAlignment"));
        Element dashboard = child(fields, 2);
        assertEquals("open.png", dashboard.getAttributeValue("id"));
        assertEquals("orders.open", dashboard.getAttributeValue("dataSource"));
    }

    @Test
    void menusHoldCommandGroupsCommandsPopUpsAndSeparators() {
        WFCanvas canvas = canvas(WFForm.Positioning.RELATIVE);
        WFCommandArea area = canvas.creaddWFCommandArea(WFCommandArea.AreaType.STANDARD);
        // Asking again for an area of the same type returns the same object, not a second area.
        assertSame(area, canvas.creaddWFCommandArea(WFCommandArea.AreaType.STANDARD));
        // The single name "Edit" fills both label and description, and the first argument becomes
        // actionId.
        WFCommandGroup edit = area.creaddWFCommandGroup("grp.edit", "Edit", true);
        WFCommand copy = edit.creaddWFCommand(new String[] { "Copy" }, "copy", WFCommand.ButtonMode.FORCE_BUTTON, false);
        copy.setSeqNo(1);
        copy.setShortcutKey("ctrl+C");
        edit.addSeparator();
        // This overload is expected to produce layout NO_BUTTON, and the separator keeps its place
        // between the two commands.
        edit.creaddWFCommand(new String[] { "Paste" }, "paste", true).setSeqNo(2);
        WFGroup group = canvas.creaddWFGroup("fields");
        // A command created in a group is a pop-up MenuCommand whose position becomes an Offset
        // element, with column 2 here.
        WFCommand popUp = group.creaddWFCommand(new String[] { "Details" }, "details.png", "show.details", new WFPosition(1, 2));
        popUp.addSeparator();
        // A SESSION area inside a group appears as a nested Group labelled "session".
        group.creaddWFCommandArea(WFCommandArea.AreaType.SESSION).creaddWFCommand(new String[] { "Print" }, "print", false);

        assertEquals("show.details", popUp.getActionId());
        Element controls = controls();
        Element areaElement = child(controls, 0);
        assertEquals("AREA", areaElement.getAttributeValue("layout"));
        // A STANDARD area gets the label "std" and layout AREA.
        assertEquals("std", areaElement.getAttributeValue("label"));
        Element groupElement = child(areaElement, 0);
        assertEquals("Edit", groupElement.getAttributeValue("label"));
        assertEquals("Edit", groupElement.getAttributeValue("description"));
        assertEquals("grp.edit", groupElement.getAttributeValue("actionId"));
        List<?> items = groupElement.getChildren();
        assertEquals(Arrays.asList("MenuCommand", "Separator", "MenuCommand"),
                Arrays.asList(((Element) items.get(0)).getName(), ((Element) items.get(1)).getName(), ((Element) items.get(2)).getName()));
        Element copyElement = (Element) items.get(0);
        // Command groups use the attribute actionId, but commands use actionID; the two differ in
        // case.
        assertEquals("copy", copyElement.getAttributeValue("actionID"));
        assertEquals("FORCE_BUTTON", copyElement.getAttributeValue("layout"));
        assertEquals("true", copyElement.getAttributeValue("alwaysShowAsButton"));
        assertEquals("ctrl+C", copyElement.getAttributeValue("shortcutKey"));
        assertEquals("Copy", copyElement.getChildText("Label"));
        assertEquals("NO_BUTTON", ((Element) items.get(2)).getAttributeValue("layout"));
        assertEquals("2", ((Element) items.get(2)).getAttributeValue("seqNo"));
        Element fields = child(controls, 1);
        Element popUpElement = fields.getChild("MenuCommand");
        assertEquals("2", popUpElement.getChild("Offset").getAttributeValue("column"));
        assertEquals(1, popUpElement.getChildren("Separator").size());
        Element session = fields.getChild("Group");
        assertEquals("session", session.getAttributeValue("label"));
        assertEquals("print", session.getChild("MenuCommand").getAttributeValue("actionID"));
    }

    @Test
    void dataTypesAndBindingsAreRegisteredWithTheSelectedView() {
        WFCanvas canvas = canvas(WFForm.Positioning.RELATIVE);
        WFString name = new WFString(10);
        name.setCase("upper");
        name.setCharacterType(WFString.CharType.MULTIBYTE);
        // The option adds an extra first Value whose value is "0", so two added values give three
        // Value elements.
        WFEnumerate status = new WFEnumerate(new WFString(2), WFEnumerate.Option.HAS_BLANK_OPTION);
        status.creaddWFEnumValue("1", "Open");
        status.creaddWFEnumValue("2", "Closed", "default");
        // setMandatory and the multi-select flag land on different elements: mandatory on the
        // inner StringType, multiSelect on EnumeratedSet.
        status.setMandatory();
        status.setMultiSelect(true);
        WFGroup group = canvas.creaddWFGroup("fields");
        group.creaddWFEdit(WFEdit.Type.EDITBOX, null, 10, new WFDataSource("order.name", name));
        group.creaddWFEdit(WFEdit.Type.COMBOBOX, null, 2, new WFDataSource("order.status", status));
        // The checkbox field's id becomes the group's checkboxField attribute, and its type is
        // registered the same way as the edits' types.
        group.setCheckBoxField(new WFDataSource("order.remark", new WFText(200)));

        Element selected = WFForm.getInstance().getFomStructure().getRootElement().getChild("DataSources")
                .getChild("BackendStorage").getChild("SelectedView");
        // Each bound data source adds one child to the selected view, in binding order: name,
        // status, remark.
        assertEquals(3, selected.getChildren().size());
        Element nameType = child(selected, 0).getChild("StringType");
        // The case given as "upper" is written as UPPER.
        assertEquals("UPPER", nameType.getAttributeValue("case"));
        assertEquals("10", nameType.getAttributeValue("maxLength"));
        assertEquals("true", nameType.getAttributeValue("multiByte"));
        Element set = child(selected, 1).getChild("EnumeratedSet");
        assertEquals("true", set.getAttributeValue("multiSelect"));
        assertEquals("true", set.getChild("StringType").getAttributeValue("mandatory"));
        List<?> values = set.getChildren("Value");
        assertEquals(3, values.size());
        assertEquals("0", ((Element) values.get(0)).getAttributeValue("value"));
        assertEquals("Closed", ((Element) values.get(2)).getAttributeValue("description"));
        // A WFText is registered as a StringType, with its length as maxLength.
        assertEquals("200", child(selected, 2).getChild("StringType").getAttributeValue("maxLength"));
        Element fields = child(controls(), 0);
        assertEquals("order.remark", fields.getAttributeValue("checkboxField"));
        assertEquals("order.name", child(fields, 0).getAttributeValue("dataSource"));
        assertEquals("COMBOBOX", child(fields, 1).getAttributeValue("controlType"));
    }

    @Test
    void refusedCallsFailTheirContract() {
        // UNKNOWN positioning is refused as soon as the form is started.
        assertThrows(IllegalStateException.class,
                () -> WFForm.getInstance(WFForm.Positioning.UNKNOWN, new WFBackend("orders", false)));
        WFCanvas canvas = canvas(WFForm.Positioning.RELATIVE);
        assertThrows(IllegalStateException.class, () -> canvas.creaddWFGroupBox(new WFPosition(0, 0), new WFSize(10, 10)));
        // Positioning cannot be changed once the form exists.
        assertThrows(IllegalStateException.class, () -> WFForm.getInstance().setPositioning(WFForm.Positioning.ABSOLUTE));
        // A plain button cannot be added directly to a group, though an edit may carry one.
        assertThrows(IllegalStateException.class, () -> canvas.creaddWFGroup("g").creaddWFButton(new String[] { "b" }, "b"));
        assertThrows(IllegalStateException.class, () -> canvas.creaddWFGrid().creaddWFLabel("no labels in a grid"));
        WFLabel label = canvas.creaddWFGroup("h").creaddWFLabel("x");
        // A label position of "below" is rejected with IllegalArgumentException, unlike the
        // IllegalStateException of the other refusals.
        assertThrows(IllegalArgumentException.class, () -> label.setLabelPosition("below"));
    }
}
