/*
 * Checks that a view element parsed with a Model becomes a Group of positioned Label and Edit
 * parts, and that bad parts raise FOMParseException with a specific cause. The helper xml parses a
 * string with JDOM and returns its root element. The helper model supplies the typed items that
 * the bind elements name. The first test builds a View, asks it for the group with the same model,
 * and checks the part count, group size, positions, lengths and control types. The second test
 * shows that errors surface at three different stages: part creation, group building and View
 * construction.
 */
package com.calravio.webtop.server.fom.parser.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.Test;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.ControlType;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.Label;
import com.calravio.webtop.server.fom.compiler.widget.LabelWidget;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.fom.parser.model.DateModelItemType;
import com.calravio.webtop.server.fom.parser.model.EnumModelItemType;
import com.calravio.webtop.server.fom.parser.model.Model;
import com.calravio.webtop.server.fom.parser.model.ModelItem;
import com.calravio.webtop.server.fom.parser.model.StringModelItemType;
import com.calravio.webtop.server.fom.parser.model.UTCModelItemType;

class ViewTest {
    /**
     * Each call parses a fresh document, so every test builds its view from its own XML text.
     */
    private static Element xml(String text) throws Exception {
        return new SAXBuilder().build(new StringReader(text)).getRootElement();
    }

    /**
     * Five items of date, UTC time, enum and string type; order.amount is the only one created
     * with true as its third argument.
     */
    private static Model model() {
        Model model = new Model();
        model.addModelItem(new ModelItem("order.date", new DateModelItemType(), false));
        model.addModelItem(new ModelItem("order.time", new UTCModelItemType(true), false));
        model.addModelItem(new ModelItem("order.status", new EnumModelItemType(), false));
        model.addModelItem(new ModelItem("order.name", new StringModelItemType(), false));
        model.addModelItem(new ModelItem("order.amount", new StringModelItemType(), true));
        return model;
    }

    @Test
    void aViewBecomesAPositionedGroupOfTypedControls() throws Exception {
        Model model = model();
        Element view = xml("<view>"
                + "<label><bind>order.date</bind><text>Date</text><row>1</row><column>1</column><length>8</length></label>"
                + "<input><bind>order.date</bind><row>1</row><column>10</column><length>10</length></input>"
                + "<input><bind>order.time</bind><row>2</row><column>10</column><length>5</length><hidden>true</hidden></input>"
                + "<output><bind>order.amount</bind><row>3</row><column>10</column><length>12</length></output>"
                + "<secret><bind>order.name</bind><row>4</row><column>10</column><length>8</length></secret>"
                + "<textarea><bind>order.name</bind><row>5</row><column>10</column><length>30</length><height>3</height></textarea>"
                + "<checkbox><bind>order.status</bind><row>8</row><column>1</column><length>1</length></checkbox>"
                + "<combobox><bind>order.status</bind><row>8</row><column>5</column><length>6</length></combobox>"
                + "<listbox><bind>order.status</bind><row>9</row><column>1</column><length>6</length></listbox>"
                + "<listbox><bind>order.name</bind><row>9</row><column>20</column><length>6</length></listbox>"
                + "<toolbar/><!-- ignored --><unknown/>"
                + "</view>");

        // The same model is passed to the constructor and to getGroup4fom; the bind names in the
        // view must match its item ids.
        Group group = new View(view, model).getGroup4fom(model);

        List<?> parts = group.getControlOrGroups();
        // Ten parts come from the ten label and control elements; the toolbar, the XML comment and
        // the unknown element give no part inside a view.
        assertEquals(10, parts.size());
        // columns 10..39 of the text area, rows 5..7 of it and row 9 of the list boxes
        assertEquals(39, group.getSize().getWidth());
        assertEquals(9, group.getSize().getHeight());

        Label label = (Label) parts.get(0);
        // XML rows and columns count from 1 and positions from 0, so row 1, column 1 becomes Y 0,
        // X 0.
        assertEquals(0, label.getPositionY());
        assertEquals(0, label.getPositionX());
        assertEquals(8, label.getSize().getWidth());
        assertEquals("order.date", label.getDataSource().getId());
        assertEquals("Date", new LabelWidget(label).getText());

        // The control type depends on both the element and the bound item's type: an input bound
        // to the date item gives DATEBOX, one bound to the UTC item gives TIMEBOX, output and
        // secret give EDITBOX, and a listbox gives LISTBOX for the enum item but LISTBOX_STRING
        // for the string item.
        ControlType[] types = { ControlType.DATEBOX, ControlType.TIMEBOX, ControlType.EDITBOX, ControlType.EDITBOX,
                ControlType.TEXTAREA, ControlType.CHECKBOX, ControlType.COMBOBOX, ControlType.LISTBOX, ControlType.LISTBOX_STRING };
        for (int i = 0; i < types.length; i++)
            assertEquals(types[i], ((Edit) parts.get(i + 1)).getControlType(), "part " + (i + 1));
        Edit date = (Edit) parts.get(1);
        // Column 10 becomes X 9; the length element of 10 becomes the maximum length.
        assertEquals(9, date.getPositionX());
        assertEquals(10, date.getMaxLength());
        // Only the time input carries a hidden element set to true, so it alone starts hidden.
        assertTrue(((Edit) parts.get(2)).isInitialHidden());
        assertFalse(date.isInitialHidden());
        // Part 3 is the output bound to order.amount, which is read-only, while part 4, the
        // secret, is not.
        assertTrue(((Edit) parts.get(3)).isReadOnly());
        assertFalse(((Edit) parts.get(4)).isReadOnly());
        // The textarea's height element of 3 becomes its size height; with row 5 it covers rows 5
        // to 7.
        assertEquals(3, ((ControlOrGroup) parts.get(5)).getSize().getHeight());
        // Part 8 is the first listbox, which keeps its binding to the enum item.
        assertEquals("order.status", ((Edit) parts.get(8)).getDataSource().getId());

    }

    @Test
    void badPartsGiveTheirCause() throws Exception {
        Model model = model();
        // Asked directly, the factory rejects an element it does not know with WRONG_ELEMENT, even
        // though an unknown element inside a view was passed over.
        FOMParseException e = assertThrows(FOMParseException.class, () -> ViewPartFactory.createViewPart(new Element("unknown")));
        assertEquals(FOMParseException.Cause.WRONG_ELEMENT, e.getParseCause());

        // Construction accepts an input without a bind element; the missing binding is only
        // reported when the group is built.
        View unbound = new View(xml("<view><input><row>1</row></input></view>"), model);
        e = assertThrows(FOMParseException.class, () -> unbound.getGroup4fom(model));
        assertEquals(FOMParseException.Cause.NO_BINDING, e.getParseCause());

        // A non-numeric row is rejected by the constructor itself, before any group is requested.
        e = assertThrows(FOMParseException.class,
                () -> new View(xml("<view><input><bind>order.name</bind><row>x</row></input></view>"), model));
        assertEquals(FOMParseException.Cause.NON_NUMERIC, e.getParseCause());
    }
}
