/*
 * Tests the form object model: building a form from data sources, a canvas, groups and controls
 * and writing it as a JDOM tree; keeping the children of containers in order with their parents;
 * and finding enumerated constants by code.
 */
package com.calravio.webtop.server.fom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.jupiter.api.Test;

import com.calravio.webtop.server.fom.type.ContainerOrientation;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Size;

class FormTest {
    @Test
    void theFormStructureHoldsCanvasGroupsControlsAndDataSources() {
        Form form = new Form();
        DataSources sources = new DataSources();
        BackendStorage storage = new BackendStorage("orders");
        // The data sources form a chain: the storage holds a selected view, which holds the view
        // the edit binds to.
        storage.setLocation(new Location(Location.Type.BaanERP, true, "orders"));
        SelectedView selected = new SelectedView("orders.selected");
        storage.addDependent(selected);
        DataSourceView number = new DataSourceView("order.number");
        number.setDataType(new StringType(StringType.Case.UPPER, 10));
        selected.addDependent(number);
        sources.add(storage);
        form.setDataSources(sources);

        Controls canvas = new Controls("single", "Orders");
        Group group = new Group();
        group.setLabel("Header");
        group.setShowBox(true);
        canvas.add(group);
        Label label = new Label(Position.createRC(2, 1));
        label.setLabel("Order");
        label.setSize(Size.create(8, 1));
        group.add(label);
        Edit edit = new Edit();
        // The position string gives row 2, column 10, as the Position element checked below shows.
        edit.setPosition("2,10");
        edit.setSize(Size.create(10, 1));
        edit.setDataSource(number);
        group.add(edit);
        form.addControls(canvas);
        form.addUserVar("company", "100");
        // One satellite entry with two strings becomes one Satellite element with two Part
        // children.
        form.setSatellites(Collections.singletonList(new String[] { "sat", "one" }));

        // The whole form is written into one document rooted at Form, with DataSources, Controls,
        // UserVar and Satellite as its children.
        Document document = form.getFormStructure();

        Element root = document.getRootElement();
        assertEquals("Form", root.getName());
        Element store = root.getChild("DataSources").getChild("BackendStorage");
        assertEquals("orders", store.getAttributeValue("id"));
        assertEquals("BaanERP", store.getChild("Location").getAttributeValue("type"));
        Element property = store.getChild("SelectedView").getChild("DataSourceView");
        assertEquals("order.number", property.getAttributeValue("id"));
        assertEquals("10", property.getChild("StringType").getAttributeValue("maxLength"));

        Element controls = root.getChild("Controls");
        assertEquals("single", controls.getAttributeValue("id"));
        assertEquals("Orders", controls.getAttributeValue("name"));
        Element groupElement = controls.getChild("Group");
        assertEquals("Header", groupElement.getAttributeValue("label"));
        assertEquals("true", groupElement.getAttributeValue("showBox"));
        Element labelElement = groupElement.getChild("Label");
        assertEquals("Order", labelElement.getAttributeValue("label"));
        assertEquals("2", labelElement.getChild("Position").getAttributeValue("row"));
        assertEquals("8", labelElement.getChild("Size").getAttributeValue("width"));
        Element editElement = groupElement.getChild("Edit");
        assertEquals("order.number", editElement.getAttributeValue("dataSource"));
        assertEquals("10", editElement.getChild("Position").getAttributeValue("column"));
        // No control type was set on the edit, so it is written as EDITBOX.
        assertEquals("EDITBOX", editElement.getAttributeValue("controlType"));
        assertEquals("100", root.getChild("UserVar").getAttributeValue("value"));
        assertEquals(2, root.getChild("Satellite").getChildren("Part").size());
        // The controls types are the canvas ids, here only single.
        assertEquals(Arrays.asList("single"), form.getControlsTypes());
    }

    @Test
    void containersKeepOrderParentsAndOrientation() {
        Group outer = new Group();
        Label first = new Label();
        Group inner = new Group();
        Edit last = new Edit();
        outer.add(first);
        outer.add(inner);
        outer.add(last);

        // The next item in a container is the following child of whatever kind, here the group
        // after the label.
        assertSame(inner, first.getNextInContainer());
        assertEquals(Arrays.asList(inner, last), first.getAllNextInContainer());
        assertFalse(last.hasNextInContainer());
        List<BaseGroup> groups = outer.getGroups();
        outer.remove(inner);
        // The list taken before the removal still has its one entry, so removing a child does not
        // shrink a list already returned.
        assertEquals(1, groups.size());

        // moved first and removed after: the new container stays its parent
        Group other = new Group();
        other.add(first);
        outer.remove(first);
        // Removing a child that has moved to another container leaves the new container as its
        // parent, while removing last, held only here, clears it to null.
        assertSame(other, first.getContainer());
        outer.remove(last);
        assertNull(last.getContainer());
        assertTrue(outer.isEmpty());

        assertEquals(ContainerOrientation.SINGLE_COLUMN, outer.getOrientation());
        // With children per row unset the container is one column; -1 makes it a single row and 3
        // a grid of rows and columns.
        outer.setChildrenPerRow(-1);
        assertEquals(ContainerOrientation.SINGLE_ROW, outer.getOrientation());
        outer.setChildrenPerRow(3);
        assertEquals(ContainerOrientation.MULTI_ROW_AND_COLUMN, outer.getOrientation());
    }

    @Test
    void enumeratedTypesAreFoundByCodeAndNumberedInOrder() {
        assertSame(FieldAlignment.CENTER, FieldAlignment.info.value("center"));
        // Numbers follow the order in which the class makes its constants, so CENTER is the fourth
        // and NONE the first.
        assertEquals(3, FieldAlignment.CENTER.getIntValue());
        assertEquals(0, FieldAlignment.NONE.getIntValue());
        // Lookup compares codes exactly: no constant has the code before, and ABOVE is found by
        // its upper-case code.
        assertThrows(IllegalArgumentException.class, () -> Control.LabelPosition.info.value("before"));
        assertSame(Control.LabelPosition.ABOVE, Control.LabelPosition.info.value("ABOVE"));
    }
}
