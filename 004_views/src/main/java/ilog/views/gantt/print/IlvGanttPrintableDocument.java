package ilog.views.gantt.print;

import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvTimeInterval;
import ilog.views.gantt.IlvTimeUtil;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.gantt.swing.IlvJTable;
import ilog.views.util.print.IlvFlow;
import ilog.views.util.print.IlvPage;
import ilog.views.util.print.IlvPrintableDocument;
import ilog.views.util.print.IlvPrintableRectangle;
import ilog.views.util.print.IlvPrintableTable;
import ilog.views.util.print.IlvPrintableTableHeader;
import ilog.views.util.print.IlvUnit;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.JTableHeader;

/**
 * A printable document that lays a hierarchy chart out as bands of rows. Each band is split
 * horizontally into pagesPerBand pages that cover consecutive time intervals between start and
 * end, and the table on the left takes dividerPosition of the printable width.
 */
public class IlvGanttPrintableDocument extends IlvPrintableDocument
{
    /**
     * Margins in points inside the imageable area, subtracted on every side before scaling.
     */
    private static final Insets defaultMargins = new Insets(1, 1, 1, 1);

    private IlvHierarchyChart chart;
    private double dividerPosition;
    private int tableColumnCount;
    private int pagesPerBand;

    private Insets margins = defaultMargins;
    /**
     * Recomputed by every createPages call from the table width and the divider, and not kept
     * across serialization.
     */
    private transient double scale;
    private Date start;
    private Date end;
    private boolean repeatTable;

    /**
     * One interval per page of a band, so the array is always pagesPerBand long. It is rebuilt
     * whenever a property that affects it changes.
     */
    private IlvTimeInterval[] timeIntervals;

    /**
     * Creates a new printable document.
     * @param name the name of the document
     * @param chart the chart to print
     * @param tableColumnCount the number of table columns to print
     * @param repeatTable the table must be repeated on all pages that belong
     * to the same band if repeatTable is <code>true</code>.
     * @param dividerPosition the position of the divider line between the
     * table and the chart
     * @param pagesPerBand the number of pages required to display a band of
     * rows.
     * @param pageFormat the page format used to print the document
     */
    public IlvGanttPrintableDocument(String name,
                                     IlvHierarchyChart chart,
                                     int tableColumnCount,
                                     boolean repeatTable,
                                     double dividerPosition,
                                     int pagesPerBand,
                                     PageFormat pageFormat) {
        // Without explicit dates, the time frame is the window currently visible in the chart.
        this(name, chart, tableColumnCount, repeatTable, dividerPosition, pagesPerBand,
             chart.getVisibleTime(),
             IlvTimeUtil.add(chart.getVisibleTime(), chart.getVisibleDuration()),
             pageFormat);
    }

    /**
     * Creates a new printable document.
     * @param name the name of the document
     * @param chart the chart to print
     * @param tableColumnCount the number of table columns to print
     * @param repeatTable the table must be repeated on all pages that belong
     * to the same band if repeatTable is <code>true</code>.
     * @param dividerPosition the position of the divider line between the
     * table and the chart
     * @param pagesPerBand the number of pages required to display a band of
     * rows.
     * @param pageFormat the page format used to print the document
     */
    public IlvGanttPrintableDocument(String name,
                                     IlvHierarchyChart chart,
                                     int tableColumnCount,
                                     boolean repeatTable,
                                     double dividerPosition,
                                     int pagesPerBand,
                                     Date start, Date end,
                                     PageFormat pageFormat) {
        super(name, pageFormat);
        if (chart == null)
            throw new IllegalArgumentException("chart must not be null");
        if (start == null)
            throw new IllegalArgumentException("start must not be null");
        if (end == null)
            throw new IllegalArgumentException("end must not be null");
        // Equal dates are rejected as well, so the frame always has a non-zero length here.
        if (!start.before(end))
            throw new IllegalArgumentException("start date must be before end date.");
        if (dividerPosition < 0 || dividerPosition > 1)
            throw new IllegalArgumentException("divider must be between 0 and 1");
        // Checked against the column count of the chart table at this moment.
        if (tableColumnCount > chart.getTable().getColumnCount())
            throw new IllegalArgumentException("Too many columns specified.");
        if (tableColumnCount < 0)
            throw new IllegalArgumentException("Columns must be >= 0.");
        if (pagesPerBand <= 0)
            throw new IllegalArgumentException("The number of pages must be greater than 0");

        this.chart = chart;
        this.start = start;
        this.end = end;
        this.dividerPosition = dividerPosition;
        this.tableColumnCount = tableColumnCount;
        this.repeatTable = repeatTable;
        this.pagesPerBand = pagesPerBand;

        // Compute the time intervals.
        computeTimeIntervals();

        // Intervals must be recomputed before pages are invalidated, because createPages reads
        // timeIntervals. Header, footer, page format and page order only change the layout, so
        // they only invalidate pages.
        addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e) {
                String name = e.getPropertyName();
                if (name.equals("dividerPosition") ||
                    name.equals("pagesPerBand") ||
                    name.equals("start")   || name.equals("end") ||
                    name.equals("repeatTable") ||
                    name.equals("tableColumnCount"))
                    computeTimeIntervals();

                if (name.equals("header") ||
                    name.equals("footer") ||
                    name.equals("pageFormat") ||
                    name.equals("pageOrder") ||
                    name.equals("dividerPosition") ||
                    name.equals("pagesPerBand") ||
                    name.equals("start") || name.equals("end") ||
                    name.equals("repeatTable") ||
                    name.equals("tableColumnCount"))
                    invalidatePages();
            }
        });
    }

    /**
     * Returns the chart associated with this document.
     */
    public IlvHierarchyChart getChart() {
        return this.chart;
    }

    /**
     * Returns the first date to be printed.
     */
    public Date getStart() {
        return this.start;
    }

    /**
     * Sets the date that starts the time frame to print.
     */
    public void setStart(Date start) {
        if (start == null)
            throw new IllegalArgumentException("start must not be null");
        // Setting an equal date fires no event and leaves intervals and pages as they are.
        if (!this.start.equals(start)) {
            Date old = this.start;
            this.start = start;
            firePropertyChange("start", old, this.start);
        }
    }

    /**
     * Returns the last date to be printed.
     */
    public Date getEnd() {
        return this.end;
    }

    /**
     * Sets the date that ends the time frame to print.
     */
    public void setEnd(Date end) {
        if (end == null)
            throw new IllegalArgumentException("end must not be null");
        if (!this.end.equals(end)) {
            Date old = this.end;
            this.end = end;
            firePropertyChange("end", old, this.end);
        }
    }

    /**
     * Indicates whether the table must be printed on all pages, or only
     * once for a given band. A band is the time frame (start, end) of the
     * pages required to display the chart horizontally at a given
     * scroll position.
     */
    public boolean getRepeatTable() {
        return repeatTable;
    }

    /**
     * Sets whether the table must be repeated.
     */
    public void setRepeatTable(boolean flag) {
        if (repeatTable != flag) {
            boolean old = repeatTable;
            repeatTable = flag;
            firePropertyChange("repeatTable",
                               new Boolean(old), new Boolean(repeatTable));
        }
    }

    /**
     * Returns the number of table columns to print.
     */
    public int getTableColumnCount() {
        return this.tableColumnCount;
    }

    /**
     * Sets the number of table columns to print.
     */
    public void setTableColumnCount(int count) {
        if (this.tableColumnCount != count) {
            // The range is checked only when the value changes.
            if (count > chart.getTable().getColumnCount())
                throw new IllegalArgumentException("Too many columns specified.");
            if (count < 0)
                throw new IllegalArgumentException("Columns must be >= 0.");
            int old = this.tableColumnCount;
            this.tableColumnCount = count;
            firePropertyChange("tableColumnCount",
                               new Integer(old), new Integer(count));
        }
    }

    /**
     * Returns the position of the divider line.
     */
    public double getDividerPosition() {
        return this.dividerPosition;
    }

    /**
     * Sets the position of the divider line.
     */
    public void setDividerPosition(double position) {
        if (this.dividerPosition != position) {
            if (position < 0 || position > 1)
                throw new IllegalArgumentException("divider must be between 0 and 1");
            double old = this.dividerPosition;
            this.dividerPosition = position;
            firePropertyChange("dividerPosition",
                               new Double(old), new Double(dividerPosition));
        }
    }

    /**
     * Returns the number of pages to print in the x-axis direction.
     */
    public int getPagesPerBand() {
        return pagesPerBand;
    }

    /**
     * Sets the number of pages to print in the x-axis direction.
     */
    public void setPagesPerBand(int pages) {
        if (pagesPerBand != pages) {
            if (pages <= 0)
                throw new IllegalArgumentException("The number of pages must be greater than 0");

            int old = pagesPerBand;
            pagesPerBand = pages;
            firePropertyChange("pagesPerBand",
                               new Integer(old), new Integer(pagesPerBand));
        }
    }

    /**
     * Returns the array of pages associated with this document.
     */
    protected IlvPage[] createPages() {
        // Builds the pages band by band. Rows are grouped until the next row no longer fits the
        // sheet height, and each group yields pagesPerBand pages. Returns an empty array when the
        // chart has no visible rows.
        IlvUnit.Rectangle imageableBounds = getImageableBounds();
        JTableHeader tableHeader = chart.getTable().getTableHeader();
        IlvJTable table = chart.getTable();
        IlvGanttSheet ganttSheet = chart.getGanttSheet();
        IlvTimeScale timeScale = chart.getTimeScale();

        int tableWidth = computeTableWidth();
        int tableHeaderHeight = tableHeader.getHeight();
        // A header that has not been laid out yet reports height 0, so its preferred height is
        // used instead.
        if (tableHeaderHeight == 0)
            tableHeaderHeight = tableHeader.getPreferredSize().height;

        double width = imageableBounds.getWidthAs(IlvUnit.POINTS) - margins.left - margins.right;
        double height = imageableBounds.getHeightAs(IlvUnit.POINTS) - margins.top - margins.bottom;
        // The scale makes the table fill dividerPosition of the printable width. Example: a width
        // of 720 points, a divider of 0.5 and a table of 400 pixels give scale 0.9. With no table
        // columns or a divider at 0 the chart is printed at scale 1.
        if (tableWidth == 0 || dividerPosition == 0)
            scale = 1.0;
        else
            scale = width * dividerPosition / (double)tableWidth;
        // Sizes and positions below are in unscaled chart units, because each page applies scale
        // when drawn. With scale 0.9, 720 points become 800 units.
        double pageWidth = width / scale;
        double pageHeight = height / scale;
        // The origin is divided as well, so that after scaling it lands on the margin corner.
        double x = (margins.left + imageableBounds.getXAs(IlvUnit.POINTS)) / scale;
        double y = (margins.top + imageableBounds.getYAs(IlvUnit.POINTS)) / scale;
        double tableY = y + tableHeaderHeight;
        double ganttSheetY = tableY;
        double ganttSheetHeight = pageHeight - tableHeaderHeight;
        double ganttSheetX = x + tableWidth;
        double ganttSheetWidth = pageWidth - tableWidth;
        IlvUnit.Rectangle tableHeaderRect =
            new IlvUnit.Rectangle(x, y, tableWidth, tableHeaderHeight, IlvUnit.POINTS);
        IlvUnit.Rectangle timeScaleHeaderRect =
            new IlvUnit.Rectangle(ganttSheetX, y, ganttSheetWidth, tableHeaderHeight,
                                  IlvUnit.POINTS);
        IlvUnit.Rectangle tableRect =
            new IlvUnit.Rectangle(x, tableY, tableWidth, ganttSheetHeight, IlvUnit.POINTS);
        IlvUnit.Rectangle ganttSheetRect =
            new IlvUnit.Rectangle(ganttSheetX, ganttSheetY, ganttSheetWidth,
                                  ganttSheetHeight, IlvUnit.POINTS);
        IlvUnit.Rectangle pageRect =
            new IlvUnit.Rectangle(x, y, pageWidth, pageHeight, IlvUnit.POINTS);
        // These two span the whole page width and are used on pages of a band that do not show the
        // table.
        IlvUnit.Rectangle repeatedTableHeaderRect =
            new IlvUnit.Rectangle(x, y, pageWidth, tableHeaderHeight, IlvUnit.POINTS);
        IlvUnit.Rectangle repeatedTableRect =
            new IlvUnit.Rectangle(x, ganttSheetY, pageWidth, ganttSheetHeight,
                                  IlvUnit.POINTS);

        int rowCount = chart.getVisibleRowCount();
        if (rowCount == 0) // Nothing to print
            return new IlvPage[0];

        // The idea here is to group rows together in a chunk that fits on the page.
        // We get the number of pages necessary to hold those rows for this band.
        // The page family is then built accordingly.
        ArrayList pageList = new ArrayList();
        // i is advanced by the inner loop, not by the for statement. The first row of a band is
        // always taken even if it is taller than the sheet, so each pass consumes at least one
        // row.
        for (int i=0; i<rowCount;)
        {
            int rowIndex = i;
            int rowHeight = chart.getRowHeight(chart.getVisibleRow(i));
	    double rowCountdown = ganttSheetHeight;
	    while (++i<rowCount)
	    {
		int additionalHeight = chart.getRowHeight(chart.getVisibleRow(i));
		// rowHeight holds the height of the rows already taken, so the next row is added only if
		// the total still fits.
		if (rowHeight + additionalHeight > rowCountdown) // Does not fit.
		    break;
                rowHeight += additionalHeight;
	    }

            // The table and sheet areas are cut to the band's rows so the last band does not print
            // empty space below them.
            tableRect.setSize(tableRect.getWidth(), rowHeight);
            ganttSheetRect.setSize(ganttSheetRect.getWidth(), rowHeight);
            repeatedTableRect.setSize(repeatedTableRect.getWidth(), rowHeight);

            // Now create the pages for this band.
            for (int j=0; j<pagesPerBand; ++j) {
                IlvPage page = new IlvScaledPrintablePage(scale, scale);
                Date start = timeIntervals[j].getStart();
                IlvDuration duration = timeIntervals[j].getDuration();

                // The table is printed on the first page of each band, or on every page when
                // repeatTable is true.
                if (repeatTable || j == 0) {
                    // With no table columns the table width is 0, so only the time scale and the
                    // sheet are added, and they then start at the left margin.
                    if (tableRect.getWidth() > 0) {
                        page.addPrintableObject(
                                                new IlvPrintableTableHeader(tableHeader,
                                                                            tableHeaderRect,
                                                                            0, 1.0));
                        page.addPrintableObject(
                                                new IlvPrintableTable(table, tableRect,
                                                                      0, rowIndex, 1.0));
                    }
                    page.addPrintableObject(
                                            new IlvPrintableTimeScale(timeScale, timeScaleHeaderRect, start, duration));
                    // The int and double arguments select the constructor taking a first row and a
                    // y zoom. The zoom is 1.0 because the page already applies the scale.
                    page.addPrintableObject(
                                            new IlvPrintableGanttSheet(ganttSheet, ganttSheetRect,
                                                                       start, duration,
                                                                       rowIndex, 1.0));
                } else {
                    page.addPrintableObject(
                                            new IlvPrintableTimeScale(timeScale, repeatedTableHeaderRect,
                                                                      start, duration));
                    page.addPrintableObject(
                                            new IlvPrintableGanttSheet(ganttSheet, repeatedTableRect,
                                                                       start, duration,
                                                                       rowIndex, 1.0));
                }
                page.addPrintableObject(new IlvPrintableRectangle(pageRect));

                pageList.add(page);
            }
        }

        IlvPage[] pages = new IlvPage[pageList.size()];
        // Page order 0 prints column by column: the first page of every band, then the second page
        // of every band. Example with 3 bands of 2 pages: b0p0, b0p1, b1p0, b1p1, b2p0, b2p1
        // becomes b0p0, b1p0, b2p0, b0p1, b1p1, b2p1. The list length is always a multiple of
        // pagesPerBand.
        if (getPageOrder() == 0) {
            int index = 0;
            int pagesPerBand = this.pagesPerBand;
            int bandsCount = pageList.size() / pagesPerBand;
            for (int i=0; i<pagesPerBand; i++)
                for (int j=0; j<bandsCount; j++)
                    pages[index++] = (IlvPage)pageList.get(j*pagesPerBand + i);
        } else
            pageList.toArray(pages);
        return pages;
    }

    /**
     * pageIndex is the position of the page inside a band, from 0 to pagesPerBand - 1.
     */
    protected Date getStart(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pagesPerBand)
            throw new IllegalArgumentException("Page index must be >=0 and <"+pagesPerBand);
        return timeIntervals[pageIndex].getStart();
    }

    protected IlvDuration getDuration(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pagesPerBand)
            throw new IllegalArgumentException("Page index must be >=0 and <"+pagesPerBand);
        return timeIntervals[pageIndex].getDuration();
    }

    /**
     * Returns the right edge, in table pixels, of the last printed column, taken from the cell
     * rectangle of row 0.
     */
    private int computeTableWidth() {
        if (tableColumnCount == 0)
            return 0;
        Rectangle rect = chart.getTable().getCellRect(0, tableColumnCount-1, false);
        return rect.x + rect.width;
    }

    //
    // Computes the time interval of each page of a band. If the table is
    // printed only on the first page, that page gets a shorter interval.
    //
    private void computeTimeIntervals() {
        // Every page gets the same time span per unit of sheet width. When the table is printed
        // only on the first page, that page leaves (1 - dividerPosition) of its width to the
        // sheet, so the other pages get duration / (pagesPerBand - dividerPosition) and the first
        // page gets the rest. Example: 10 days, 2 pages and a divider of 0.5 give the second page
        // 6.67 days and the first 3.33 days.
        IlvTimeConverter converter = chart.getTimeConverter();
        // With a non-linear converter the split is done in converter units rather than in time, so
        // each page covers the same width on the sheet. The boundaries are then mapped back to
        // dates with getTime.
        if (!converter.isLinear()) { // Non linear case
            double start = converter.getUnits(this.start);
            double end = converter.getUnits(this.end);
            double duration = end - start;
            double intervalDuration = duration;
            if (!repeatTable && tableColumnCount != 0)
                intervalDuration /= (pagesPerBand - dividerPosition);
            else
                intervalDuration /= pagesPerBand;
            double firstIntervalDuration = duration -
                intervalDuration*(pagesPerBand - 1);
            Date intervalStart = this.start;
            double curIntervalStart = start;

            timeIntervals = new IlvTimeInterval[pagesPerBand];
            for (int i=0; i<pagesPerBand; i++) {
                Date intervalEnd;
                double curIntervalEnd;
                // The last interval ends exactly at end, so rounding in the unit conversion cannot
                // shift the final boundary.
                if (i == pagesPerBand - 1) {
                    curIntervalEnd = end;
                    intervalEnd = this.end;
                } else {
                    curIntervalEnd = curIntervalStart +
                        ((i == 0)? firstIntervalDuration:intervalDuration);
                    intervalEnd = converter.getTime(curIntervalEnd);
                }
                timeIntervals[i] =
                    new IlvTimeInterval(intervalStart, intervalEnd);
                intervalStart = intervalEnd;
                curIntervalStart = curIntervalEnd;
            }
        } else { // Linear case
            // The linear case splits in milliseconds. Integer division truncates, and
            // firstIntervalDuration takes what the truncated intervals leave, so the intervals
            // always sum to the full duration. Example: 10 ms over 3 pages gives 4, 3 and 3.
            long duration =
                IlvTimeUtil.subtract(end, start).getMillis();
            long intervalDuration = duration;

            if (!repeatTable && tableColumnCount != 0)
                intervalDuration = (long)(intervalDuration /
                                          (pagesPerBand - dividerPosition));
            else
                intervalDuration /= pagesPerBand;
            long firstIntervalDuration =
                duration - intervalDuration*(pagesPerBand - 1);
            Date intervalStart = this.start;
            IlvDuration niDuration = null;

            timeIntervals = new IlvTimeInterval[pagesPerBand];
            for (int i=0; i<pagesPerBand; i++) {
                if (i == pagesPerBand - 1) {
                    niDuration =
                        IlvTimeUtil.subtract(this.end, intervalStart);
                } else {
                    long s = ((i == 0)?firstIntervalDuration:intervalDuration);
                    niDuration = new IlvDuration(s);
                }
                timeIntervals[i] =
                    new IlvTimeInterval(intervalStart, niDuration);
                intervalStart = niDuration.add(intervalStart);
            }
        }
    }

    /**
     * Not supported by this document; always throws.
     */
    public IlvFlow getFlow() {
        throw new IllegalArgumentException("cannot use the flow of this document.");
    }
}
