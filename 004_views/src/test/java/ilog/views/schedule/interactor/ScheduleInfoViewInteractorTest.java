/*
 * Checks the HTML tool tip that the schedule info interactor builds for a point of a resource data
 * set. It holds the set name in bold, the point's x and the next point's x as medium date-times in
 * the current locale, and the y value.
 */
package ilog.views.schedule.interactor;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.util.IlvLocaleUtil;

import java.text.DateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ScheduleInfoViewInteractorTest {
    @Test
    void toolTipShowsNameFromToAndValue() {
        // Three points at 0, 2 hours and 2.5 hours, with loads 3.7, 1 and 0.
        IlvDataSet load = new IlvDataSet("Crane", new double[] {0, 7200000, 9000000}, new double[] {3.7, 1, 0});
        String text = new IlvScheduleInfoViewInteractor().getInfoText(new IlvDisplayPoint(load, 0, 10, 50));
        DateFormat f = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                      IlvLocaleUtil.getCurrentLocale());
        assertTrue(text.startsWith("<html>"));
        assertTrue(text.contains("<b>Crane</b>"));
        assertTrue(text.contains(f.format(new Date(0))));
        assertTrue(text.contains(f.format(new Date(7200000))));
        assertTrue(text.contains("<b>Value:</b></font></td><td>"));
        // The y value 3.7 comes out as 3 in the last cell, and on failure the message shows the
        // full text.
        assertTrue(text.matches("(?s).*<td><font[^>]*>3</font></td></tr></table>"), text);
    }
}
