package ilog.views.gantt.print;

import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.util.print.IlvPrintableComponent;
import ilog.views.util.print.IlvUnit;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.Date;

/**
 * This object is designed to represent a section of the gantt sheet in the
 * printable area of a page.
 */
public class IlvPrintableGanttSheet extends IlvPrintableComponent
{
    /**
     * Maps sheet coordinates (time units on x, sheet pixels on y) to points in the printable area.
     */
    private IlvTransformer transformer;
    private IlvGanttSheet   sheet;
    private Date            start;
    private IlvDuration     duration;
    private float startY, endY;

    /**
     * Constructs a <code>IlvPrintableGanttSheet</code>.
     * @param sheet the sheet backup object.
     * @param printableArea the area to print the sheet
     * @param start the starting time.
     * @param duration the duration of the time frame to print
     * @param firstRow the index of the first row to print
     * @param lastRow the index of the last row to print
     */
    public IlvPrintableGanttSheet(IlvGanttSheet sheet,
                                  IlvUnit.Rectangle printableArea,
                                  Date start,
                                  IlvDuration duration,
                                  int firstRow, int lastRow) {
        // Prints from the top of firstRow to the bottom of lastRow, both included. A call with two
        // int arguments selects this constructor, so a y zoom must be passed as a double.
        this(sheet, printableArea, start, duration,
             sheet.getVisibleGanttRowAt(firstRow).getTop(),
             sheet.getVisibleGanttRowAt(lastRow).getBottom());
    }

    /**
     * Constructs an <code>IlvPrintableGanttSheet</code>.
     * @param sheet the sheet backup object.
     * @param printableArea the area to print the sheet
     * @param start the starting time.
     * @param duration the duration of the time frame to print
     * @param y the index of the first row to print
     * @param zoom the zoom applied in the y direction
     */
    public IlvPrintableGanttSheet(IlvGanttSheet sheet,
                                  IlvUnit.Rectangle printableArea,
                                  Date start,
                                  IlvDuration duration,
                                  int y, double zoom) {
        super(sheet, printableArea);
        this.sheet = sheet;
        this.start = start;
        this.duration = duration;
        // A first row beyond the visible rows falls back to y 0.
        if (y < sheet.getVisibleGanttRowCount())
            startY = sheet.getVisibleGanttRowAt(y).getTop();
        else
            startY = 0;

        IlvTimeConverter tc = sheet.getTimeConverter();
        // The width in points is truncated to an int before the zoom is computed.
        double xZoom = TransformerUtil.ComputeZoomFactor(start, duration,
                                                         (int)printableArea.getWidthAs(IlvUnit.POINTS), tc);
        // The y zoom is used as given instead of fitting a row range, and endY stays 0 on this
        // path.
        double yZoom = zoom;
        double xTrans =
            TransformerUtil.ComputeTranslation(start,
                                               (int)printableArea.getXAs(IlvUnit.POINTS), xZoom, tc);
        double yTrans =
            TransformerUtil.ComputeTranslation(startY,
                                               (int)printableArea.getYAs(IlvUnit.POINTS), yZoom);

        // The off-diagonal terms are 0, so the sheet is only scaled and translated, never rotated
        // or sheared.
        transformer = new IlvTransformer(xZoom, 0, 0, yZoom, xTrans, yTrans);
    }

    /**
     * Constructs an <code>IlvPrintableGanttSheet</code>.
     * @param sheet the sheet backup object.
     * @param printableArea the area to print the sheet
     * @param start the starting time.
     * @param duration the duration of the time interval to print
     * @param startY the starting position in the y direction.
     * @param endY the ending position in the y direction.
     */
    public IlvPrintableGanttSheet(IlvGanttSheet sheet,
                                  IlvUnit.Rectangle printableArea,
                                  Date start,
                                  IlvDuration duration,
                                  float startY, float endY) {
        super(sheet, printableArea);
        this.sheet = sheet;
        this.start = start;
        this.duration = duration;
        this.startY = startY;
        this.endY = endY;
        computeTransform();
    }

    private void computeTransform() {
        IlvTimeConverter tc = sheet.getTimeConverter();
        IlvUnit.Rectangle r = getPrintableArea();
        double xZoom = TransformerUtil.ComputeZoomFactor(start, duration,
                                                         (int)r.getWidthAs(IlvUnit.POINTS), tc);
        // Stretches the range from startY to endY over the whole area height.
        double yZoom = TransformerUtil.ComputeZoomFactor(startY, endY,
                                                         (int)r.getHeightAs(IlvUnit.POINTS));
        double xTrans =
            TransformerUtil.ComputeTranslation(start,
                                               (int)r.getXAs(IlvUnit.POINTS), xZoom, tc);
        double yTrans =
            TransformerUtil.ComputeTranslation(startY,
                                               (int)r.getYAs(IlvUnit.POINTS), yZoom);

        transformer = new IlvTransformer(xZoom, 0, 0, yZoom, xTrans, yTrans);
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	throws PrinterException{
	IlvUnit.Rectangle r = getPrintableArea();
        // The area is truncated to whole points before it is handed to the sheet.
        Rectangle r2 = new Rectangle((int)r.getXAs(IlvUnit.POINTS),
                                     (int)r.getYAs(IlvUnit.POINTS),
                                     (int)r.getWidthAs(IlvUnit.POINTS),
                                     (int)r.getHeightAs(IlvUnit.POINTS));
        sheet.
            print(g, r2, transformer);
	// Always reports PAGE_EXISTS, whatever pageIndex is. Which pages exist is decided by the
	// document.
	return PAGE_EXISTS;
    }
}
