package ilog.views.gantt.graphic;

import ilog.views.IlvApplyObject;
import ilog.views.IlvGraphic;
import ilog.views.IlvIndexedSet;
import ilog.views.IlvManagerLayer;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.IlvRowRange;
import ilog.views.internal.IlvBoundingBoxCache;
import ilog.views.util.collections.IlvCompositeIterator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

class IlvActivityGraphicLayer

        extends IlvManagerLayer {

    static final String CLASS_NAME = IlvActivityGraphicLayer.class.getName();

    private ArrayList<IlvGanttRow> visibleRows =
            new ArrayList<IlvGanttRow>();

    private HashSet<IlvGanttRow> hiddenRows =
            new HashSet<IlvGanttRow>();

    private HashMap<Object, IlvGanttRow> rowsByIdentifier =
            new HashMap<Object, IlvGanttRow>();

    private boolean rowsKeyedByActivity = false;

    private float top = 0;

    private int rowHeight = 20;

    private IlvBoundingBoxCache horizontalBoundsCache;

    private IlvBoundingBoxCache verticalBoundsCache;

    private boolean rowPositionsValid = false;

    private IlvTimeConverter timeConverter;

    private IlvActivityLayout activityLayout = new IlvActivitySimpleLayout();

    /**
     * Flag to indicate whether activity rows can or can not move vertically.
     * The default value is "true".
     */
    public boolean isVerticalMovementAllowed = true;

    /**
     * Whether mapping operations go through all visible rows instead of only
     * the rows within the requested area.
     */
    private boolean scanAllRows = false;

    public IlvActivityGraphicLayer(IlvTimeConverter timeConverter) {
        this.horizontalBoundsCache = new IlvBoundingBoxCache(5);
        this.verticalBoundsCache = new IlvBoundingBoxCache(5);
        // disable quadtree
        super.setQuadtreeEnabled(false);
        setTimeConverter(timeConverter);
    }

    @Override
    public void addObject(IlvGraphic obj) {
        if (!(obj instanceof IlvActivityGraphic))
            throw new IllegalArgumentException("IlvActivityGraphic expected: "
                                               + obj);
        // The graphic's row must already be a member of this layer before the graphic is added.
        checkRowMember(((IlvActivityGraphic) obj).getGanttRow());
        super.addObject(obj);
    }

    @Override
    public void removeObject(IlvGraphic obj) {
        if (!(obj instanceof IlvActivityGraphic))
            throw new IllegalArgumentException("IlvActivityGraphic expected: "
                                               + obj);
        // A graphic whose row is already null is rejected, so the graphic must leave this layer
        // while it still has a row.
        if (((IlvActivityGraphic) obj).getGanttRow() == null)
            throw new IllegalStateException("Graphic must be removed from layer before it is removed from row");
        super.removeObject(obj);
    }

    /**
     * Returns the activity graphic of the row at the point <code>pt</code>
     * that contains this point.
     * @param pt The point where the hit detection is carried out.
     * @param orig The point passed on to the row.
     * @param tf The current transform to use (between the model and the window
     * coordinates).
     * @return The object found at the specified location, or <code>null</code>.
     */
    public IlvGraphic getObject(IlvPoint pt, IlvPoint orig, IlvTransformer tf) {
        // Only pt.y selects the row; null when y falls in no visible row.
        IlvGanttRow row = rowAt(pt.y);
        if (row != null) {
            return row.getActivityGraphic(pt, orig, tf);
        } else {
            return null;
        }
    }

    @Override
    public void mapInside(IlvRect rect, IlvRect grabbedRect,
                          IlvApplyObject f,
                          Object arg,
                          IlvTransformer tf) {
        Logger.getLogger(CLASS_NAME).log(Level.FINE, "mapInside: {0}", f);
        // The constructor disables the quadtree, so unless it is enabled again the loop over
        // visible rows is used. Hidden rows are never visited by the row loops.
        if (isScanAllRows()) {
            if (isQuadtreeEnabled())
                super.mapInside(rect, grabbedRect, f, arg, tf);
            else {
                int n = visibleRows.size();
                for (int i = 0; i < n; i++) {
                    visibleRows.get(i).a(rect, grabbedRect, f, arg, tf);
                }
            }
        } else {
            // Only the visible rows the rectangle spans vertically are asked to map.
            IlvRowRange rowRange = rowRange(rect);
            if (rowRange.isEmpty()) {
                return;
            }
            int nb = rowRange.getLast();
            for (int i = rowRange.getFirst(); i <= nb; i++) {
                IlvGanttRow row = visibleRows.get(i);
                row.a(rect, grabbedRect, f, arg, tf);
            }
        }
    }

    @Override
    public void mapIntersects(IlvRect rect, IlvRect grabbedRect,
                              IlvApplyObject f, Object arg,
                              IlvTransformer tf) {
        Logger.getLogger(CLASS_NAME).log(Level.FINE, "mapIntersects: {0}", f);
        if (isScanAllRows()) {
            if (isQuadtreeEnabled())
                super.mapIntersects(rect, grabbedRect, f, arg, tf);
            else {
                int n = visibleRows.size();
                for (int i = 0; i < n; i++) {
                    visibleRows.get(i).b(rect, grabbedRect, f, arg, tf);
                }
            }
        } else {
            IlvRowRange rowRange = rowRange(rect);
            if (rowRange.isEmpty()) {
                return;
            }
            int nb = rowRange.getLast();
            for (int i = rowRange.getFirst(); i <= nb; i++) {
                IlvGanttRow row = visibleRows.get(i);
                row.b(rect, grabbedRect, f, arg, tf);
            }
        }
    }

    @Override
    public IlvRect computeBBox(IlvTransformer tf) {
        Logger.getLogger(CLASS_NAME).log(Level.FINE, "computeBBox");
        // A hidden layer reports an empty box, whatever its rows contain.
        if (!isVisible()) {
            return new IlvRect();
        }
        IlvRect rect = getVerticalBounds(tf);
        IlvRect horizontalBounds = getHorizontalBounds(tf);
        rect.x = horizontalBounds.x;
        rect.width = horizontalBounds.width;
        return rect;
    }

    IlvGanttSheet.Grapher getGrapher() {
        // The cast fails with ClassCastException if the manager is not a Grapher; a null manager
        // gives null.
        return (IlvGanttSheet.Grapher) getManager();
    }

    private IlvGanttSheet getSheet() {
        IlvGanttSheet.Grapher grapher = getGrapher();
        return grapher == null ? null : grapher.getGanttSheet();
    }

    private IlvTransformer getViewTransformer() {
        IlvManagerView view = getSheet();
        // Null when no sheet is attached; the bounds caches then use a null transformer.
        return view == null ? null : view.getTransformer();
    }

    // CONFIGURATION

    public IlvTimeConverter getTimeConverter() {
        return timeConverter;
    }

    public void setTimeConverter(IlvTimeConverter timeConverter) {
        this.timeConverter = timeConverter;
        initRedraw(true);
        // Applies to hidden rows too; the finally block keeps redrawViews paired with initRedraw
        // if a row throws.
        try {
            for (Iterator it = rowIterator(); it.hasNext();) {
                IlvGanttRow row = (IlvGanttRow) it.next();
                row.f();
            }
        } finally {
            redrawViews();
        }
    }

    public IlvActivityLayout getActivityLayout() {
        return activityLayout;
    }

    public void setActivityLayout(IlvActivityLayout activityLayout) {
        this.activityLayout = activityLayout;
        initRedraw(true);
        try {
            for (int i = 0, n = visibleRows.size(); i < n; i++) {
                IlvGanttRow row = visibleRows.get(i);
                if (row.j()) {
                    row.f();
                }
            }
        } finally {
            redrawViews();
        }
        // Hidden rows are updated after the redraw, since they are not drawn.
        for (Iterator it = hiddenRows.iterator(); it.hasNext();) {
            IlvGanttRow row = (IlvGanttRow) it.next();
            if (row.j()) {
                row.f();
            }
        }
    }

    // ROW ACCESS

    private void checkRowUnattached(IlvGanttRow row) {
        if (row == null)
            throw new IllegalArgumentException("Row cannot be null");
        if (row.a() != null)
            throw new IllegalArgumentException("Row already belongs to a layer");
    }

    private void checkRowMember(IlvGanttRow row) {
        if (row == null)
            throw new IllegalArgumentException("Row cannot be null");
        if (row.a() != this)
            throw new IllegalArgumentException("Row is not a member of this layer");
    }

    /**
     * Adds a row to this layer.
     * @param row The row to add.
     */
    public void addGanttRow(IlvGanttRow row) {
        // Appends after the last visible row; the row's own visibility decides which collection it
        // joins.
        insertGanttRow(row, row.isVisible(), getVisibleGanttRowCount());
    }

    public void insertGanttRow(IlvGanttRow row, boolean visible, int index) {
        checkRowUnattached(row);
        row.a(visible);
        row.a(this);
        Object id = row.getIdentifier();
        // Stays true only while every row inserted so far has an IlvActivity identifier;
        // getRowCount() is read before this row joins either collection, so inserting into an
        // empty layer recomputes it from this row alone. Removing rows never sets it back to true;
        // only a later insert into an empty layer does.
        rowsKeyedByActivity = (rowsKeyedByActivity || getRowCount() == 0) && id instanceof IlvActivity;
        // An identifier already present is replaced by this row; removing either row later removes
        // the key.
        rowsByIdentifier.put(id, row);
        row.d();
        if (visible) {
            initRedraw(true);
            try {
                // The index counts visible rows only; for a hidden row it is not used and the row
                // goes into an unordered set.
                visibleRows.add(index, row);
                invalidateRowPositions();
                // Extends cached horizontal bounds with the new row instead of recomputing them.
                updateHorizontalBounds(row, getViewTransformer());
            } finally {
                redrawViews();
            }
        } else {
            hiddenRows.add(row);
        }
    }

    public void insertGanttRow(IlvGanttRow row, int index) {
        insertGanttRow(row, true, index);
    }

    /**
     * Removes the specified row from this layer.
     * @param row The row to remove.
     */
    public void removeGanttRow(IlvGanttRow row) {
        checkRowMember(row);

        Object id = row.getIdentifier();
        rowsByIdentifier.remove(id);
        boolean visible = row.isVisible();
        // initRedraw is called only for a visible row, matching the redrawViews in the finally
        // block.
        if (visible) {
            initRedraw(true);
        }
        try {
            if (visible) {
                visibleRows.remove(row);
                invalidateRowPositions();
                // The cached union cannot be shrunk by one row, so it is dropped and recomputed on
                // next use.
                invalidateHorizontalBounds();
            } else {
                hiddenRows.remove(row);
            }
            row.a((IlvActivityGraphicLayer) null);
            row.e();
        } finally {
            if (visible) {
                redrawViews();
            }
        }
    }

    /**
     * Removes any row currently in this layer.
     */
    public void removeAllGanttRows() {
        initRedraw(true);
        try {

            rowsByIdentifier = new HashMap<Object, IlvGanttRow>();
            int nbGraphicsInLayer = getCardinal();
            int nbGraphicsInRows = 0;
            while (!visibleRows.isEmpty()) {
                IlvGanttRow row = visibleRows.get(0);
                nbGraphicsInRows += row.getActivityGraphicCount();
                visibleRows.remove(row);
                row.a((IlvActivityGraphicLayer) null);
            }
            // Iterates over a copy because rows are removed from hiddenRows inside the loop.
            for (Iterator it = ((HashSet<IlvGanttRow>) hiddenRows.clone()).iterator(); it.hasNext();) {
                IlvGanttRow row = (IlvGanttRow) it.next();
                nbGraphicsInRows += row.getActivityGraphicCount();
                hiddenRows.remove(row);
                row.a((IlvActivityGraphicLayer) null);
            }
            // This check runs after every row has been detached and the identifier map cleared. If
            // it throws, the rows stay detached and the layer's graphics are not deleted.
            if (nbGraphicsInLayer != nbGraphicsInRows) {
                throw new IllegalStateException("Layer has " + nbGraphicsInLayer + " graphics and rows have " + nbGraphicsInRows + " graphics");
            }

            getManager().deleteAll(getIndex(), false);
            invalidateRowPositions();
            invalidateHorizontalBounds();
        } finally {
            redrawViews();
        }
    }

    /**
     * Moves the specified row to another position among the visible rows.
     * A hidden row is shown at that position.
     *
     * @param row The specified activity row.
     * @param index The index to move the row to.
     */
    public void moveGanttRow(IlvGanttRow row, int index) {
        checkRowMember(row);
        if (row.isVisible()) {
            int i = visibleRows.indexOf(row);
            if (index == i) {
                return;
            }
            initRedraw(true);
            try {
                // The target index applies after the row is taken out: in a list of five, a row at
                // 2 moved to index 4 ends up last.
                visibleRows.remove(i);
                visibleRows.add(index, row);
                invalidateRowPositions();
            } finally {
                redrawViews();
            }
        } else {
            showGanttRow(row, index);
        }
    }

    /**
     * Hides the specified Gantt row.
     * @param row activity graphic row
     */
    public void hideGanttRow(IlvGanttRow row) {
        checkRowMember(row);

        if (!row.isVisible()) {
            return;
        }
        initRedraw(true);
        try {
            row.a(false);
            visibleRows.remove(row);
            hiddenRows.add(row);

            invalidateRowPositions();
            // A hidden row no longer counts toward the horizontal extent, so the union is dropped.
            invalidateHorizontalBounds();
        } finally {
            redrawViews();
        }
    }

    /**
     * Marks the Gantt row as visible and inserts it at the specified position
     * in the list of visible rows.
     * @param row activity graphic row
     * @param index Index the row will be moved to.
     */
    public void showGanttRow(IlvGanttRow row, int index) {
        checkRowMember(row);

        if (row.isVisible()) {
            return;
        }
        initRedraw(true);
        try {
            row.a(true);
            hiddenRows.remove(row);
            visibleRows.add(index, row);

            invalidateRowPositions();
            updateHorizontalBounds(row, getViewTransformer());
        } finally {
            redrawViews();
        }
    }

    int getRowCount() {
        return visibleRows.size() + hiddenRows.size();
    }

    Iterator<IlvGanttRow> rowIterator() {
        // Visible rows come first, in display order, then hidden rows in no defined order.
        List<Iterator> l = new ArrayList<Iterator>(2);
        l.add(visibleRows.iterator());
        l.add(hiddenRows.iterator());
        return new IlvCompositeIterator(l);
    }

    /**
     * Returns the Gantt row with the specified identifier.
     * @param identifier The identifier to use to search for the Gantt row.
     * @return The Gantt row for the specified identifier.
     */
    public IlvGanttRow getGanttRowByIdentifier(Object identifier) {
        return rowsByIdentifier.get(identifier);
    }

    /**
     * Finds and returns the index of the Gantt row.
     * @param row The Gantt row for which to find its index.
     * @return The index of the specified Gantt row.
     */
    public int getVisibleGanttRowIndex(IlvGanttRow row) {
        if (row == null)
            throw new IllegalArgumentException("Row cannot be null");
        // Returns -1 for a row that is hidden or attached to another layer; only null is rejected.
        if (row.a() != this || !row.isVisible())
            return -1; // row is not a visible member of this layer
        return visibleRows.indexOf(row);
    }

    /**
     * Returns the Gantt row that can be accessed from the specified index.
     * @param index The index to use to look for the Gantt row.
     * @return the Gantt row that can be accessed from the specified index.
     */
    public IlvGanttRow getVisibleGanttRowAt(int index) {
        return visibleRows.get(index);
    }

    public int getVisibleGanttRowCount() {
        return visibleRows.size();
    }

    /**
     * Returns the visible Gantt row whose vertical extent contains the
     * specified coordinate.
     * @param y The position to look for the row.
     * @return The row at <code>y</code>, or <code>null</code> if there is none.
     */
    IlvGanttRow rowAt(float y) {
        // Binary search over visibleRows, which validateRowPositions lays out in increasing,
        // touching order. Positions are read as last assigned; this method does not validate them
        // itself. A y on a shared edge matches whichever of the two rows is probed first.
        int lo = 0;
        int hi = visibleRows.size() - 1;
        while (lo <= hi) {
            int m = (lo + hi) / 2;
            IlvGanttRow row = visibleRows.get(m);
            if (row.getTop() > y) {
                hi = m - 1;
            } else {
                if (row.getBottom() < y) {
                    lo = m + 1;
                } else {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Does the same job as rowAt(float y) but returns the index of the row
     * instead.
     * @param y The position to look for the row id.
     * @return The index at the specified <code>y</code>, or
     * <code>-(insertion point + 1)</code> if no row contains it.
     */
    private int rowIndexAt(float y) {
        int lo = 0;
        int hi = visibleRows.size() - 1;
        while (lo <= hi) {
            // Key is in a[lo..hi] or not present.
            int m = (lo + hi) / 2;
            IlvGanttRow row = visibleRows.get(m);
            if (row.getTop() > y) {
                hi = m - 1;
            } else {
                if (row.getBottom() < y) {
                    lo = m + 1;
                } else {
                    return m;
                }
            }
        }
        // The insertion point is the index of the first row whose top lies below y. For tops 0, 20
        // and 40 with height 20, y = 70 gives -(3 + 1) = -4.
        return -(lo + 1);  // key not found.
    }

    /**
     * Returns the range of visible rows covered vertically by the specified
     * rectangle.
     */
    private IlvRowRange rowRange(IlvRect rect) {
        // A y before any row or in no row is mapped to the next row below; when that is past the
        // last row, the rectangle lies below all rows and the range is empty.
        int first = rowIndexAt(rect.y);
        if (first < 0) {
            first = -(first + 1);
            if (first >= visibleRows.size()) {
                return new IlvRowRange();
            }
        }
        // A bottom edge in no row is mapped to the row just above it; when that would be -1, the
        // rectangle lies above all rows and the range is empty. For rows at 0–20 and 20–40, a
        // rectangle at y = -10 with height 5 gives first 0 and last -1, so the range is empty.
        int last = rowIndexAt(rect.y + rect.height);
        if (last < 0) {
            last = -(last + 1);
            if (--last < 0) {
                return new IlvRowRange();
            }
        }
        return new IlvRowRange(first, last);
    }

    public Iterator<IlvActivityGraphic> activityGraphicsIterator() {
        return getActivityGraphics().iterator();
    }

    public Iterator<IlvActivityGraphic> activityGraphicsIterator(IlvActivity activity) {
        return getActivityGraphics(activity).iterator();
    }

    /**
     * Returns all the activity graphics in this layer.
     * This gets a collection of all the graphics in all the rows in this layer.
     * @return All the activity graphics in this layer.
     */
    public Collection<IlvActivityGraphic> getActivityGraphics() {
        // The capacity is only a starting size; the list grows for rows holding many graphics.
        List<IlvActivityGraphic> graphics = new ArrayList<IlvActivityGraphic>(Math
                                                                             .min(11,
                                                                                       getRowCount()));
        for (Iterator<IlvGanttRow> it = rowIterator(); it.hasNext();) {
            IlvGanttRow row = it.next();
            int size = row.getActivityGraphicCount();
            for (int i = 0; i < size; i++) {
                graphics.add(row.getActivityGraphic(i));
            }
        }
        return graphics;
    }

    /**
     * Returns the activity graphic for the specified activity.
     * @param activity The activity to test. If activities are used as
     * identifiers for the rows, the method getGanttRowByIdentifier(Object) is used,
     * else, all the layer's rows are searched for the activity.
     * @return The activity graphic for the specified activity.
     */
    public IlvActivityGraphic getActivityGraphic(IlvActivity activity) {
        // When rows are keyed by activity, only the row whose identifier is the activity is
        // consulted; otherwise the first match in rowIterator order is returned.
        if (rowsKeyedByActivity) {
            IlvGanttRow row = getGanttRowByIdentifier(activity);
            if (row == null) {
                return null;
            } else {
                return row.getActivityGraphic(activity);
            }
        } else {
            Iterator it = rowIterator();
            while (it.hasNext()) {
                IlvGanttRow row = (IlvGanttRow) it.next();
                IlvActivityGraphic g = row.getActivityGraphic(activity);
                if (g != null) {
                    return g;
                }
            }
            return null;
        }
    }

    /**
     * Returns all activity graphics for the specified activity.
     */
    public List<IlvActivityGraphic> getActivityGraphics(IlvActivity activity) {
        List<IlvActivityGraphic> rc = new ArrayList<IlvActivityGraphic>();
        if (rowsKeyedByActivity) {
            IlvGanttRow row = getGanttRowByIdentifier(activity);
            if (row != null) {
                IlvActivityGraphic g = row.getActivityGraphic(activity);
                if (g != null) {
                    rc.add(g);
                }
            }
        } else {
            Iterator<IlvGanttRow> it = rowIterator();
            while (it.hasNext()) {
                IlvGanttRow row = it.next();
                IlvActivityGraphic g = row.getActivityGraphic(activity);
                if (g != null) {
                    rc.add(g);
                }
            }
        }
        return rc;
    }

    /**
     * Returns the graphic object that represents the given reservation
     * in the row of the given resource.
     */
    IlvReservationGraphic findReservationGraphic(IlvResource owner,
                                                 IlvReservation res) {
        IlvGanttRow row = getGanttRowByIdentifier(owner);
        if (row != null) {
            return row.getReservationGraphic(res);
        }
        return null;
    }

    IlvReservationGraphic findReservationGraphic(IlvResource owner,
                                                 IlvResource owner2,
                                                 IlvReservation res) {
        // OPTIMIZATION
        if (owner != null) {
            IlvReservationGraphic graphic = findReservationGraphic(owner, res);
            if (graphic != null)
                return graphic;
        }
        if (owner2 != null) {
            IlvReservationGraphic graphic = findReservationGraphic(owner2, res);
            if (graphic != null)
                return graphic;
        }
        // END OPTIMIZATION
        for (Iterator<IlvGanttRow> it = rowIterator(); it.hasNext();) {
            IlvGanttRow row = it.next();
            Object rowID = row.getIdentifier();
            if (rowID == null
                || (rowID != owner && rowID != owner2)) { // already tested
                IlvReservationGraphic graphic = row.getReservationGraphic(res);
                if (graphic != null)
                    return graphic;
            }
        }
        return null;
    }

    /**
     * Returns the reservation graphic that represents the
     * specified reservation.
     * @param res The reservation
     * @return The reservation graphic that represents the
     * specified reservation.
     */
    public IlvReservationGraphic getReservationGraphic(IlvReservation res) {
        // A reservation whose resource is null skips the keyed lookup and searches every row.
        return findReservationGraphic(res.getResource(), (IlvResource) null,
                                      res);
    }

    // ROW POSITIONING

    private void invalidateRowPositions() {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "invalidate rowPositions");
        // Only the change from valid to invalid resets the row graphics and the vertical bounds
        // cache; while positions are already invalid, further calls do nothing until
        // validateRowPositions runs again.
        if (!rowPositionsValid)
            return;
        rowPositionsValid = false;
        for (int i = 0, n = visibleRows.size(); i < n; i++) {
            IlvGanttRow row = visibleRows.get(i);
            for (int j = 0, sz = row.getActivityGraphicCount(); j < sz; j++) {
                row.getActivityGraphic(j).a();
            }
        }
        invalidateVerticalBounds();
    }

    private void validateRowPositions() {
        if (rowPositionsValid)
            return;
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "validating rowPositions");
        // Rows are stacked with no gaps starting at getTop(): with top 10 and heights 20 and 30
        // the rows start at 10 and 30, and the next would start at 60.
        float y = getTop();
        for (int i = 0, n = visibleRows.size(); i < n; i++) {
            IlvGanttRow row = visibleRows.get(i);
            ;
            row.a(y);
            y += row.getHeight();
        }
        rowPositionsValid = true;
    }

    // Revalidates the row positions when a row reports a position change.
    final void rowPositionChanged(IlvGanttRow row) {
        // The argument is not used; all visible rows are positioned again, and only when positions
        // are currently invalid.
        validateRowPositions();
    }

    // VERTICAL BOUNDS

    private void invalidateVerticalBounds() {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "invalidate verticalBounds");
        verticalBoundsCache.setInvalid();
    }

    // Forces computation of the vertical bounds for the given transformer.
    private void validateVerticalBounds(IlvTransformer transformer) {

        Logger.getLogger(CLASS_NAME).log(Level.FINER, "validating verticalBounds");
        getVerticalBounds(transformer);
    }

    private IlvRect getVerticalBounds(IlvTransformer transformer) {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "getting verticalBounds");
        IlvRect verticalBounds = verticalBoundsCache.get(transformer);
        if (verticalBounds == null) {
            verticalBounds = computeVerticalBounds(transformer);
            verticalBoundsCache.put(transformer, verticalBounds);
        }
        return verticalBounds;
    }

    private IlvRect computeVerticalBounds(IlvTransformer transformer) {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "computing verticalBounds");

        // Verify rowsPositions for bbox computation
        validateRowPositions();

        // Compute the bboxes using rowPositions that are now valid
        int nbRows = visibleRows.size();
        if (nbRows == 0) {
            return new IlvRect();
        }
        IlvGanttRow lastRow = visibleRows.get(visibleRows.size() - 1);
        float bboxTop = getTop();
        // The height runs from the layer top to the bottom of the last visible row. For top 10 and
        // a last row at 30 with height 30, the rectangle is y 10, height 50, before any transform.
        float bboxBottom = lastRow.getTop() + lastRow.getHeight();
        IlvRect rc = new IlvRect(0, bboxTop, 0, bboxBottom - bboxTop);
        // A null transformer, as when no sheet is attached, leaves the box in model coordinates.
        if (transformer != null) {
            transformer.apply(rc);
        }
        return rc;
    }

    /**
     * Returns the y position for the top of the first Gantt row of this Gantt layer.
     * @return The y position for the top of the first Gantt row.
     * @see #getHeight
     */
    public float getTop() {
        return this.top;
    }

    /**
     * Sets the y position for the top of the first Gantt row of this Gantt layer.
     * @param newTop The y position for the top of the first Gantt row.
     * @see #getHeight
     * @see #getTop
     */
    public void setTop(float newTop) {
        // Setting the same top again skips the redraw and the position reset.
        if (this.top == newTop) return;
        initRedraw(true);
        this.top = newTop;
        invalidateRowPositions();
        redrawViews();
    }

    /**
     * Returns the height allocated for Gantt rows for the specified transformer.
     * @param transformer The transformer.
     * @return The height allocated for Gantt rows.
     * @see #getTop
     */
    public float getHeight(IlvTransformer transformer) {
        // The height is in the coordinates of the given transformer, read from the vertical bounds
        // cache.
        return getVerticalBounds(transformer).height;
    }

    /**
     * Returns the height of a row.
     * The default value is 20.
     * @return The height of a row.
     */
    public int getRowHeight() {
        return this.rowHeight;
    }

    /**
     * Sets the row height and applies it to all rows.
     * @param height The input row height.
     */
    public void setRowHeight(int height) {
        this.rowHeight = height;
        initRedraw(true);
        // The height is pushed to hidden rows as well, so it applies when they are shown again.
        for (Iterator it = rowIterator(); it.hasNext();) {
            IlvGanttRow row = (IlvGanttRow) it.next();
            row.b(height);
        }
        this.invalidateRowPositions();
        redrawViews();
    }

    void positionRow(IlvGanttRow row, int pos) {
        // Hidden rows take no vertical space, so they need neither a redraw nor a position reset.
        if (row.isVisible()) {
            initRedraw(true);
            row.b(pos);
            invalidateRowPositions();
            redrawViews();
        } else {
            row.b(pos);
        }
    }

    // horizontal bounds

    final void invalidateHorizontalBounds() {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "invalidate horizontalBounds");
        horizontalBoundsCache.setInvalid();
    }

    // Extends the cached horizontal bounds, if any, with the bounds of the row.
    private void updateHorizontalBounds(IlvGanttRow row, IlvTransformer transformer) {
        IlvRect horizontalBounds = horizontalBoundsCache.get(transformer);
        // Nothing is cached for this transformer, so the full bounds are computed later on demand.
        if (horizontalBounds == null)
            return;
        // Rows with no horizontal extent are ignored. If the cached box is itself empty, the row's
        // box replaces it; otherwise the cached box is widened in place. For example, cached
        // 100–150 and row 80–110 give x 80 and width 70.
        IlvRect rbbox = row.a(transformer);
        if (rbbox.width > 0)
            if (horizontalBounds.width <= 0)
                horizontalBoundsCache.put(transformer, rbbox);
            else {
                float newX = Math.min(rbbox.x, horizontalBounds.x);
                float newRight = Math.max(rbbox.x + rbbox.width,
                                               horizontalBounds.x + horizontalBounds.width);
                horizontalBounds.x = newX;
                horizontalBounds.width = newRight - newX;
            }
    }

    final void rowHorizontalChanged(IlvGanttRow row) {
        invalidateHorizontalBounds();
    }

    private void validateHorizontalBounds(IlvTransformer transformer) {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "validating horizontalBounds");
        getHorizontalBounds(transformer);
    }

    private IlvRect getHorizontalBounds(IlvTransformer transformer) {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "getting horizontalBounds");
        IlvRect horizontalBounds = horizontalBoundsCache.get(transformer);
        if (horizontalBounds == null) {
            horizontalBounds = computeHorizontalBounds(transformer);
            horizontalBoundsCache.put(transformer, horizontalBounds);
        }
        return horizontalBounds;
    }

    private IlvRect computeHorizontalBounds(IlvTransformer transformer) {
        Logger.getLogger(CLASS_NAME).log(Level.FINER, "computing horizontalBounds");
        float minX = 0, maxRight = 0;
        int i = 0;
        boolean first = true;
        for (int sz = visibleRows.size(); i < sz; i++) {
            IlvGanttRow row = visibleRows.get(i);
            IlvRect rbbox = row.a(transformer);
            // Empty rows do not widen the bounds. The result carries only an x extent; y and
            // height stay 0, and computeBBox takes them from the vertical bounds.
            if (rbbox.width > 0) {
                if (first) {
                    first = false;
                    minX = rbbox.x;
                    maxRight = minX + rbbox.width;
                } else {
                    float rleft = rbbox.x;
                    minX = Math.min(minX, rleft);
                    maxRight = Math.max(maxRight, rleft + rbbox.width);
                }
            }
        }
        if (first)
            return new IlvRect(0, 0, 0, 0);
        else
            return new IlvRect(minX, 0, maxRight - minX, 0);
    }

    boolean isScanAllRows() {
        return scanAllRows;
    }

    void setScanAllRows(boolean scanAllRows) {
        this.scanAllRows = scanAllRows;
    }

    void initRedraw(boolean reset) {
        IlvGanttSheet.Grapher grapher = getGrapher();
        if (grapher != null) {
            grapher.initReDraws(reset);
        }
    }

    void redrawViews() {
        IlvGanttSheet.Grapher grapher = getGrapher();
        if (grapher != null) {
            grapher.reDrawViews();
        }
    }

    void validateBounds() {
        IlvGanttSheet sheet = getSheet();
        // Bounds are computed only when a sheet exists and its g() is true; both caches are filled
        // for the sheet's current transformer.
        if (sheet == null || !sheet.g()) {
            return;
        }
        IlvTransformer transformer = getViewTransformer();
        validateVerticalBounds(transformer);
        validateHorizontalBounds(transformer);
    }

    /**
     * Deserialization method that invalidates the row positions and the
     * horizontal bounds.
     */
    private void readObject(ObjectInputStream os) throws IOException, ClassNotFoundException {
        os.defaultReadObject();
        // Positions and horizontal bounds are recomputed on next use after deserialization.
        invalidateRowPositions();
        invalidateHorizontalBounds();
    }
}
