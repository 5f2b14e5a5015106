/*
 * Tests properties that read and write activities and resources as text, and report which model
 * events concern them. It covers formatted start and end times, a formatted number, a composite
 * string, the list of an activity's reservations, and a comparator by property name. Each test
 * gets a fresh table Gantt model from the shared test data, in which activity A is named Design.
 */
package ilog.views.gantt.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.gantt.GanttTestData;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.event.ReservationInsertedEvent;
import ilog.views.gantt.model.table.IlvTableGanttModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class StringPropertiesTest {

    final IlvTableGanttModel model = GanttTestData.model();
    final IlvActivity design = GanttTestData.activity(model, "A");

    @Test
    void formattedTimesParseBackIntoTheActivityAndKnowTheirEvents() throws Exception {
        IlvActivityFormattedStartTimeProperty start = new IlvActivityFormattedStartTimeProperty("yyyy-MM-dd");
        IlvActivityFormattedEndTimeProperty end = new IlvActivityFormattedEndTimeProperty("yyyy-MM-dd");
        assertEquals("2024-01-01", start.getValue(design));
        List<EventObject> events = new ArrayList<>();
        // The listener records every activity event, so the last one can be matched against the
        // properties after the change.
        model.addActivityListener(events::add);
        start.setValue(design, "2023-12-30");
        // The text is parsed with the same pattern, and the start moves to December 30 at
        // midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2023-12-30"), design.getStartTime());
        EventObject done = events.get(events.size() - 1);
        assertTrue(start.isPropertyChangedEvent(done));
        // Only the last event is a start time change: the first recorded event is not, and the end
        // property does not claim the start change.
        assertFalse(start.isPropertyChangedEvent(events.get(0)));
        assertFalse(end.isPropertyChangedEvent(done));
        assertSame(design, start.changedRowsIterator(done).next());
        // Text that fails the date pattern throws ParseException, and a number format in place of
        // a date format throws IllegalArgumentException.
        assertThrows(ParseException.class, () -> end.setValue(design, "soon"));
        assertThrows(IllegalArgumentException.class, () -> start.setFormat(new java.text.DecimalFormat()));
    }

    @Test
    void numberAndCompositeProperties() throws Exception {
        // The subclass supplies reading and writing of a resource's quantity and accepts any
        // EventObject.
        IlvFormattedNumberProperty quantity = new IlvFormattedNumberProperty("0.00") {
            protected Object getValueImpl(Object target) {
                return ((IlvResource) target).getQuantity();
            }

            protected void setValueImpl(Object target, Object value) {
                ((IlvResource) target).setQuantity(((Number) value).floatValue());
            }

            public Class getEventClass() {
                return EventObject.class;
            }
        };
        IlvResource bob = model.reservationIterator(design).next().getResource();
        // The pattern 0.00 formats 0.5 as 0.50, and 2.25 parses to a Number that is stored as a
        // float.
        assertEquals("0.50", quantity.getValue(bob));
        quantity.setValue(bob, "2.25");
        assertEquals(2.25f, bob.getQuantity());

        // The parts are joined in order: the name, the literal, then the start in d.M. form,
        // giving Design from 1.1.
        IlvCompositeStringProperty composite = new IlvCompositeStringProperty()
            .append(new IlvActivityNameProperty()).append(" from ")
            .append(new IlvActivityFormattedStartTimeProperty("d.M."));
        assertEquals("Design from 1.1.", composite.getValue(design));
        // With a literal in it, x cannot be split back into the parts and throws ParseException; a
        // composite made only of the name takes the whole text as the new name.
        assertThrows(ParseException.class, () -> composite.setValue(design, "x"));
        new IlvCompositeStringProperty().append(new IlvActivityNameProperty()).setValue(design, "Plan");
        assertEquals("Plan", design.getName());
    }

    @Test
    void reservationsListTheResourcesSortedAndNameTheRowsAChangeTouches() {
        IlvHierarchyChart chart = new IlvHierarchyChart();
        chart.setGanttModel(model);
        IlvActivityReservationsProperty reservations = new IlvActivityReservationsProperty(chart);
        // The resources reserved by the activity are listed sorted and separated by a comma and a
        // space.
        assertEquals("R1, R2", reservations.getValue(design));
        ReservationInsertedEvent inserted =
            new ReservationInsertedEvent(model.reservationIterator(design).next());
        assertTrue(reservations.isPropertyChangedEvent(inserted));
        assertSame(design, reservations.changedRowsIterator(inserted).next());

        List<EventObject> events = new ArrayList<>();
        model.addReservationListener(events::add);
        ((DefaultTableModel) model.getReservationsTableModel()).removeRow(0);
        assertSame(design, reservations.changedRowsIterator(events.get(0)).next());
        assertEquals("R1", reservations.getValue(design));
        ((DefaultTableModel) model.getResourcesTableModel()).removeRow(0);
        // Removing the first resource row leaves the list empty, and the property returns an empty
        // string rather than null.
        assertEquals("", reservations.getValue(design));
    }

    @Test
    void comparatorOrdersByANamedProperty() {
        List<IlvActivity> list = new ArrayList<>(Arrays.asList(design, model.getRootActivity(),
            GanttTestData.activity(model, "B")));
        // Sorting by name gives Build, Design, Project, so the root ends up last.
        list.sort(new IlvPropertyComparator("name"));
        assertEquals("Build", list.get(0).getName());
        assertEquals("Project", list.get(2).getName());
        // An unknown property name throws IllegalArgumentException when the comparator is used.
        assertThrows(IllegalArgumentException.class, () -> new IlvPropertyComparator("colour").compare(design, design));
    }
}
