package ilog.views.gantt.styling;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.event.ActivityListener;
import ilog.views.gantt.event.ActivityPropertyEvent;
import ilog.views.gantt.event.GanttModelChangedEvent;
import ilog.views.gantt.event.GanttModelListener;
import ilog.views.gantt.event.SelectionEvent;
import ilog.views.gantt.event.SelectionListener;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvActivityRendererFactory;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.renderer.IlvActivityGraphicRenderer;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.util.collections.IlvUnaryPredicate;
import ilog.views.util.css.model.IlvAbstractCSSModel;
import ilog.views.util.css.model.IlvBeanStateCache;
import ilog.views.util.css.model.IlvBeansInterpretation;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A {@code IlvActivityCSSModel} is a CSS model over the activities of an
 * {@code IlvHierarchyChart}.
 * <p>
 * The activities of the chart's Gantt model form the document structure.
 * Style sheet results are applied to the activity graphics of the Gantt
 * sheet as activity renderers.
 * <p>
 * The pseudo-classes {@code parent}, {@code leaf} and {@code milestone}
 * are computed from the activity. The pseudo-class {@code selected} is
 * resolved by using the graphic: it applies when the corresponding activity
 * graphic is selected in the manager.
 * @see ilog.views.gantt.IlvHierarchyChart
 */
public class IlvActivityCSSModel extends IlvAbstractCSSModel {
    /**
     * Pseudo-class names matched by style sheet selectors. Exactly one of parent or leaf is always
     * set; milestone and selected can be added to either.
     */
    private static final String PARENT_TAG = "parent";
    private static final String LEAF_TAG = "leaf";
    private static final String MILESTONE_TAG = "milestone";
    private static final String SELECTED_TAG = "selected";

    private IlvHierarchyChart chart;
    private IlvGanttSheet ganttSheet;
    private IlvManager manager;

    private String cssClassesPropertyName = "tags";
    private IlvUnaryPredicate nodePredicate;

    /**
     * The factory the chart had before installRendererFactory replaced it. RendererFactory falls
     * back on it, and restoreUnwatchedCustomizations puts it back.
     */
    private IlvActivityRendererFactory savedRendererFactory;
    private IlvActivityRendererFactory rendererFactory = new RendererFactory();
    /**
     * Only the change between no style sheets and some style sheets matters here. Replacing one
     * non-null set with another leaves the listeners as they are.
     */
    private PropertyChangeListener styleSheetListener =
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (!"styleSheets".equals(evt.getPropertyName())) {
                    return;
                }
                Object oldStyleSheet = evt.getOldValue();
                Object newStyleSheet = evt.getNewValue();
                if (oldStyleSheet == null && newStyleSheet != null) {
                    attachListeners();
                } else if (newStyleSheet == null && oldStyleSheet != null) {
                    detachListeners();
                }
            }
        };
    /**
     * These handlers are created once and rebound through setChart. setChart unregisters from the
     * previous chart before registering again, so repeated attaching never registers twice.
     */
    private ActivityEventHandler activityEventHandler =
        new ActivityEventHandler();
    private ActivitySelectionHandler activitySelectionHandler =
        new ActivitySelectionHandler();

    /**
     * Creates a CSS model of the activities of the given Gantt chart.
     * @param chart A Gantt chart
     * @param state The bean state cache
     */
    public IlvActivityCSSModel(IlvHierarchyChart chart,
                                IlvBeanStateCache state) {
        super(state);
        bindChart(chart);
    }

    /**
     * The Gantt sheet must be an IlvManagerView, or the cast throws ClassCastException. The
     * manager is kept to test whether a graphic is selected.
     */
    private void bindChart(IlvHierarchyChart chart) {
        this.chart = chart;
        this.ganttSheet = chart.getGanttSheet();
        this.manager = ((IlvManagerView) ganttSheet).getManager();
    }

    /**
     * Returns the chart's Gantt model which makes the CSS document
     * structure.
     */
    public IlvGanttModel getGanttModel() {
        return this.chart.getGanttModel();
    }

    /**
     * Tells whether CSS styling is enabled.
     * @return true if a beans interpreter is set and it has style sheets.
     */
    public boolean isStylingEnabled() {
        // Only a non-null style sheet value is tested; its contents are not inspected.
        IlvBeansInterpretation interpreter = getBeansInterpreter();
        if (interpreter == null) {
            return false;
        } else {
            return interpreter.getStyleSheets() != null;
        }
    }

    /**
     * Returns the name of the user property that holds the CSS classes
     * of an activity.
     */
    public String getCSSClassesProperty() {
        return cssClassesPropertyName;
    }

    /*
     *
     *
     * CSS model methods
     *
     *
     */

    /**
     * Returns a predicate providing a filter on activities.
     * @return A predicate on the nodes of the Gantt model of type IlvActivity.
     */
    public IlvUnaryPredicate getNodePredicate() {
        // Created lazily, so every call returns the same predicate. Nodes that are not activities
        // fail it.
        if (nodePredicate == null) {
            nodePredicate = new IlvUnaryPredicate() {
                public boolean evaluate(Object item) {
                    return item instanceof IlvActivity;
                }
            };
        }
        return nodePredicate;
    }

    /**
     * Returns the root of the Gantt model.
     * @return The Gantt model's root or {@code null} if no model.
     */
    @Override
    public Object getRoot() {
        // A missing model gives a null root, which customizeTree compares against by identity.
        IlvGanttModel m = getGanttModel();
        return m == null ? null : m.getRootActivity();
    }

    /**
     * Returns the ID of a Gantt activity.
     * @return The ID of an activity.
     */
    public String getID(Object bean) {
        // The bean must be an IlvActivity; any other type throws ClassCastException.
        return ((IlvActivity) bean).getID();
    }

    /**
     * Returns the type of a Gantt activity.
     * @return {@code "activity"}
     */
    public String getType(Object bean) {
        // Every bean reports the same type, so type selectors in a style sheet must name
        // "activity".
        return "activity";
    }

    /**
     * Returns the CSS classes of an activity, read from the user property
     * whose name {@link #getCSSClassesProperty()} returns.
     * @return The property value as a string, or {@code null} if there is
     * none.
     */
    @Override
    public String getCSSclasses(Object bean) {
        // A null property name, or a bean that holds no user properties, yields no classes. A
        // non-String value is matched through its toString form.
        String property = getCSSClassesProperty();
        if (property == null) {
            return null;
        }
        Object classes = null;
        if (bean instanceof IlvUserPropertyHolder) {
            IlvUserPropertyHolder holder = (IlvUserPropertyHolder) bean;
            classes = holder.getProperty(property);
        }
        if (classes == null) {
            return null;
        }
        return classes.toString();
    }

    /**
     * The list returned is mutable so getGraphicPseudoClasses can append "selected". It is empty
     * when there is no model. For example, a leaf with a zero-length interval yields [leaf,
     * milestone].
     */
    private List<String> collectPseudoClasses(IlvActivity activity) {
        IlvGanttModel model = getGanttModel();
        if (model == null) {
            return new ArrayList<String>(0);
        }
        List<String> stateList = new ArrayList<String>();
        if (model.getChildActivityCount(activity) > 0) {
            stateList.add(PARENT_TAG);
        } else {
            stateList.add(LEAF_TAG);
        }
        if (activity.getTimeInterval().getDuration().getMillis() == 0L) {
            stateList.add(MILESTONE_TAG);
        }
        return stateList;
    }

    /**
     * Selection is read per graphic from the manager. Two graphics of the same activity can
     * therefore resolve to different styles.
     */
    private String[] getGraphicPseudoClasses(IlvActivityGraphic graphic) {
        IlvActivity activity = graphic.getActivity();
        List<String> list = collectPseudoClasses(activity);
        if (this.manager.isSelected(graphic)) {
            list.add(SELECTED_TAG);
        }
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * Returns {@code activity} pseudo-classes,
     * among which are {@code parent}, {@code leaf},
     * {@code milestone}.
     * @return The pseudo-classes of an activity.
     */
    @Override
    public String[] getCSSPseudoClasses(Object bean) {
        // This list never contains "selected", because there is no graphic to test;
        // RendererFactory relies on this.
        List<String> list = collectPseudoClasses((IlvActivity) bean);
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * Returns the user property of the given name.
     * @param object An activity
     * @param path A user property name
     * @return The property value, or {@code null} if the object holds no
     * user properties.
     */
    public Object getValueAsObject(Object object, String path) {
        // The path is used as a single user property name; it is not split or navigated.
        if (object instanceof IlvUserPropertyHolder) {
            return ((IlvUserPropertyHolder) object).getProperty(path);
        } else {
            return null;
        }
    }

    /**
     * Returns the children activities of an activity.
     * @return An array of activities
     */
    @Override
    public Object[] getChildrenAsArray(Object object) {
        // A missing model gives null, not an empty array. The array is sized from the child count
        // and filled from the iterator, so both must report the same children.
        IlvGanttModel model = getGanttModel();
        if (model == null) {
            return null;
        }
        IlvActivity activity = (IlvActivity) object;
        IlvActivity[] result =
            new IlvActivity[model.getChildActivityCount(activity)];
        int index = 0;
        for (Iterator it = model.childActivityIterator(activity); it.hasNext();
             ++index) {
            result[index] = (IlvActivity) it.next();
        }
        return result;
    }

    /**
     * Returns the locale of the chart.
     */
    public Locale getLocale() {
        // The chart must be an AWT Component; the cast depends on it.
        return ((Component) this.chart).getLocale();
    }

    /**
     * Always returns {@code null}.
     */
    public Object getBean(Object object) {
        return null;
    }

    /*
     *
     *
     * Activity and selection event handling
     *
     *
     */

    private void attachListeners() {
        this.activityEventHandler.setChart(chart);
        this.activitySelectionHandler.setChart(chart);
    }

    private void detachListeners() {
        this.activityEventHandler.setChart(null);
        this.activitySelectionHandler.setChart(null);
    }

    @Override
    public void setBeansInterpreter(IlvBeansInterpretation interpreter) {
        // Listeners are detached before super.setBeansInterpreter, because isStylingEnabled reads
        // the current interpreter. After the swap, the same test reflects the new one.
        IlvBeansInterpretation oldInterpreter = getBeansInterpreter();
        if (oldInterpreter != null) {
            if (isStylingEnabled()) {
                detachListeners();
            }
            oldInterpreter.removePropertyChangeListener(
                this.styleSheetListener);
        }
        super.setBeansInterpreter(interpreter);
        if (interpreter != null) {
            interpreter.addPropertyChangeListener(this.styleSheetListener);
            if (isStylingEnabled()) {
                attachListeners();
            }
        }
    }

    @Override
    protected void beforeCustomizing() {
        // The CSS factory is installed before styling starts. Renderers created for new activities
        // then also come from the style sheets.
        super.beforeCustomizing();
        installRendererFactory();
    }

    private void installRendererFactory() {
        // The identity test keeps this idempotent. Saving our own factory as the fallback would
        // make RendererFactory call itself without end.
        IlvActivityRendererFactory factory = chart.getActivityRendererFactory();
        if (factory == this.rendererFactory) {
            return;
        }
        this.savedRendererFactory = factory;
        chart.setActivityRendererFactory(this.rendererFactory);
    }

    @Override
    protected Object customizeImpl(final Object activityBean,
                                   String[] states,
                                   boolean setup, boolean apply) {
        // The states and flags passed in are ignored. Each graphic computes its own
        // pseudo-classes, and the renderer of the last graphic is returned. An activity with no
        // graphic yields null.
        IlvActivity activity = (IlvActivity) activityBean;
        Iterator it = this.ganttSheet.activityGraphicsIterator(activity);
        if (!it.hasNext()) {
            return null;
        }
        IlvActivityRenderer result = null;
        while (it.hasNext()) {
            result = customizeGraphic((IlvActivityGraphic) it.next());
        }
        return result;
    }

    @Override
    public void customize() {
        // Styling walks the graphics of the sheet rather than the model tree, bracketed by
        // beforeCustomizing and afterCustomizing.
        beforeCustomizing();
        Iterator it = this.ganttSheet.activityGraphicsIterator();
        while (it.hasNext()) {
            customizeGraphic((IlvActivityGraphic) it.next());
        }
        afterCustomizing();
    }

    @Override
    public void customizeTree(Object root) {
        // Identity comparison: only the model root restyles the whole sheet; any other root goes
        // through the generic tree walk.
        if (root == getRoot()) {
            customize();
        } else {
            super.customizeTree(root);
        }
    }

    @Override
    protected void restoreUnwatchedCustomizations() {
        super.restoreUnwatchedCustomizations();
        // Nothing is restored if another factory was set after ours. Otherwise the saved factory
        // comes back, and every graphic gets a fresh renderer from it, since CSS renderers were
        // set on the graphics directly.
        if (this.chart.getActivityRendererFactory() != this.rendererFactory) {
            return;
        }
        this.chart.setActivityRendererFactory(this.savedRendererFactory);
        Iterator it = this.ganttSheet.activityGraphicsIterator();
        while (it.hasNext()) {
            IlvActivityGraphic graphic = (IlvActivityGraphic) it.next();
            graphic.setActivityRenderer(
                this.savedRendererFactory.createActivityRenderer(
                    graphic.getActivity()));
        }
    }

    private IlvActivityRenderer resolveRenderer(IlvActivity activity,
                                                String[] styleAttributes) {
        // setup is true and apply is false, so the style is resolved but not applied to a bean.
        // The result is interpreted by its type below, and any other type, including null, yields
        // no renderer.
        Object object = super.customizeImpl(activity,
                                            styleAttributes,
                                            true,
                                            false);
        IlvActivityRenderer renderer = null;
        if (object instanceof IlvActivityRenderer) {
            renderer = (IlvActivityRenderer) object;
        } else if (object instanceof IlvGraphic) {
            IlvGraphic graphic = (IlvGraphic) object;
            graphic.moveResize(new IlvRect(0, 0, 10, 10));
            renderer = new IlvActivityGraphicRenderer(graphic);
        } else if (object instanceof IlvActivityRendererFactory) {
            IlvActivityRendererFactory factory =
                (IlvActivityRendererFactory) object;
            renderer = factory.createActivityRenderer(activity);
        }
        return renderer;
    }

    private IlvActivityRenderer customizeGraphic(
        IlvActivityGraphic activityGraphic) {
        IlvActivity activity = activityGraphic.getActivity();
        String[] styleAttributes = getGraphicPseudoClasses(activityGraphic);
        IlvActivityRenderer renderer = resolveRenderer(activity,
                                                       styleAttributes);
        // With no resolved renderer, the graphic keeps the renderer it already has.
        if (renderer != null) {
            activityGraphic.setActivityRenderer(renderer);
        }
        return renderer;
    }

    /*
     *
     *
     * Inner classes used to register an activity listener
     *
     *
     */

    private class ActivityEventHandler
        implements GanttModelListener, ActivityListener {
        private IlvHierarchyChart chart;

        public void setChart(IlvHierarchyChart chart) {
            // The previous chart and its model are released before binding the new chart.
            // setChart(null) therefore detaches completely.
            if (this.chart != null) {
                this.chart.removeGanttModelListener(this);
                IlvGanttModel model = this.chart.getGanttModel();
                if (model != null) {
                    detachModel(model);
                }
            }
            this.chart = chart;
            if (chart != null) {
                chart.addGanttModelListener(this);
                IlvGanttModel model = chart.getGanttModel();
                if (model != null) {
                    attachModel(model);
                }
            }
        }

        private void attachModel(IlvGanttModel model) {
            // Attaching a model also reinstalls the CSS factory, so a model swapped on the chart
            // still gets styled renderers.
            installRendererFactory();
            model.addActivityListener(this);
        }

        private void detachModel(IlvGanttModel model) {
            model.removeActivityListener(this);
        }

        public void ganttModelChanged(GanttModelChangedEvent evt) {
            IlvGanttModel oldModel = evt.getOldGanttModel();
            if (oldModel != null) {
                detachModel(oldModel);
            }
            IlvGanttModel newModel = evt.getNewGanttModel();
            if (newModel != null) {
                attachModel(newModel);
            }
        }

        /**
         * Invoked when an activity has been modified.
         */
        public void activityChanged(ActivityEvent event) {
            // Activity events that are not property events always restyle. The interpreter's cache
            // for the activity is cleared before restyling.
            if (event instanceof ActivityPropertyEvent) {
                ActivityPropertyEvent evt = (ActivityPropertyEvent) event;
                // taking only events triggered after the property change
                if (!evt.isChangedEvent()) {
                    return;
                }
            }
            IlvActivity activity = event.getActivity();
            getBeansInterpreter().clear(activity);
            customize(activity);
        }
    }

    private class ActivitySelectionHandler implements SelectionListener {
        private IlvHierarchyChart chart;

        public void setChart(IlvHierarchyChart chart) {
            if (this.chart != null) {
                this.chart.removeSelectionListener(this);
            }
            this.chart = chart;
            if (chart != null) {
                chart.addSelectionListener(this);
            }
        }

        /**
         * Invoked when the selection of Gantt items changed.
         */
        public void selectionChanged(SelectionEvent event) {
            // The selected pseudo-class comes from the manager, so a selection change restyles the
            // activity concerned. For a reservation, its activity is restyled. Sources outside the
            // current model, or of other types, are ignored.
            Object source = event.getSource();
            if (source instanceof IlvActivity) {
                IlvActivity activity = (IlvActivity) source;
                IlvGanttModel model = getGanttModel();
                if (model != null && model.contains(activity)) {
                    customize(activity);
                }
            } else if (source instanceof IlvReservation) {
                IlvReservation reservation = (IlvReservation) source;
                IlvGanttModel model = getGanttModel();
                if (model != null && model.contains(reservation)) {
                    // restyle the activity of the reservation
                    customize(reservation.getActivity());
                }
            }
        }
    }

    /*
     *
     *
     * Renderer factory that derives renderers from the style sheets,
     * falling back on the previously installed factory
     *
     *
     */

    private class RendererFactory implements IlvActivityRendererFactory {
        /**
         * These pseudo-classes never include "selected". When the style sheets resolve nothing,
         * the renderer comes from the saved factory.
         */
        public IlvActivityRenderer createActivityRenderer(
            IlvActivity activity) {
            String[] styleAttributes = getCSSPseudoClasses(activity);
            IlvActivityRenderer renderer =
                resolveRenderer(activity,
                                styleAttributes);
            if (renderer == null) {
                renderer =
                    IlvActivityCSSModel.this.savedRendererFactory.
                    createActivityRenderer(activity);
            }
            return renderer;
        }
    }
}
