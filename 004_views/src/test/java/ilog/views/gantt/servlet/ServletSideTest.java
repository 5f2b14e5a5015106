/*
 * Exercises the Gantt servlet helpers without a servlet container. Parameters come from in-memory
 * tables that can chain to a parent. Action events wrap a request proxy and a hierarchy chart
 * backed by the shared test model. An object lookup turns string identifiers back into activities,
 * resources, constraints and reservations. The model, chart and request are instance fields, and
 * JUnit creates a new test instance per test method by default, so selection and expansion changes
 * stay within one test.
 */
package ilog.views.gantt.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ilog.views.gantt.GanttTestData;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.servlet.internal.IlvGanttModelObjectLookup;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class ServletSideTest {

    /**
     * Builds parameters from alternating name/value strings, so the count must be even; an odd
     * count throws ArrayIndexOutOfBoundsException at pairs[i + 1]. The anonymous subclass serves
     * the table through getParameterTable. The parent goes to the constructor so that names
     * missing here can be found there, which the first test relies on.
     */
    static IlvServletParameters params(IlvServletParameters parent, String... pairs) {
        Hashtable<String, String> table = new Hashtable<>();
        for (int i = 0; i < pairs.length; i += 2) {
            table.put(pairs[i], pairs[i + 1]);
        }
        return new IlvServletParameters(parent) {
            protected Hashtable getParameterTable() {
                return table;
            }
        };
    }

    final IlvTableGanttModel model = GanttTestData.model();
    final IlvHierarchyChart chart = new IlvHierarchyChart();
    /**
     * The handler answers null to every method call, so the request holds no data; the tests only
     * check that it is passed through unchanged.
     */
    final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletRequest.class}, (p, m, a) -> null);

    /**
     * Attaches the model on the first event only, so the chart has rows before any action runs.
     * The action name is always "act", and the strings become the event's positional parameters.
     */
    ServerActionEvent action(String... parameters) {
        if (chart.getGanttModel() == null) {
            chart.setGanttModel(model);
        }
        return new ServerActionEvent(request, chart, "act", parameters);
    }

    @Test
    void typedGettersWithDefaultsAndParentFallback() throws Exception {
        // The inner table is the parent: width and when exist only there, so reading them shows
        // the fallback, while zoom, grid, mode and ids live in the child.
        IlvServletParameters p = params(params(null, "width", "640", "when", "86400000"),
            "zoom", "1.5", "grid", "TRUE", "mode", "", "ids", "a, b,c");
        assertEquals(640, p.getInteger("width"));
        // A date parameter is read as milliseconds since the epoch; 86400000 is one day after it.
        assertEquals(new Date(86400000L), p.getDate("when"));
        assertEquals(1.5f, p.getFloat("zoom", 0));
        assertTrue(p.getBoolean("grid"));
        // With a default, reading zoom (1.5) as a boolean yields false, while the one-argument
        // getBoolean on width (640) below throws NumberFormatException.
        assertFalse(p.getBoolean("zoom", false));
        // height is set in neither table, so the default 7 comes back as a long.
        assertEquals(7L, p.getLong("height", 7));
        // mode holds an empty string, and the default 'x' is returned for it.
        assertEquals('x', p.getChar("mode", 'x'));
        // The list has a space after the first comma, and the expected array shows that items come
        // back trimmed.
        assertArrayEquals(new String[] {"a", "b", "c"}, p.getStringArray("ids"));
        // Without a default, a missing parameter throws, and the message carries its name.
        assertEquals("Parameter height not found",
            assertThrows(IlvParameterException.class, () -> p.getString("height")).getMessage());
        // grid holds TRUE, which is neither on nor off, so the call throws even though a default
        // is given.
        assertEquals("Parameter \"grid\" must be one of on, off",
            assertThrows(IlvParameterException.class,
                () -> p.getString("grid", new String[] {"on", "off"}, "on")).getMessage());
        assertThrows(NumberFormatException.class, () -> p.getBoolean("width"));
    }

    @Test
    void actionEventParameters() throws Exception {
        // Three positional parameters: an integer, a float and a non-number.
        ServerActionEvent e = action("3", "2.5", "x");
        assertSame(request, e.getRequest());
        assertEquals(3, e.getIntParameter(0));
        assertEquals(2.5f, e.getFloatParameter(1));
        // Index 2 holds x, so the integer read fails with a ServletException rather than a
        // NumberFormatException.
        assertEquals("The action parameter is not an integer",
            assertThrows(ServletException.class, () -> e.getIntParameter(2)).getMessage());
        // Index 3 is one past the last parameter.
        assertEquals("No action parameter at index 3",
            assertThrows(ServletException.class, () -> e.getStringParameter(3)).getMessage());
    }

    @Test
    void rowActionsSelectAndToggleTheRowAtAPosition() throws Exception {
        // Positions count visible rows, with the root at 0. Selecting position 0 and then position
        // 2 leaves only B selected, so each select replaces the earlier selection.
        new IlvRowSelectAction().actionPerformed(action("0"));
        new IlvRowSelectAction().actionPerformed(action("2"));
        assertArrayEquals(new Object[] {GanttTestData.activity(model, "B")}, chart.getSelectedRows());

        // Toggling the root collapses it. Its children stop being visible rows, and the hidden B
        // is dropped from the selection.
        new IlvRowExpandCollapseAction().actionPerformed(action("0"));
        assertFalse(chart.isRowExpanded(model.getRootActivity()));
        assertNull(chart.getVisibleRowAtPosition(1));
        assertArrayEquals(new Object[0], chart.getSelectedRows());
        // A second toggle expands the root again, and A is back at position 1.
        new IlvRowExpandCollapseAction().actionPerformed(action("0"));
        assertSame(GanttTestData.activity(model, "A"), chart.getVisibleRowAtPosition(1));
    }

    @Test
    void lookupFindsEachKindOfObjectById() {
        // An activity or resource is identified by its own ID. A constraint joins its from and to
        // activity IDs with >, and a reservation joins its activity and resource IDs with @. The
        // four parsing methods split these apart again for the lookup. Anything that is not an
        // activity, resource or constraint is cast to IlvReservation.
        IlvGanttSelectionSupport.IdentifierFactory ids = new IlvGanttSelectionSupport.IdentifierFactory() {
            public String getIdentifier(Object o) {
                return o instanceof IlvActivity ? ((IlvActivity) o).getID()
                    : o instanceof IlvResource ? ((IlvResource) o).getID()
                    : o instanceof IlvConstraint ? ((IlvConstraint) o).getFromActivity().getID() + ">"
                        + ((IlvConstraint) o).getToActivity().getID()
                    : ((IlvReservation) o).getActivity().getID() + "@" + ((IlvReservation) o).getResource().getID();
            }

            public String getFromActivityId(String id) {
                return id.split(">")[0];
            }

            public String getToActivityId(String id) {
                return id.split(">")[1];
            }

            public String getActivityId(String id) {
                return id.split("@")[0];
            }

            public String getResourceId(String id) {
                return id.split("@")[1];
            }
        };
        IlvGanttModelObjectLookup lookup = new IlvGanttModelObjectLookup(model, ids);
        assertEquals("Build", ((IlvActivity) lookup.getObject("B", "activity")).getName());
        // Activity B and resource B share an ID, so the kind string is what keeps them apart.
        assertEquals("Beamer", ((IlvResource) lookup.getObject("B", "resource")).getName());
        assertEquals("Bob", ((IlvResource) lookup.getObject("R2", "resource")).getName());
        // A constraint is found from its two activity IDs and gives back the same identifier.
        assertEquals("A>B", ids.getIdentifier(lookup.getObject("A>B", "constraint")));
        assertEquals("B@R1", ids.getIdentifier(lookup.getObject("B@R1", "reservation")));
        // An unknown ID gives null, while an unknown kind such as task throws.
        assertNull(lookup.getObject("C", "activity"));
        assertThrows(IllegalArgumentException.class, () -> lookup.getObject("A", "task"));
    }
}
