/*
 * Checks that an axis value is read as milliseconds since the epoch and printed with the given
 * date format.
 */
package ilog.views.schedule.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class IlvDateValueFormatTest {

    @Test
    void formatsAnAxisValueAsADate() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 90000000 ms is 25 hours, that is one day and one hour past the epoch in UTC.
        assertEquals("1970-01-02 01:00", new IlvDateValueFormat(f).formatValue(90000000.0));
    }
}
