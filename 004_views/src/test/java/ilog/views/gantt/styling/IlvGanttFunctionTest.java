/*
 * Calls each Gantt CSS function directly and checks its result. The helper passes the arguments
 * with String as the requested type and null for the remaining context.
 */
package ilog.views.gantt.styling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ilog.views.gantt.GanttTestData;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvDuration;
import ilog.views.util.styling.IlvCSSFunction;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class IlvGanttFunctionTest {

    static Object call(IlvCSSFunction f, Object... args) {
        return f.call(args, String.class, null, null, null, null);
    }

    @Test
    void functionsComputeTheirResults() {
        IlvActivity design = GanttTestData.activity(GanttTestData.model(), "A");
        assertEquals("urgent", call(new IlvGanttFunction.ActivityProperty(), design, "tags"));
        // A plain string in place of an activity gives null instead of failing.
        assertNull(call(new IlvGanttFunction.ActivityProperty(), "A", "tags"));
        assertEquals(Color.RED.darker(), call(new IlvGanttFunction.DarkerColor(), Color.RED));
        // A value that is not a colour falls back to black before darkening.
        assertEquals(Color.BLACK.darker(), call(new IlvGanttFunction.DarkerColor(), "no colour"));
        // #3366cc is (51, 102, 204). darker scales each channel by 0.7 and truncates, giving (35,
        // 71, 142).
        assertEquals(new Color(35, 71, 142), call(new IlvGanttFunction.DarkerColor(), "#3366cc"));
        assertEquals("2024-01-03", call(new IlvGanttFunction.FormatDate(), "yyyy-MM-dd", design.getEndTime()));
        // This is 26 hours and 3 minutes in milliseconds. It shows as 1d 2h 3m in short units and
        // as 26:03:00 in H_M_S, where the hours are not folded into days.
        IlvDuration d = new IlvDuration((26 * 60 + 3) * 60000L);
        assertEquals("1d 2h 3m", call(new IlvGanttFunction.FormatDuration(), "TIME_UNIT_SHORT", d));
        assertEquals("26:03:00", call(new IlvGanttFunction.FormatDuration(), "H_M_S", d));
        // An unknown format name gives null.
        assertNull(call(new IlvGanttFunction.FormatDuration(), "WEEKS", d));
        assertEquals("formatDuration", new IlvGanttFunction.FormatDuration().getName());
        assertEquals(true, new IlvGanttFunction.FormatDate().getShortDescription().startsWith("formatDate"));
    }
}
