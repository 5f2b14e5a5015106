/*
 * Tests Gantt printing: a controller builds a printable document that cuts the chart into bands of
 * rows and pages of time, and places the table either on each band's first page or on every page.
 * A setup dialog writes an edited time window back into a document. The chart used has a project
 * plus twelve two-hour activities, a name column in the table and activity bars. Pages are read
 * back as a short text, and one page is printed into an image to count bar pixels.
 */
package ilog.views.gantt.print;

import static org.junit.jupiter.api.Assertions.*;

import ilog.views.gantt.GanttTestModels;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.graphic.renderer.IlvActivityBar;
import ilog.views.gantt.property.IlvActivityNameProperty;
import ilog.views.gantt.swing.IlvConfigurableTableColumn;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvPrintableObject;
import ilog.views.util.print.IlvPrintableTable;
import ilog.views.util.print.IlvUnit;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.text.DateFormat;

import javax.swing.JTextField;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class GanttPrintingTest {
    /**
     * A default PageFormat, that is a portrait US letter page of 612 by 792 points, replaces the
     * controller's landscape format.
     */
    private final PageFormat format = new PageFormat();

    /** A project and 12 activities of 2 hours each, with the activity names as table column. */
    private static IlvGanttChart chart() {
        Object[][] rows = new Object[13][];
        // Activity i runs from hour 2i − 2 to hour 2i of January 1, so the twelve activities fill
        // that day from 0:00 to 24:00 under the project row.
        rows[0] = new Object[] {"P", "Project", GanttTestModels.jan(1, 0), GanttTestModels.jan(2, 0), null};
        for (int i = 1; i < 13; i++)
            rows[i] = new Object[] {"A" + i, "Activity " + i, GanttTestModels.jan(1, 2 * i - 2),
                                    GanttTestModels.jan(1, 2 * i), "P"};
        IlvGanttChart chart = new IlvGanttChart(GanttTestModels.model(new String[0], rows));
        chart.getTable().addColumn(new IlvConfigurableTableColumn("Name", new IlvActivityNameProperty(), "name"));
        // Each activity gets a new bar renderer.
        chart.setActivityRendererFactory(a -> new IlvActivityBar());
        return chart;
    }

    /**
     * One character per page, in page order: T where the page holds a printable table, a dash
     * where it does not.
     */
    private static String tables(IlvPage[] pages) {
        String s = "";
        for (IlvPage page : pages)
            s += page.getPrintableObjects().stream().anyMatch(o -> o instanceof IlvPrintableTable) ? "T" : "-";
        return s;
    }

    @Test
    void controllerDocumentCutsTheChartIntoBandsAndPagesAndPrintsAPage() throws Exception {
        IlvGanttChart chart = chart();
        IlvGanttPrintingController controller = new IlvGanttPrintingController(chart);
        IlvGanttPrintableDocument doc = (IlvGanttPrintableDocument) controller.getDocument();
        assertEquals(PageFormat.LANDSCAPE, doc.getPageFormat().getOrientation());
        // The controller refuses a null document.
        assertThrows(IllegalArgumentException.class, () -> controller.setDocument(null));
        doc.setPageFormat(format);
        // 13 rows make two bands of rows, each of two pages; the table is on each band's first page.
        assertEquals("T-T-", tables(doc.getPages()));
        // Each band's table keeps the height of its own rows, so the two bands print all 13 rows.
        double printed = 0;
        for (IlvPage page : doc.getPages())
            for (IlvPrintableObject o : page.getPrintableObjects())
                if (o instanceof IlvPrintableTable)
                    printed += o.getPrintableArea().getHeightAs(IlvUnit.POINTS);
        assertEquals(13 * chart.getRowHeight(chart.getVisibleRow(0)), printed, 0.01);
        // With page order 0 the pages list both bands' first pages before their second pages, so
        // the two table pages come first.
        doc.setPageOrder(0);
        assertEquals("TT--", tables(doc.getPages()));
        doc.setRepeatTable(true);
        // Repeating the table puts one on each of the four pages.
        assertEquals("TTTT", tables(doc.getPages()));
        // Without a repeated table, the first page of a band leaves room for it and gets less time.
        doc.setRepeatTable(false);
        assertTrue(doc.getDuration(0).getMillis() < doc.getDuration(1).getMillis());

        // The image matches the 612 by 792 point default page, so the first page prints at one
        // pixel per point.
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        doc.getPages()[0].print(img.getGraphics(), format, 0);
        int bars = 0;
        for (int x = 0; x < 612; x++)
            for (int y = 0; y < 792; y++)
                if (img.getRGB(x, y) == 0xff6699cc)
                    bars++;
        assertTrue(bars > 1000, "activity bars are printed: " + bars);
    }

    @Test
    void setupDialogOpensOnTheDocumentAndAppliesALaterWindow() {
        // The test is skipped, not failed, without a display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "the dialog needs a display");
        // The document's current window runs from January 3 to January 4, which the edited window
        // below lies wholly after.
        IlvGanttPrintableDocument doc = new IlvGanttPrintableDocument("plan", chart(), 1, false, 0.5, 2,
            GanttTestModels.jan(3, 0), GanttTestModels.jan(4, 0), format);
        IlvGanttDocumentSetupDialog dialog = (IlvGanttDocumentSetupDialog)
            new IlvGanttPrintingController(doc).createSetupDialog(new Frame(), true, false);
        assertSame(doc, dialog.getDocument());
        assertEquals("Page", dialog.getTabs().getTitleAt(0));
        // A window wholly after the current one: its start comes after the current end.
        Container editor = (Container) dialog.getTabs().getComponentAt(0);
        DateFormat f = DateFormat.getDateTimeInstance();
        ((JTextField) editor.getComponent(0)).setText(f.format(GanttTestModels.jan(9, 0)));
        ((JTextField) editor.getComponent(1)).setText(f.format(GanttTestModels.jan(12, 0)));
        // Applying the dialog writes both parsed times into the document.
        dialog.setUpDocument();
        assertEquals(GanttTestModels.jan(9, 0), doc.getStart());
        assertEquals(GanttTestModels.jan(12, 0), doc.getEnd());
        // The dialog is disposed so its window does not outlive the test.
        dialog.dispose();
    }
}
