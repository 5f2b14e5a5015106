// Stand-in for the chart library's hierarchy chart (plain): holds its Gantt model, sheet and table;
// its rows are the model's activities in pre-order, the children of a collapsed row hidden. After
// each change of the model or of the collapsed rows, its table and sheet show them as they now are.
package ilog.views.gantt;

import ilog.views.gantt.event.ActivitiesInsertedEvent;
import ilog.views.gantt.event.ActivitiesRemovedEvent;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.event.ActivityHierarchyListener;
import ilog.views.gantt.event.ActivityListener;
import ilog.views.gantt.event.ActivityMovedEvent;
import ilog.views.gantt.event.ConstraintEvent;
import ilog.views.gantt.event.ConstraintListener;
import ilog.views.gantt.event.GanttModelChangedEvent;
import ilog.views.gantt.event.GanttModelListener;
import ilog.views.gantt.event.ReservationEvent;
import ilog.views.gantt.event.ReservationListener;
import ilog.views.gantt.event.ResourceEvent;
import ilog.views.gantt.event.ResourceHierarchyListener;
import ilog.views.gantt.event.ResourceListener;
import ilog.views.gantt.event.ResourceMovedEvent;
import ilog.views.gantt.event.ResourcesInsertedEvent;
import ilog.views.gantt.event.ResourcesRemovedEvent;
import ilog.views.gantt.event.SelectionListener;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvActivityRendererFactory;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.IlvLinearTimeConverter;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.gantt.graphic.renderer.IlvBasicActivityBar;
import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.gantt.swing.IlvJTable;
import ilog.views.util.styling.IlvStylable;

import java.awt.Color;
import java.awt.Font;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class IlvHierarchyChart extends JPanel implements IlvStylable {

    private IlvGanttModel model;
    private final IlvGanttSheet sheet = new IlvGanttSheet();
    private final IlvJTable table = new IlvJTable();
    private final Set<IlvHierarchyNode> collapsed = new HashSet<>();
    private final Set<Object> selected = new LinkedHashSet<>();

    public IlvGanttModel getGanttModel() {
        return model;
    }

    public void setGanttModel(IlvGanttModel model) {
        IlvGanttModel old = this.model;
        if (old != null)
            modelListener.listen(old, false);
        this.model = model;
        if (model != null)
            modelListener.listen(model, true);
        collapsed.clear();
        selected.clear();
        rowsChanged();
        for (GanttModelListener l : listeners.getListeners(GanttModelListener.class))
            l.ganttModelChanged(new GanttModelChangedEvent(this, old, model));
    }

    public IlvGanttSheet getGanttSheet() {
        return sheet;
    }

    public IlvJTable getTable() {
        return table;
    }

    /** The row shown at the position (0 = first), or null. */
    public IlvHierarchyNode getVisibleRowAtPosition(int position) {
        List<IlvHierarchyNode> rows = visibleRows();
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    private void addVisible(IlvHierarchyNode row, List<IlvHierarchyNode> rows) {
        rows.add(row);
        if (!collapsed.contains(row)) {
            for (Iterator<? extends IlvHierarchyNode> i = getChildRows(row); i.hasNext(); ) {
                addVisible(i.next(), rows);
            }
        }
    }

    /** The top row: the root activity (a schedule chart shows resources). */
    protected IlvHierarchyNode getRootRow() {
        return model.getRootActivity();
    }

    protected Iterator<? extends IlvHierarchyNode> getChildRows(IlvHierarchyNode row) {
        return model.childActivityIterator((IlvActivity) row);
    }

    /** A row with children is expanded until it is collapsed. */
    public boolean isRowExpanded(IlvHierarchyNode row) {
        return !collapsed.contains(row) && model.getChildCount(row) > 0;
    }

    public void collapseRow(IlvHierarchyNode row) {
        collapsed.add(row);
        rowsChanged();
    }

    public void expandRow(IlvHierarchyNode row) {
        collapsed.remove(row);
        rowsChanged();
    }

    /** Drops the sheet's rows and refreshes the table, so that both show the rows as they now are. */
    private void rowsChanged() {
        sheet.setHierarchyChart(this);
        table.setHierarchyChart(this);
        sheet.repaint();
    }

    private final ModelListener modelListener = new ModelListener();

    /** Shows the model again after each change of its activities, resources, constraints or reservations. */
    private final class ModelListener implements ActivityListener, ActivityHierarchyListener, ResourceListener,
        ResourceHierarchyListener, ConstraintListener, ReservationListener {

        void listen(IlvGanttModel m, boolean add) {
            if (add) {
                m.addActivityListener(this);
                m.addActivityHierarchyListener(this);
                m.addResourceListener(this);
                m.addResourceHierarchyListener(this);
                m.addConstraintListener(this);
                m.addReservationListener(this);
            } else {
                m.removeActivityListener(this);
                m.removeActivityHierarchyListener(this);
                m.removeResourceListener(this);
                m.removeResourceHierarchyListener(this);
                m.removeConstraintListener(this);
                m.removeReservationListener(this);
            }
        }

        public void activityChanged(ActivityEvent e) { rowsChanged(); }

        public void activitiesInserted(ActivitiesInsertedEvent e) { rowsChanged(); }

        public void activitiesRemoved(ActivitiesRemovedEvent e) { rowsChanged(); }

        public void activityMoved(ActivityMovedEvent e) { rowsChanged(); }

        public void resourceChanged(ResourceEvent e) { rowsChanged(); }

        public void resourcesInserted(ResourcesInsertedEvent e) { rowsChanged(); }

        public void resourcesRemoved(ResourcesRemovedEvent e) { rowsChanged(); }

        public void resourceMoved(ResourceMovedEvent e) { rowsChanged(); }

        public void constraintChanged(ConstraintEvent e) { rowsChanged(); }

        public void reservationChanged(ReservationEvent e) { rowsChanged(); }
    }

    public void selectRow(IlvHierarchyNode row, boolean select) {
        select(row, select);
    }

    /** Selects or deselects a row, constraint or reservation; the selection listeners are told of a change. */
    public void select(Object object, boolean select) {
        if (select ? selected.add(object) : selected.remove(object)) {
            for (SelectionListener l : listeners.getListeners(SelectionListener.class))
                l.selectionChanged(new ilog.views.gantt.event.SelectionEvent(object, select));
        }
    }

    /** The selected objects of the class. */
    protected <T> T[] getSelected(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object o : selected)
            if (type.isInstance(o))
                list.add(type.cast(o));
        return list.toArray((T[]) java.lang.reflect.Array.newInstance(type, list.size()));
    }

    public IlvConstraint[] getSelectedConstraints() {
        return getSelected(IlvConstraint.class);
    }

    public void deSelectAllRows() {
        selected.clear();
    }

    public IlvHierarchyNode[] getSelectedRows() {
        return getSelected(IlvHierarchyNode.class);
    }

    /** Expands every row. */
    public void expandAllRows() {
        collapsed.clear();
        rowsChanged();
    }

    /** Expands the row's ancestors so that the row shows. */
    public void makeRowDisplayed(IlvHierarchyNode row) {
        for (IlvHierarchyNode n = parentRow(row); n != null; n = parentRow(n))
            collapsed.remove(n);
        rowsChanged();
    }

    private IlvHierarchyNode parentRow(IlvHierarchyNode row) {
        return row instanceof IlvActivity ? model.getParentActivity((IlvActivity) row)
            : model.getParentResource((IlvResource) row);
    }

    private String[] styleSheets = new String[0];
    private ilog.views.gantt.styling.IlvGanttCSSManager stylingManager;

    /** The manager that styles the chart. */
    public ilog.views.gantt.styling.IlvGanttCSSManager getStylingManager() {
        if (stylingManager == null)
            stylingManager = new ilog.views.gantt.styling.IlvGanttCSSManager(this);
        return stylingManager;
    }

    /** The chart's style sheets (URLs or CSS text). */
    public String[] getStyleSheets() {
        return styleSheets.clone();
    }

    public String getStyleSheets(int index) {
        return index < styleSheets.length ? styleSheets[index] : null;
    }

    /** The first style sheet, or null. */
    public String getStyleSheet() {
        return getStyleSheets(0);
    }

    /**
     * This stub only stores a copy: nothing is restyled and no styling error can come of it,
     * whereas the library's chart applies the sheets when they are set.
     */
    public void setStyleSheets(String[] sheets) {
        styleSheets = sheets == null ? new String[0] : sheets.clone();
    }

    private final javax.swing.JSplitPane split = new javax.swing.JSplitPane();
    private final javax.swing.JScrollPane sheetScroll = new javax.swing.JScrollPane();

    /** Loads a project file: its model and, for a chart of its type, its style sheets. */
    public void setProject(java.net.URL project) throws java.io.IOException, ilog.views.util.styling.IlvStylingException {
        ilog.views.gantt.project.IlvGanttProjectConfiguration c = new ilog.views.gantt.project.IlvGanttProjectConfiguration();
        c.read(project);
        if (c.canApply(this))
            c.apply(this);
        else
            setGanttModel(c.getGanttModel());
    }

    public void setDividerLocation(int location) {
        split.setDividerLocation(location);
    }

    public void setHorizontalScrollBarVisible(boolean visible) {
        sheetScroll.setHorizontalScrollBarPolicy(visible ? javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
                                                 : javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    public void setVerticalScrollBarPolicy(int policy) {
        sheetScroll.setVerticalScrollBarPolicy(policy);
    }

    // The sheet, table, time window, renderers and table look of the chart.

    private final IlvTimeScale timeScale = new IlvTimeScale();
    private final EventListenerList listeners = new EventListenerList();
    private IlvTimeConverter timeConverter;
    private Date visibleTime;
    private IlvDuration visibleDuration;
    private int rowHeight = 20;
    private IlvActivityRendererFactory rendererFactory = activity -> {
        IlvBasicActivityBar bar = new IlvBasicActivityBar();
        bar.setLabel(activity.getName());
        return bar;
    };

    public IlvHierarchyChart() {
        sheet.setHierarchyChart(this);
        table.setHierarchyChart(this);
        setLayout(new java.awt.BorderLayout());
        javax.swing.JPanel right = new javax.swing.JPanel(new java.awt.BorderLayout());
        right.add(timeScale, java.awt.BorderLayout.NORTH);
        sheetScroll.setViewportView(sheet);
        right.add(sheetScroll, java.awt.BorderLayout.CENTER);
        javax.swing.JScrollPane tableScroll = new javax.swing.JScrollPane(table);
        tableScroll.setColumnHeaderView(table.getTableHeader());
        split.setLeftComponent(tableScroll);
        split.setRightComponent(right);
        add(split, java.awt.BorderLayout.CENTER);
        table.setRowHeight(rowHeight);
    }

    private List<IlvHierarchyNode> visibleRows() {
        List<IlvHierarchyNode> rows = new ArrayList<>();
        if (model != null && getRootRow() != null) {
            addVisible(getRootRow(), rows);
        }
        return rows;
    }

    public int getVisibleRowCount() {
        return visibleRows().size();
    }

    public IlvHierarchyNode getVisibleRow(int index) {
        return visibleRows().get(index);
    }

    public int getRowHeight(IlvHierarchyNode row) {
        return rowHeight;
    }

    public void setRowHeight(int height) {
        rowHeight = height;
        table.setRowHeight(height);
    }

    public IlvTimeScale getTimeScale() {
        return timeScale;
    }

    /** The start of the visible window; by default the root activity's start. */
    public Date getVisibleTime() {
        if (visibleTime == null && model != null && model.getRootActivity() != null)
            return model.getRootActivity().getStartTime();
        return visibleTime == null ? new Date(0) : visibleTime;
    }

    /** The sheet shows hours from its converter's reference time, so a new window start is that reference. */
    public void setVisibleTime(Date time) {
        visibleTime = time;
        setTimeConverter(new IlvLinearTimeConverter(time));
        sheet.repaint();
    }

    /** The length of the visible window; by default the root activity's length. */
    public IlvDuration getVisibleDuration() {
        if (visibleDuration == null && model != null && model.getRootActivity() != null)
            return model.getRootActivity().getTimeInterval().getDuration();
        return visibleDuration == null ? IlvDuration.ONE_WEEK : visibleDuration;
    }

    /**
     * This stub only stores the length: the sheet keeps its scale of one unit per hour and is not
     * repainted, whereas the library's chart changes its visible window to the new duration.
     */
    public void setVisibleDuration(IlvDuration duration) {
        visibleDuration = duration;
    }

    /** By default one unit per hour from the visible time. */
    public IlvTimeConverter getTimeConverter() {
        if (timeConverter == null)
            timeConverter = new IlvLinearTimeConverter(getVisibleTime());
        return timeConverter;
    }

    public void setTimeConverter(IlvTimeConverter converter) {
        timeConverter = converter;
        sheet.setHierarchyChart(this);
    }

    public IlvActivityRendererFactory getActivityRendererFactory() {
        return rendererFactory;
    }

    /** Sets the factory and gives the sheet's graphics renderers from it. */
    public void setActivityRendererFactory(IlvActivityRendererFactory factory) {
        rendererFactory = factory;
        for (Iterator<IlvActivityGraphic> i = sheet.activityGraphicsIterator(); i.hasNext(); ) {
            IlvActivityGraphic g = i.next();
            g.setActivityRenderer(factory.createActivityRenderer(g.getActivity()));
        }
    }

    public void addGanttModelListener(GanttModelListener l) {
        listeners.add(GanttModelListener.class, l);
    }

    public void removeGanttModelListener(GanttModelListener l) {
        listeners.remove(GanttModelListener.class, l);
    }

    public void addSelectionListener(SelectionListener l) {
        listeners.add(SelectionListener.class, l);
    }

    public void removeSelectionListener(SelectionListener l) {
        listeners.remove(SelectionListener.class, l);
    }

    public Color getTableBackground() { return table.getBackground(); }

    public void setTableBackground(Color color) { table.setBackground(color); }

    public Color getTableForeground() { return table.getForeground(); }

    public void setTableForeground(Color color) { table.setForeground(color); }

    public Font getTableFont() { return table.getFont(); }

    public void setTableFont(Font font) { table.setFont(font); }

    public Color getTableGridColor() { return table.getGridColor(); }

    public void setTableGridColor(Color color) { table.setGridColor(color); }

    public Color getTableHeaderBackground() { return table.getTableHeader().getBackground(); }

    public void setTableHeaderBackground(Color color) { table.getTableHeader().setBackground(color); }

    public Color getTableHeaderForeground() { return table.getTableHeader().getForeground(); }

    public void setTableHeaderForeground(Color color) { table.getTableHeader().setForeground(color); }

    public Font getTableHeaderFont() { return table.getTableHeader().getFont(); }

    public void setTableHeaderFont(Font font) { table.getTableHeader().setFont(font); }
}
