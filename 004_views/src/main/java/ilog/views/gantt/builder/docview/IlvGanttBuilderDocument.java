package ilog.views.gantt.builder.docview;

import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.appframe.event.IlvMessageMapper;
import ilog.views.builder.IlvBuilder;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.css.model.gantt.IlvGanttCSS;
import ilog.views.css.model.gantt.IlvGanttCSSStrategy;
import ilog.views.css.selector.IlvSelectorContext;
import ilog.views.css.selector.gantt.IlvGanttSelectorContext;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.builder.editor.stylerule.IlvRuleWizard;
import ilog.views.gantt.builder.util.IlvUtil;
import ilog.views.gantt.builder.wizard.IlvGanttWizard;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvConstraintGraphic;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.gantt.project.IlvGanttProjectConfiguration;
import ilog.views.gantt.property.IlvActivityNameProperty;
import ilog.views.gantt.property.IlvResourceNameProperty;
import ilog.views.gantt.styling.IlvCSSTable;
import ilog.views.gantt.styling.IlvCSSTimeScale;
import ilog.views.gantt.swing.IlvConfigurableTableColumn;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.cssbeans.IlvCSSBeans;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The chart document of the designer: a chart over its model with the default style
 * sheet, the project configuration that keeps the model and its data source, the
 * style rules of the chart, and the row actions of the data-editing mode.
 */
public class IlvGanttBuilderDocument extends IlvBuilderDocument {
    public static final String DEFAULT_CSS = "file:data/themes/gantt/defaultGantt.css"; //$NON-NLS-1$

    private IlvHierarchyChart chart;
    private IlvGanttProjectConfiguration configuration;
    private IlvGanttSelectorContext selectorContext;
    private IlvDocumentView modelView;
    private boolean editMode;

    public IlvGanttBuilderDocument() {
        setChart(createChart(), createDefaultGanttModel(), null, new String[] {getDefaultCSS()});
    }

    protected IlvHierarchyChart createChart() {
        return new IlvGanttChart();
    }

    public String getDefaultCSS() {
        return DEFAULT_CSS;
    }

    protected boolean isGanttType() {
        return true;
    }

    public IlvHierarchyChart getChart() {
        return chart;
    }

    public IlvGanttProjectConfiguration getGanttConfiguration() {
        return configuration;
    }

    public IlvSelectorContext getSelectorContext() {
        return selectorContext;
    }

    public IlvGanttSelectorContext getGanttSelectorContext() {
        return selectorContext;
    }

    /** The data-model view of the document: the first view that is a table view, else one made for it. */
    public IlvDocumentView getModelView() {
        if (modelView == null) {
            modelView = new IlvTableView();
        }
        return modelView;
    }

    public void addView(IlvDocumentView view) {
        super.addView(view);
        if (modelView == null && view instanceof IlvTableView) {
            modelView = view;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Switches the data-editing mode, in which the row actions are enabled. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private void setChart(IlvHierarchyChart chart, IlvGanttModel model,
                          ilog.views.gantt.project.IlvGanttDataSource source, String[] styleSheets) {
        this.chart = chart;
        // The chart's table shows its rows' names: activities in a Gantt chart, resources in a schedule chart.
        if (chart.getTable().getColumnCount() == 0) {
            chart.getTable().addColumn(new IlvConfigurableTableColumn("Name", //$NON-NLS-1$
                chart instanceof IlvGanttChart ? new IlvActivityNameProperty() : new IlvResourceNameProperty(), "name")); //$NON-NLS-1$
        }
        chart.setGanttModel(model);
        chart.setStyleSheets(styleSheets);
        configuration = new IlvGanttProjectConfiguration();
        configuration.setChartType(isGanttType() ? "activity" : "resource"); //$NON-NLS-1$ //$NON-NLS-2$
        configuration.setGanttModel(model);
        configuration.setDataSource(source);
        selectorContext = new IlvGanttSelectorContext();
        selectorContext.setStylingManager(chart.getStylingManager());
        selectorContext.analyseActivities(model);
        setCSS(new IlvGanttCSS(chart, selectorContext));
        getCSS().setRules(readRules(chart.getStyleSheets()));
        addListeners();
    }

    private static final Pattern RULE = Pattern.compile("([^{}]+)\\{([^}]*)\\}"); //$NON-NLS-1$

    /** The rules of the style sheets, each a CSS text or the URL of a CSS file. */
    private static IlvRule[] readRules(String[] styleSheets) {
        List<IlvRule> rules = new ArrayList<IlvRule>();
        IlvCSSDOMImplementation dom = IlvCSSBeans.createDOMImplementation();
        for (String sheet : styleSheets) {
            String text = sheet;
            if (sheet != null && sheet.indexOf('{') < 0) {
                try (InputStream in = new URL(sheet).openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    log(e);
                    continue;
                }
            }
            Matcher m = RULE.matcher(text == null ? "" : text);
            while (m.find()) {
                IlvRule rule = IlvRuleUtils.createRule(dom, m.group(1).trim());
                for (String d : m.group(2).split(";")) { //$NON-NLS-1$
                    int colon = d.indexOf(':');
                    if (colon > 0) {
                        rule.setDeclaration(d.substring(0, colon).trim(), d.substring(colon + 1).trim());
                    }
                }
                rules.add(rule);
            }
        }
        return rules.toArray(new IlvRule[rules.size()]);
    }

    /** Applies the style change to the rules, then gives the chart the rules as its style sheet. */
    public void styleChange(StyleChangeEvent event) {
        super.styleChange(event);
        StringBuilder css = new StringBuilder();
        for (IlvRule rule : getRules(true)) {
            css.append(rule.getSelectorString()).append(" {"); //$NON-NLS-1$
            for (IlvCSSDeclaration d : rule.getCSSDeclarations()) {
                css.append(' ').append(d.getProperty()).append(": ").append(d.getValue()).append(';'); //$NON-NLS-1$
            }
            css.append(" }\n"); //$NON-NLS-1$
        }
        chart.setStyleSheets(new String[] {css.toString()});
    }

    /** Opens the document on the chart of a project file: its data and style sheets. */
    public void readDocument(URL url) throws IOException {
        IlvGanttProjectConfiguration file = new IlvGanttProjectConfiguration();
        file.read(url);
        setChart(createChart(), file.getGanttModel(), file.getDataSource(), file.getStyleSheets());
    }

    /** Hook for subclasses: listeners on the chart and its model. */
    protected void addListeners() {
    }

    /**
     * Makes the chart wizard of this document: when it finishes, the document takes the
     * chart, model and data source it made, with its style sheets, or, for the data pages
     * alone, with the style sheets the document's chart had.
     */
    public IlvGanttWizard createWizard(final boolean dataOnly) {
        final IlvGanttWizard wizard =
            new IlvGanttWizard(IlvBuilder.getBuilder(getApplication()), null, null);
        wizard.addFinishListener(e -> {
            IlvHierarchyChart c = wizard.getChart();
            setChart(c, c.getGanttModel(), wizard.getDataSource(),
                     dataOnly ? chart.getStyleSheets() : c.getStyleSheets());
            updateAllViews();
        });
        return wizard;
    }

    /** Runs the new-chart wizard. */
    public void newChart() {
        createWizard(false).newChart();
    }

    /** Runs the data pages of the wizard on this chart. */
    public void editData() {
        createWizard(true).edit(this, true);
    }

    /** Runs the style-rule wizard to add a rule. */
    public void newStyleRule() {
        new IlvRuleWizard(this, true).go(true);
    }

    /** Runs the style-rule wizard to change the selected rule. */
    public void editStyleRule() {
        new IlvRuleWizard(this, false).go(true);
    }

    /** A small project: three tasks under a summary, two resources, a constraint and reservations. */
    public static IlvGanttModel createDefaultGanttModel() {
        long day = 24L * 3600 * 1000;
        long t0 = System.currentTimeMillis() / day * day;
        DefaultTableModel activities = new DefaultTableModel(
            new Object[] {"id", "name", "startTime", "endTime", "parentID"}, 0) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            public Class getColumnClass(int c) {
                return c == 2 || c == 3 ? Date.class : String.class;
            }
        };
        activities.addRow(new Object[] {"A", "Project", new Date(t0), new Date(t0 + 10 * day), null}); //$NON-NLS-1$ //$NON-NLS-2$
        activities.addRow(new Object[] {"A1", "Design", new Date(t0), new Date(t0 + 3 * day), "A"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        activities.addRow(new Object[] {"A2", "Build", new Date(t0 + 3 * day), new Date(t0 + 8 * day), "A"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        activities.addRow(new Object[] {"A3", "Review", new Date(t0 + 8 * day), new Date(t0 + 8 * day), "A"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        DefaultTableModel resources = new DefaultTableModel(
            new Object[] {"id", "name", "quantity", "parentID"}, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        resources.addRow(new Object[] {"R", "Team", Float.valueOf(1), null}); //$NON-NLS-1$ //$NON-NLS-2$
        resources.addRow(new Object[] {"R1", "Ann", Float.valueOf(1), "R"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        resources.addRow(new Object[] {"R2", "Bob", Float.valueOf(1), "R"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        DefaultTableModel constraints = new DefaultTableModel(
            new Object[] {"fromActivityID", "toActivityID", "constraintType"}, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        constraints.addRow(new Object[] {"A1", "A2", "End-Start"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        DefaultTableModel reservations = new DefaultTableModel(
            new Object[] {"activityID", "resourceID"}, 0); //$NON-NLS-1$ //$NON-NLS-2$
        reservations.addRow(new Object[] {"A1", "R1"}); //$NON-NLS-1$ //$NON-NLS-2$
        reservations.addRow(new Object[] {"A2", "R2"}); //$NON-NLS-1$ //$NON-NLS-2$
        IlvTableGanttModel model =
            new IlvTableGanttModel(activities, resources, constraints, reservations);
        IlvUtil.initMapperDefaults(model);
        return model;
    }

    /** The rules that match the object (an activity, a constraint or a chart part), the most specific last. */
    public IlvRule[] getMatchedRules(Object object) {
        List<IlvRule> matched = new ArrayList<IlvRule>();
        for (IlvRule rule : getRules(true)) {
            for (Object o : getMatchingGraphicObjects(rule)) {
                if (o instanceof IlvActivityGraphic) {
                    o = ((IlvActivityGraphic) o).getActivity();
                } else if (o instanceof IlvConstraintGraphic) {
                    o = ((IlvConstraintGraphic) o).getConstraint();
                }
                if (o == object) {
                    matched.add(rule);
                    break;
                }
            }
        }
        return matched.toArray(new IlvRule[matched.size()]);
    }

    /** The chart's graphics and parts the rule applies to. */
    public Object[] getMatchingGraphicObjects(IlvRule rule) {
        return ((IlvGanttCSSStrategy) getCSS().getCSSStrategy()).getMatchingGraphicObjects(rule);
    }

    /** The beans the rule styles: its graphic objects, the table and time scale as their styling beans. */
    public Object[] getMatchingObjects(IlvRule rule) {
        Object[] objects = getMatchingGraphicObjects(rule);
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == chart.getTable()) {
                objects[i] = new IlvCSSTable(chart);
            } else if (objects[i] == chart.getTimeScale()) {
                objects[i] = new IlvCSSTimeScale();
            }
        }
        return objects;
    }

    protected void registerMappings(IlvMessageMapper mapper) {
        mapper.registerActionMethod("NewChart", "newChart"); //$NON-NLS-1$ //$NON-NLS-2$
        mapper.registerActionMethod("EditData", "editData"); //$NON-NLS-1$ //$NON-NLS-2$
        mapper.registerActionMethod("NewStyleRule", "newStyleRule"); //$NON-NLS-1$ //$NON-NLS-2$
        mapper.registerActionMethod("EditStyleRule", "editStyleRule"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private IlvHierarchyNode selectedRow() {
        IlvHierarchyNode[] rows = chart.getSelectedRows();
        return rows.length == 1 ? rows[0] : null;
    }

    private IlvHierarchyNode parentOf(IlvHierarchyNode node) {
        IlvGanttModel model = chart.getGanttModel();
        return node instanceof IlvActivity ? (IlvHierarchyNode) model.getParentActivity((IlvActivity) node)
            : model.getParentResource((IlvResource) node);
    }

    private int indexOf(IlvHierarchyNode node) {
        IlvGanttModel model = chart.getGanttModel();
        if (node instanceof IlvResource) {
            return model.getParentResourceIndex((IlvResource) node);
        }
        int i = 0;
        IlvHierarchyNode parent = parentOf(node);
        for (java.util.Iterator<IlvActivity> it = model.childActivityIterator((IlvActivity) parent);
             it.hasNext(); i++) {
            if (it.next() == node) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the selected rows from the model. */
    public void removeSelectedRows() {
        IlvGanttModel model = chart.getGanttModel();
        for (IlvHierarchyNode node : chart.getSelectedRows()) {
            if (!model.contains(node)) {
                continue;
            }
            // Deselected first, so that no view keeps a selection on a row that goes.
            chart.selectRow(node, false);
            if (node instanceof IlvResource) {
                model.removeResource((IlvResource) node);
            } else {
                model.removeActivity((IlvActivity) node);
            }
        }
    }

    public void expandCollapseSelectedRow() {
        IlvHierarchyNode node = selectedRow();
        if (chart.isRowExpanded(node)) {
            chart.collapseRow(node);
        } else {
            chart.expandRow(node);
        }
    }

    public boolean expandCollapseSelectedRowState() {
        IlvHierarchyNode node = selectedRow();
        return node != null && chart.getGanttModel().getChildCount(node) > 0;
    }

    /** Makes the selected row the last child of the row above it. */
    public void indentSelectedRow() {
        IlvHierarchyNode node = selectedRow();
        IlvHierarchyNode previous = sibling(node, -1);
        move(node, previous, chart.getGanttModel().getChildCount(previous));
    }

    public boolean indentSelectedRowState() {
        IlvHierarchyNode node = selectedRow();
        return node != null && parentOf(node) != null && indexOf(node) > 0;
    }

    /** Makes the selected row the next sibling of its parent. */
    public void outdentSelectedRow() {
        IlvHierarchyNode node = selectedRow();
        IlvHierarchyNode parent = parentOf(node);
        move(node, parentOf(parent), indexOf(parent) + 1);
    }

    public boolean outdentSelectedRowState() {
        IlvHierarchyNode node = selectedRow();
        return node != null && parentOf(node) != null && parentOf(parentOf(node)) != null;
    }

    public void moveUpSelectedRow() {
        IlvHierarchyNode node = selectedRow();
        move(node, parentOf(node), indexOf(node) - 1);
    }

    public boolean moveUpSelectedRowState() {
        return indentSelectedRowState();
    }

    public void moveDownSelectedRow() {
        IlvHierarchyNode node = selectedRow();
        move(node, parentOf(node), indexOf(node) + 1);
    }

    public boolean moveDownSelectedRowState() {
        IlvHierarchyNode node = selectedRow();
        return node != null && parentOf(node) != null
            && indexOf(node) < chart.getGanttModel().getChildCount(parentOf(node)) - 1;
    }

    private IlvHierarchyNode sibling(IlvHierarchyNode node, int delta) {
        IlvGanttModel model = chart.getGanttModel();
        IlvHierarchyNode parent = parentOf(node);
        int i = indexOf(node) + delta;
        java.util.Iterator it = node instanceof IlvResource
            ? model.childResourceIterator((IlvResource) parent)
            : model.childActivityIterator((IlvActivity) parent);
        for (; i > 0; i--) {
            it.next();
        }
        return (IlvHierarchyNode) it.next();
    }

    private void move(IlvHierarchyNode node, IlvHierarchyNode parent, int index) {
        IlvGanttModel model = chart.getGanttModel();
        if (node instanceof IlvResource) {
            model.moveResource((IlvResource) node, (IlvResource) parent, index);
        } else {
            model.moveActivity((IlvActivity) node, (IlvActivity) parent, index);
        }
        chart.select(node, true);
    }

    /** Scrolls the chart to the row once the chart has laid out its new rows. */
    public void makeRowDisplayedLater(final IlvHierarchyChart chart, final IlvHierarchyNode node) {
        SwingUtilities.invokeLater(() -> chart.makeRowDisplayed(node));
    }

    public static void log(Exception e) {
        Logger.getLogger("ilog.views.gantt.builder").log(Level.WARNING, e.getMessage(), e); //$NON-NLS-1$
    }
}
