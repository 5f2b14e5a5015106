package ilog.views.gantt.graphic.renderer;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.gantt.graphic.interactor.IlvActivityGraphicSelection;
import ilog.views.gantt.model.IlvPropertyHolderActivity;
import ilog.views.gantt.model.general.ActivityUserPropertyEvent;
import ilog.views.swing.IlvPopupMenuManager;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPopupMenu;

/**
 * Class <code>IlvActivityGraphicRenderer</code> is a concrete implementation
 * of the {@link ilog.views.gantt.graphic.renderer.IlvActivityRenderer} interface
 * that can display standard <code>{@link ilog.views.IlvGraphic}</code> objects.<br>
 * Rendering is performed by a standard <code>{@link ilog.views.IlvGraphic}</code>
 * instance supplied by the application developer. Usually,
 * instances of <code>{@link ilog.views.IlvGraphic}</code> have their own
 * attributes (line color, fill color, etc) that may be unsufficient to be shared by
 * many instances of <code>{@link ilog.views.gantt.graphic.IlvActivityGraphic}</code>.<br>
 * The following example shows how to use an image rendering to represent activitys on screen:
 * <pre>
 * IlvImageGraphic imageGraphic;
 * try {
 *    imageGraphic = new IlvImageGraphic(0, 0, "image.gif");
 * } catch (Exception e) {
 *    imageGraphic = new IlvImageGraphic(0, 0, "unknown.gif");
 * }
 * IlvActivityGraphicRenderer renderer = new IlvActivityGraphicRenderer(imageGraphic);
 *
 * renderer.setTopMargin(.15f);
 * renderer.setBottomMargin(.15f);
 * renderer.setStartTimeProperty("ActualStart");
 * renderer.setEndTimeProperty("ActualEnd");
 * renderer.setVisibilityProperty("Visible");
 * </pre>
 *
 */
public class IlvActivityGraphicRenderer
    implements IlvActivityRenderer {

    /**
     * A single graphic is reconfigured with visibility and bounds before every draw, hit test and
     * tool tip, so its state reflects whichever activity was prepared last.
     */
    private IlvGraphic graphic;
    /**
     * Name of a user property read from IlvPropertyHolderActivity instances; any value other than
     * Boolean.FALSE counts as visible.
     */
    private String visibilityProperty; /* true or false */
    private String startTimeProperty;  /* start time  */
    private String endTimeProperty;    /* end time    */
    /**
     * Margins are fractions of the row height, and the setters keep topMargin + bottomMargin at
     * 1.0 or less.
     */
    private float topMargin=0.0f;
    private float bottomMargin=0.0f;
    private String toolTipText;
    private String popupMenuName;


    /**
     * Creates an instance of <code>IlvActivityGraphicRenderer</code>.
     * The parameter specifies the <code>{@link ilog.views.IlvGraphic}</code>
     * instance whose attributes should be applied to the
     * generated activity graphics.
     * @param graphic The <code>{@link ilog.views.IlvGraphic}</code>
     * instance that will be used to represent activities.
     * @see #setGraphic
     */
    public IlvActivityGraphicRenderer(IlvGraphic graphic) {
        // Goes through setGraphic, so a null graphic is rejected at construction time.
        setGraphic(graphic);
    }

    /**
     * Returns the <code>{@link ilog.views.IlvGraphic}</code>
     * instance used to represent activitys.
     * @return The <code>{@link ilog.views.IlvGraphic}</code> instance.
     * @see #setGraphic
     */
    public IlvGraphic getGraphic() {
        return graphic;
    }

    /**
     * Sets the <code>{@link ilog.views.IlvGraphic}</code> instance used to
     * represent activities.
     * @param graphic The <code>{@link ilog.views.IlvGraphic}</code> instance
     * to be used to represent activities.
     * @see #getGraphic
     */
    public void setGraphic(IlvGraphic graphic) {
        // Null is refused because every draw, hit test, color setter and popup call uses this
        // graphic without checking it.
        if (graphic == null)
            throw new IllegalArgumentException("Graphic cannot be null");
        this.graphic = graphic;
    }



    /**
     * Returns the name of the Boolean user property that indicates
     * whether a graphic is visible or not. If this property
     * was set to <code>null</code>, it is ignored and all
     * graphics are assumed to be visible.
     * This property is specific to activitys that implement the {@link
     * ilog.views.gantt.model.IlvPropertyHolderActivity}
     * interface. It does not have any effect on
     * existing activitys that do not carry any properties.
     * @return The name of the Boolean property indicating whether a graphic
     * representing an activity is visible.
     * @see #setVisibilityProperty(String)
     */
    public final String getVisibilityProperty() {
        return visibilityProperty;
    }

    /**
     * Sets the name of the Boolean user property that indicates
     * whether a graphic is visible or not. If this property
     * was set to <code>null</code>, it is ignored and all
     * graphics are assumed to be visible.
     * This property is specific to activitys that implement the {@link
     * ilog.views.gantt.model.IlvPropertyHolderActivity}
     * interface. It does not have any effect on
     * existing activitys that do not carry any properties.
     * @param visibilityProperty The name of the Boolean property indicating
     * whether a graphic representing an activity is visible.
     * @see #getVisibilityProperty
     */
    public void setVisibilityProperty(String visibilityProperty) {
        this.visibilityProperty = visibilityProperty;
    }

    /**
     * Returns the name of the user property that indicates
     * the start date of a graphic.
     * @return The name of the Start Time property.
     * @see #setStartTimeProperty(String)
     */
    public final String getStartTimeProperty() {
        return startTimeProperty;
    }

    /**
     * Sets the name of the property that indicates the start date of a graphic.
     * This property is specific to activitys that implement the {@link
     * ilog.views.gantt.model.IlvPropertyHolderActivity}
     * interface. It does not have any effect on
     * existing activitys that do not carry any properties.<br>
     * If the value of this property in the activity is not a date,
     * the standard start time of the activity is used.
     * @param startTimeProperty The name of the Start Time property.
     * @see #getStartTimeProperty
     */
    public void setStartTimeProperty(String startTimeProperty) {
        this.startTimeProperty = startTimeProperty;
    }

    /**
     * Gets the name of the property that indicates the end date of a graphic.
     * @return The name of the End Time property.
     * @see #setEndTimeProperty(String)
     */
    public final String getEndTimeProperty() {
        return endTimeProperty;
    }

    /**
     * Sets the name of the property that indicates the end date of a graphic.
     * This property is specific to activitys that implement the {@link
     * ilog.views.gantt.model.IlvPropertyHolderActivity}
     * interface. It does not have any effect on
     * existing activitys that do not carry any properties.<br>
     * If the value of this property in the activity is not a date,
     * the standard end time of the activity is used.
     * @param endTimeProperty The name of the End Time property.
     * @see #getEndTimeProperty
     */
    public void setEndTimeProperty(String endTimeProperty) {
        this.endTimeProperty = endTimeProperty;
    }


    /**
     * Changes the foreground color of the internal graphic.
     * @param foreground The color to be applied as the new foreground color.
     * @see #setBackground
     */
    public void setForeground(Color foreground) {
        graphic.setForeground(foreground);
    }

    /**
     * Changes the background color of the internal graphic.
     * @param background The color to be applied as new background color.
     * @see #setForeground
     */
    public void setBackground(Color background) {
        graphic.setBackground(background);
    }

    /**
     * Returns the top margin. The top margin defines how much space will be
     * kept between the top side of the activity bar and the top side of the
     * activity graphic. The value returned is
     * a percentage of the activity bar's height. Values
     * are between 0.0 and 1.0. The default value is 0.0.
     * @see #setTopMargin(float)
     */
    public float getTopMargin() {
        return topMargin;
    }

    /**
     * Sets the top margin. The top margin defines how much space will be
     * kept between the top side of the activity bar and the top side of the
     * activity graphic. The value specified is
     * a percentage of the activity bar's height. Values
     * must be between 0.0 and 1.0. The default value is 0.0.
     *
     * @param topMargin the new top margin value.
     * @see #getTopMargin()
     */
    public void setTopMargin(float topMargin) {
        // Both bounds are inclusive; NaN passes this test because every comparison with it is
        // false.
        if (topMargin < 0.0 || topMargin > 1.0)
            throw new IllegalArgumentException("Margin must be set between 0.0  and 1.0.");
        this.topMargin = topMargin;

	// The top margin wins: with bottom 0.6, setting top to 0.7 lowers bottom to about 0.3.
	if (bottomMargin > 1.0f - this.topMargin)
	    bottomMargin = 1.0f - this.topMargin;
    }

    /**
     * Returns the bottom margin. The bottom margin defines how much space will
     * be kept between the bottom side of the activity bar and the bottom side
     * of the activity graphic. The value returned is
     * a percentage of the activity bar's height. Values
     * are between 0.0 and 1.0. The default value is 0.0.
     * @return The bottom margin value.
     * @see #setBottomMargin(float)
     */
    public float getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Sets the bottom margin. The bottom margin defines how much space will be
     * kept between the bottom side of the activity bar and the bottom
     * side of the activity graphic. The value specified is
     * a percentage of the activity bar's height. Values
     * must be between 0.0 and 1.0. The default value is 0.0.
     * @param bottomMargin The new bottom margin value.
     * @see #getBottomMargin
     */
    public void setBottomMargin(float bottomMargin) {
        if (bottomMargin < 0.0 || bottomMargin > 1.0)
            throw new IllegalArgumentException("Margin must be set between 0.0  and 1.0.");

        this.bottomMargin = bottomMargin;

	// Also keeps the top margin: with top 0.7, setBottomMargin(0.5) stores about 0.3.
	if (this.bottomMargin > 1.0f - topMargin)
	    this.bottomMargin = 1.0f - topMargin;

    }

    /**
     * Returns the tooltip string representing the activities. If <code>null</code>,
     * then the tooltip string of the internal graphic
     * is returned instead.
     * @return A tooltip string.
     * @see #setToolTipText
     */
    public String getToolTipText() {
        return toolTipText;
    }

    /**
     * Sets the tooltip string representing the activities. If <code>null</code>,
     * then the tooltip string of the internal graphic
     * is returned instead.
     * Calling this method does not fire any events.
     * @param toolTipText A tooltip string.
     * @see #getToolTipText
     */
    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }


    /**
     * Returns the start date of the associated graphic. This date
     * takes the start time property of the activity into account,
     * by using either the standard start time property of the
     * activity or the user property.
     * @param graphic The graphic related to the activity whose
     * start date is requested.
     * @return The Start Time property of the graphic.
     * @see #setStartTimeProperty(String)
     */
    public Date getStartTime(IlvActivityGraphic graphic) {
        // The user property is used only when its value is a Date; a missing, null or non-Date
        // value falls back to the activity's own start time.
        IlvActivity activity = graphic.getActivity();
        // Use the associated activity's user property, if the start date property
        // was set.
        if (activity instanceof IlvPropertyHolderActivity) {
            String startTimeProperty = getStartTimeProperty();
            if (startTimeProperty != null) {
                Object date = ((IlvPropertyHolderActivity)activity).getProperty(startTimeProperty);
                if (date instanceof Date)
                    return (Date)date;
            }
        }
        return activity.getStartTime();
    }

    /**
     * Returns the end date of the associated graphic. This date
     * takes the end time property of the activity into account,
     * by using either the standard end time property of the
     * activity or the user property.
     * @param graphic The graphic related to the activity whose
     * end date is requested.
     * @return The End Time property of the graphic
     * @see #setEndTimeProperty(String)
     */
    public Date getEndTime(IlvActivityGraphic graphic) {
        // Same rule as getStartTime: only a Date value overrides the activity's own end time.
        IlvActivity activity = graphic.getActivity();
        // Use the activity's user property, if the end date property was set.
        if (activity instanceof IlvPropertyHolderActivity) {
            String endTimeProperty = getEndTimeProperty();
            if (endTimeProperty != null) {
                Object date = ((IlvPropertyHolderActivity)activity).getProperty(endTimeProperty);
                if (date instanceof Date)
                    return (Date)date;

            }
        }
        return activity.getEndTime();
    }


    /**
     * Always invoked before the internal graphic gets drawn. Configures the
     * internal graphic depending on whether the activity is
     * visible or not, whose value is obtained by either the standard
     * visibility property of an activity, or user property,
     * depending on what was set as the visibility property.
     * @param graphic The graphic whose visibility needs to be configured.
     */
    protected void prepareGraphicVisibility
(IlvActivityGraphic graphic) {
        IlvActivity activity = graphic.getActivity();
        boolean visible = true;
        // Process the "Visibility" property. The "Start Time" and "End Time" properties don't
        // hide anything: an activity without properties keeps its standard times.
        if (visibilityProperty != null && activity instanceof IlvPropertyHolderActivity)
            visible = !Boolean.FALSE.equals(((IlvPropertyHolderActivity)activity).getProperty(visibilityProperty));
        // Visibility is stored on the shared graphic, so it must be recomputed for each activity
        // before use.
        this.graphic.setVisible(visible);
    }


    /**
     * Constructs the definition Rectangle of the graphic representing the
     * activity activity. The returned rectangle does not take into
     * account the margin property, it assigns the entire height of
     * the line to the graphic.
     * @param graphic The graphic whose definition rectangle is returned.
     * @param t The transformer that is used to compute the external rectangle
     * of the activity graphic. It may be <code>null</code>.
     * @return The definition rectangle of the represented activity.
     * @see #getBounds
     */
    public IlvRect getDefinitionRect(IlvActivityGraphic graphic,
                                     final IlvTransformer t) {

        // The row rectangle supplies y and height; only x and width are replaced below.
        final IlvRect lineRect = graphic.getDefinitionRect(t);
        // Obtain the "Start Time" and "End Time" values from the given graphic.
        Date startTime = getStartTime(graphic);
        Date endTime = getEndTime(graphic);

        // Convert the rectangle representing the activity into
        // the rectangle representing the activity activity.
        IlvTimeConverter timeConverter =
            graphic.getGanttRow().getTimeConverter();
        double leftTmp = timeConverter.getUnits(startTime);
        double rightTmp = timeConverter.getUnits(endTime);
        double left = leftTmp;
        double right = rightTmp;
        // Start and end are swapped when reversed so the width is never negative. For example,
        // start at 50 units and end at 30 give x 30 and width 20.
        if (leftTmp > rightTmp) {
            left = rightTmp;
            right = leftTmp;
        }
        // The height is 0 because only x and width are transferred to the result after the
        // transformation.
        final IlvRect rect = new IlvRect((float)left*1F,
                                         0F,
                                         (float)(right-left),
                                         0F);
        // With a null transformer, time units are used directly as coordinates.
        if (t != null) {
            t.apply(rect);
        }

        lineRect.x = rect.x;
        lineRect.width = rect.width;

        return lineRect;
    }

    /**
     * Returns the effective bounds of the activity activity.
     * The height assigned to the activity activity is the
     * height of the line it is assigned to, minus the top and bottom margins
     * as returned by the {@link #getTopMargin}
     * and {@link #getBottomMargin} methods.
     * @param graphic The graphic whose bounds are computed.
     * @param t The transformer that is used to compute the bounds of
     * the activity graphic. It may be <code>null</code>.
     * @return The bounding rectangle of the specified graphic representing the activity.
     * @see #getDefinitionRect
     */
    public IlvRect getBounds(IlvActivityGraphic graphic,
                             final IlvTransformer t) {

        final IlvRect lineRect = getDefinitionRect(graphic,t);
        // Compute the real rectangle of the internal graph object.
        lineRect.y = lineRect.y + lineRect.height * topMargin;
        // Example: height 20 with margins 0.15 and 0.15 moves y down by 3 and leaves a height of
        // 14.
        lineRect.height = lineRect.height - lineRect.height * (topMargin + bottomMargin);
        return lineRect;
    }

    /**
     * Always invoked before the internal graphic gets drawn or
     * localized. By explicitly calling the
     * {@link #prepareGraphicVisibility}
     * method followed by the
     * {@link #getBounds} method,
     * this method configures the internal graphic depending on its
     * visibility, and configures its resizing and location.
     * @param graphic The graphic whose bounds need to be configured.
     * @return The configured internal graphic.
     * @see #getDefinitionRect
     */
    protected IlvGraphic prepareGraphic(IlvActivityGraphic graphic, final IlvTransformer t) {
        // Configure the internal graphic's visibility.
        prepareGraphicVisibility(graphic);
        // If needed, configure the internal graphic's bounds.
        if (this.graphic.isVisible()) {
            // Bounds are updated only when visible; a hidden graphic keeps the bounds from the
            // last activity prepared.
            IlvRect boundsRect = getBounds(graphic,t);
	    this.graphic.moveResize(boundsRect);
        }
        return this.graphic;
    }

    /**
     * Returns true when the internal graphic is visible and contains the
     * specified point.
     * @param graphic The graphic whose underlying representation will be checked.
     * @param p The point to be tested.
     * @param corrected The point correction of the point. This is usually longer than
     * the actual point, and represents the minimum effective size of the point
     * considering the zoom factor
     * @param t The transformer used to compute the new representation of the activity.
     * @return True if the specified graphic's internal representation is visible
     * and contains the specified point.
     * @see #draw
     */
    public boolean contains(IlvActivityGraphic graphic,
                            final IlvPoint p,
                            final IlvPoint corrected,
                            final IlvTransformer t) {
        // prepareGraphic has already placed the graphic in transformed coordinates, which is why a
        // null transformer is passed to contains.
        final IlvGraphic prepared = prepareGraphic(graphic, t);
        if (prepared.isVisible())
            return prepared.contains(corrected, corrected, null);
        return false;
    }

    /**
     * Invoked by the framework to draw the activity. Draws the internal
     * graphic instance used to represent it, after having sized and
     * transformed it.
     * @param g The Java graphic used to draw the representation.
     * @param graphic The graphic whose representation is being drawn.
     * @param t The transformer to be used to convert the underlying
     * representation to the external one.
     * @see #contains
     */
    public void draw(final Graphics g,
                     IlvActivityGraphic graphic,
                     final IlvTransformer t) {
        // The graphic was sized with t, so it is drawn with a null transformer to avoid
        // transforming it twice.
        final IlvGraphic prepared = prepareGraphic(graphic, t);
        if (prepared.isVisible())
            prepared.draw(g, null);
    }

    /**
     * Returns <code>true</code> if the gantt must be relayout because
     * an activity property useful for display has changed.
     * @param gr The graphic representation of the activity whose property changed.
     * @param event The activity event received by the listener <code>gr</code>.
     * @return <code>true</code> if the gantt must be relayout.<br>
     * This implementation can return <code>true</code> if one of the following
     * condition is met:
     * <ul>
     * <li>the event is one of the three properties (visibility,
     *     start time, end time) if the corresponding property is not <code>null</code>.
     * </ul>
     */
    public boolean isRelayoutNeeded(IlvActivityGraphic gr, ActivityEvent event) {
        // When none of the three property names is set, no event can require a relayout.
        if (visibilityProperty != null || startTimeProperty != null || endTimeProperty != null) {
            if (event instanceof ActivityUserPropertyEvent
                && ((ActivityUserPropertyEvent)event).getActivity() instanceof IlvPropertyHolderActivity) {
                ActivityUserPropertyEvent e = (ActivityUserPropertyEvent)event;
                if (e.isChangedEvent()) {
                    // Unset names are null, and equals(null) is false, so they never match.
                    String propertyName = e.getPropertyName();
                    if (   propertyName.equals(visibilityProperty)
                        || propertyName.equals(startTimeProperty)
                        || propertyName.equals(endTimeProperty)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the gantt must be redrawn because
     * an activity property useful for display has changed.
     * This implementation delegates to {@link #isRedrawNeeded(ActivityEvent)}.
     * @param gr The graphic representation of the activity.
     * @param event The activity event received by the listener <code>gr</code>.
     * @return <code>true</code> if the gantt must be redrawn.
     */
    public boolean isRedrawNeeded(IlvActivityGraphic gr, ActivityEvent event) {
        // Delegates to the event-only overload, which returns false here; subclasses can override
        // either one.
        if (isRedrawNeeded(event)) {
            return true;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the gantt must be redrawn because
     * an activity property useful for display has changed.
     * @param event The activity event.
     * @return <code>true</code> if the gantt must be redrawn.
     * This implementation always returns <code>false</code>.
     */
    public boolean isRedrawNeeded(ActivityEvent event) {
        return false;
    }

    /**
     * Returns <code>false</code> if the specified property is read-only
     * by the user interface. This method is invoked by
     * {@link ilog.views.gantt.graphic.renderer.IlvActivityGraphicRenderer#makeSelection}
     * in order to exclude some properties from the created Java Beans selection
     * object created to represent the activity graphic.
     * This implementation always returns <code>true</code>.
     * @param propertyName The property to check.
     * @return <code>false</code> if the property cannot be edited
     * through the user interface.
     */
    public boolean isPropertyEditable(String propertyName) {
        return true;
    }
    /**
     * Creates the object that will be used by the framework to modify an
     * activity. For activities that implement
     * {@link ilog.views.gantt.model.IlvPropertyHolderActivity}, the selection
     * lists the editable start and end time properties, unless these are
     * the standard <code>startTime</code> and <code>endTime</code> properties,
     * in which case the default set of properties is used.
     * @param graphic The graphic object that will be selected when
     * the user starts an interaction mediated by the Gantt.
     * @return The selection object used for
     * modifying the activity whose graphic object is given.
     * @see #createSelection
     */
    public IlvSelection makeSelection(IlvActivityGraphic graphic) {
        String[] properties = null;
        IlvActivity activity = graphic.getActivity();

        // Without user properties, use the default set of properties.
        if (!(activity instanceof IlvPropertyHolderActivity)) {
            return createSelection(graphic, null);
        } else {
            // The standard startTime and endTime names are offered only when the activity reports
            // no time properties of its own.
            boolean supportTimeProperties =
                ((IlvPropertyHolderActivity)activity).getTimeProperties() == null;
            ArrayList<String> propertyNames = new ArrayList<String>();
            String startTimeProperty = getStartTimeProperty();
            if (startTimeProperty != null) {
                // A configured but non-editable property is left out, and no standard name is put
                // in its place.
                if (isPropertyEditable(startTimeProperty)) {
                    propertyNames.add(startTimeProperty);
                }
            } else if (supportTimeProperties) {
                propertyNames.add("startTime");
            }
            String endTimeProperty = getEndTimeProperty();
            if (endTimeProperty != null) {
                if (isPropertyEditable(endTimeProperty)) {
                    propertyNames.add(endTimeProperty);
                }
            } else if (supportTimeProperties) {
                propertyNames.add("endTime");
            }

            // When only the standard time properties are listed,
            // use the default set of properties.
            if (!(propertyNames.size() == 2
                && "startTime".equals(propertyNames.get(0))
                && "endTime".equals(propertyNames.get(1)))) {

                properties = new String[propertyNames.size()];
                properties = propertyNames.toArray(properties);
            }
            return createSelection(graphic, properties);
        }
    }

    /**
     * Creates a selection Java Beans object for the given properties.
     * @param graphic The represented graphic.
     * @param properties The array of properties. To create a selection
     * reprensenting a graphic without additional properties, the <code>properties</code>
     * parameter should be of length 0.
     * To use the default set of properties, <code>null</code> should be
     * passed.
     */
    public IlvSelection createSelection(IlvActivityGraphic graphic,
                                         String[] properties) {
        return new IlvActivityGraphicSelection(graphic, properties);
    }

    /**
     * Returns the tooltip text string for this activity graphic.<br>
     * If you have previously set a tooltip text by using the
     * <code>{@link #setToolTipText}</code> method,
     * then the corresponding string is returned. Otherwise, this method
     * returns the tooltip text of this renderer's internal graphic.
     * @param g The activity graphic whose tooltip text string is returned.
     * @param p The coordinates where the tooltip text should be looked up.
     * @param t The transformer that should be used.
     * @return The tooltip text of the given activity.
     */
    public String getToolTipText(IlvActivityGraphic g,
                                 IlvPoint p,
                                 IlvTransformer t) {
        // First, try to get the tool tip text as specified by the user through
        // the setToolTipText method.
        String str = getToolTipText();

        // If a tool tip was not set by the user, return the internal graphic's
        // tool tip text.
        if (str == null) {
            // Prepared without a transformer, so here the graphic sits in untransformed
            // coordinates, unlike in draw and contains.
            IlvGraphic graphic = prepareGraphic(g, null);

            if (graphic.isVisible())
                str = graphic.getToolTipText(p, t);
        }
        return str;
    }

    /**
     * Sets the popup menu displayed when the user right-clicks over this activity graphic.
     * @param menu The popup menu.
     */
    public void setPopupMenu(JPopupMenu menu) {
        // The menu is set on the shared graphic, so it applies to every activity using this
        // renderer.
        this.graphic.setPopupMenu(menu);
    }

    /**
     * Returns the popup menu displayed when the user clicks over this
     * activity graphic.
     * This implementation returns the popup menu of the
     * renderer's internal graphic.
     * @param g The activity graphic.
     * @param point Coordinates where the popup menu is being requested.
     * @param transformer Transformer to use.
     * @param customizerParent A view on top of which the
     * resulting popup menu may be displayed.
     * @param handler Handler that manages the displaying of popups.
     * @return The popup menu for the given activity graphic
     */
    public JPopupMenu
        getPopupMenu(IlvActivityGraphic g,
                     IlvPoint point,
                     IlvTransformer transformer,
                     IlvManagerView customizerParent,
                     IlvPopupMenuManager handler) {
        return graphic.getPopupMenu(point, transformer, customizerParent, handler);
    }

    /**
     * Sets the name of the popup menu for this
     * activity graphic renderer.<br>
     *
     * @param popupMenuName The name of the popup menu.
     */
    public void setPopupMenuName(String popupMenuName) {
        this.popupMenuName = popupMenuName;
    }

    /**
     * Returns the name of the popup menu for this
     * activity graphic renderer.<br>
     * If no popup menu name was specified by using the
     * <code>{@link #setPopupMenuName}</code>
     * method, the name of the mediated graphic's popup menu is returned.
     *
     * @return The name of the popup menu.
     */
    public String getPopupMenuName() {
        // An explicit name takes precedence over the internal graphic's popup menu name.
        if (popupMenuName != null)
            return popupMenuName;
        return graphic.getPopupMenuName();
    }

}
