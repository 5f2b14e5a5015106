/*
 * Checks that the printing controller of a resource data chart builds a document whose data window
 * spans the chart's visible time on x and its y range. Changing the document's start or duration
 * moves or resizes that window.
 */
package ilog.views.schedule.print;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.chart.IlvDataWindow;
import ilog.views.gantt.IlvDuration;
import ilog.views.schedule.IlvResourceDataChart;

import java.util.Date;

import org.junit.jupiter.api.Test;

class ResourceDataChartPrintingTest {
    @Test
    void controllerBuildsTheDocumentForTheVisibleTimeRange() {
        IlvResourceDataChart chart = new IlvResourceDataChart();
        chart.getChartArea().getChart().setYRange(0, 5);
        chart.setVisibleTime(new Date(1000));
        chart.setVisibleDuration(IlvDuration.ONE_HOUR);
        IlvResourceDataChartPrintableDocument doc = (IlvResourceDataChartPrintableDocument)
            new IlvResourceDataChartPrintingController(chart).getDocument();
        // Visible time 1000 ms plus one hour (3600000 ms) gives x from 1000 to 3601000, and the
        // chart supplies y from 0 to 5.
        assertEquals(new IlvDataWindow(1000, 1000 + 3600000, 0, 5), doc.getDataWindow());
        doc.setStart(new Date(5000));
        // Setting the start keeps the one-hour length.
        assertEquals(new IlvDataWindow(5000, 5000 + 3600000, 0, 5), doc.getDataWindow());
        doc.setDuration(new IlvDuration(60000));
        // A 60000 ms duration starting at 5000 ends at 65000.
        assertEquals(new IlvDataWindow(5000, 65000, 0, 5), doc.getDataWindow());
    }
}
