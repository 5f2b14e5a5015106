package ilog.views.gantt.graphic.renderer;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.property.IlvActivityNameProperty;
import ilog.views.gantt.property.IlvProperty;
import ilog.views.gantt.property.IlvStringProperty;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.swing.IlvSwingUtil;
import ilog.views.util.text.IlvDateFormatFactory;

import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.EventObject;

/**
 * Class <code>IlvActivityBar</code> is a concrete
 * extension of the <code>{@link IlvBasicActivityBar}</code> class.<br>
 * This implementation allows to display a label which can be the
 * activity name or the value of a string property held by the associated
 * activity. The label set with <code>{@link #setLabel}</code> is drawn only
 * when the displayed property is <code>null</code>.
 */
public class IlvActivityBar extends IlvBasicActivityBar
{

    /**
     * Keeps the value passed to setLabel even while a displayed property overrides what is drawn,
     * so it can be restored when the property is cleared.
     */
    private String   label             = null;

    /**
     * The property whose value is displayed as the label. By default, it is
     * the activity name.
     */
    private IlvStringProperty displayedProperty = new IlvActivityNameProperty();

    /** The format of the dates displayed in the tool tips. */
    private DateFormat       toolTipDateFormat = IlvDateFormatFactory.getDateTimeInstance(DateFormat.MEDIUM,
                                                                                          DateFormat.MEDIUM,
                                                                                          IlvLocaleUtil.getCurrentLocale());

    /**
     * Writes the label the superclass actually renders; the setLabel override below only records
     * the value and forwards it when no displayed property is set.
     */
    private void applyLabel(final String label) {
        super.setLabel(label);
    }

    /**
     * Sets the text label to be rendered.
     */
    @Override
    public void setLabel(final String label) {
        // Stored first so that a later setDisplayedProperty(null) can put this label back on
        // screen.
        this.label = label;

        // the property returned by getDisplayedProperty()
	// takes precedence over setLabel()
        if (getDisplayedProperty() == null)
            applyLabel(label);
    }

    /**
     * Returns the text label set with the <code>{@link #setLabel}</code> method.
     * As a matter of fact, the property returned by
     * {@link #getDisplayedProperty getDisplayedProperty()}
     * takes precedence over the label set with <code>
     * {@link #setLabel}</code>.
     */
    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Sets the {@link ilog.views.gantt.property.IlvStringProperty} instance.
     * When the latter is not <code>null</code>, the
     * instance is used to find the string property used as activity bar label.
     * Note that the property returned by {@link #getDisplayedProperty}
     * takes precedence over the label set with
     * {@link #setLabel}.
     */
    public void setDisplayedProperty(IlvStringProperty property) {
        // A non-null property does not change the drawn label here; its value replaces the
        // superclass label at the next draw.
        displayedProperty = property;
        // Clearing the property restores the label last given to setLabel, which may be null.
        if (property == null)
            applyLabel(label);
    }

    /**
     * Gets the {@link ilog.views.gantt.property.IlvStringProperty} instance
     * that selects the displayed property.
     */
    public IlvStringProperty getDisplayedProperty() {
        return displayedProperty;
    }

    public DateFormat getToolTipDateFormat() {
        return toolTipDateFormat;
    }

    public void setToolTipDateFormat(DateFormat dateFormat) {
        toolTipDateFormat = dateFormat;
    }

    /**
     * The superclass label is rewritten for each activity drawn, so the property value has to be
     * read again on every draw rather than once.
     */
    @Override
    public void draw(final Graphics g,
                     final IlvActivityGraphic graphic,
                     final IlvTransformer t) {

        // Get the displayed label for the given activity.
        IlvStringProperty property = getDisplayedProperty();
        // The property take precedence
        if (property != null) {
            // The value may be null; it is applied as is, and the label set with setLabel is not
            // used as a fallback.
            String currentLabel = property.getValue(graphic.getActivity());
            // Must run before super.draw, which renders whatever label the superclass holds at
            // that moment.
            applyLabel(currentLabel);
        }
        super.draw(g, graphic, t);
    }

    /**
     * In addition to the standard criteria in the implementation of
     * <code>{@link IlvBasicActivityBar}</code>,
     * the activity bar renderer needs to be repainted when the renderer's
     * displayed property has changed.
     */
    @Override
    public boolean isRedrawNeeded(IlvActivityGraphic graphic,
                                  ActivityEvent event)
    {
        //test superclass's method
        if (super.isRedrawNeeded(graphic,event))
            return true;
        // Property changes cause a redraw only while a displayed property is set; otherwise only
        // the superclass criteria apply.
        IlvProperty property = getDisplayedProperty();
        return (property != null
                && property.isPropertyChangedEvent((EventObject)event));
    }

    /**
     * Creates the tool tip string for parts of the graphic where the
     * user begins the interaction. This method creates a tool tip that
     * displays the start date of the activity.
     * @param g The graphic object being pointed to.
     * @param p The position where the pointer is pointing to, in the
     *          palette coordinate system.
     * @param t Transformer from the palette coordinate system to the manager
     *          view coordinate system.
     * @return The tool tip string.
     */
    protected String getToolTipStartText(IlvActivityGraphic g,
                                         IlvPoint p,
                                         IlvTransformer t)
    {
        Date d = getStartTime(g);
        // The tool tip date format must not be null; setting it to null makes this call throw.
        String ds = toolTipDateFormat.format(d);
        // With HTML tool tips the activity name goes on the first line and the date on the second;
        // otherwise only the date is shown.
        if (IlvSwingUtil.isHTMLToolTipsSupported()) {
            String[] lines = { getToolTipCenterText(g, p, t), ds };
            return IlvSwingUtil.createMultiLineToolTipText(lines, 2);
        }
        return ds;
    }

    /**
     * Creates the tool tip string for parts of the graphic where the
     * user ends the interaction. This method creates a tool tip that
     * displays the end date of the activity.
     * @param g The graphic object being pointed to.
     * @param p The position where the pointer is pointing to, in the
     *          palette coordinate system.
     * @param t Transformer from the palette coordinate system to the manager
     *          view coordinate system.
     * @return The tool tip string.
     */
    protected String getToolTipEndText(IlvActivityGraphic g,
                                       IlvPoint p,
                                       IlvTransformer t)
    {
        Date d = getEndTime(g);
        // Same layout as the start text, with the end date as the second line.
        String de = toolTipDateFormat.format(d);
        if (IlvSwingUtil.isHTMLToolTipsSupported()) {
            String[] lines = { getToolTipCenterText(g, p, t), de };
            return IlvSwingUtil.createMultiLineToolTipText(lines, 2);
        }
        return de;
    }

    /**
     * Creates the tool tip string for parts of the graphic in the
     * activity bar that are not bound to start or the end of the activity.
     * This method creates a tool tip that displays the name of the activity.
     * @param g The graphic object being pointed to.
     * @param p The position where the pointer is pointing to, in the
     *          palette coordinate system.
     * @param t Transformer from the palette coordinate system to the manager
     *          view coordinate system.
     * @return The tool tip string.
     */
    protected String getToolTipCenterText(IlvActivityGraphic g,
                                          IlvPoint p,
                                          IlvTransformer t)
    {
        return g.getActivity().getName();
    }

    /**
     * Returns the tool tip text for this activity graphic.<br>
     * If the user selects the activity bar at its start, the start time
     * of the activity is returned. If the user selects the activity bar at its
     * end, the end time of the activity is returned. If the user selects the
     * activity bar in between the previous two cases, the activity graphic's
     * name is returned.
     * @param g The graphic object being pointed to.
     * @param p The position where the pointer is pointing to, in the
     *          palette coordinate system.
     * @param t Transformer from the palette coordinate system to the manager
     *          view coordinate system.
     * @return The tool tip string.
     */
    @Override
    public String getToolTipText(IlvActivityGraphic g,
                                 IlvPoint p,
                                 IlvTransformer t)
    {
        // Edge zones are 20% of the bar width, at least 1 and at most 40. For example, width 100
        // gives 20, width 300 gives 40 and width 4.5 gives 1. Bars 4 wide or less get 0, so only a
        // point exactly on an edge selects a date.
        final int BORDER_START = 40;
        IlvRect bounds = getBounds(g, t);
        int border = 0;
        if (bounds.width > 4.0F) {
            // 20% of the width
            int borderTmp = (int) (0.2 * bounds.width);
            border = Math.min(BORDER_START,
                              Math.max(1, borderTmp));
	}

	String str = null;
        // In right-to-left rows the left edge is the end of the activity, so start and end texts
        // are swapped.
        boolean isLTR = g.isLeftToRight();
	// The left edge is tested first, so a point that falls inside both zones gets the left-edge
	// text.
	if (Math.abs(p.x - bounds.x) <= border) {
            str = (isLTR)
                ?  getToolTipStartText(g, p, t)
                :  getToolTipEndText(g, p, t);
	} else if (Math.abs(p.x - (bounds.x + bounds.width)) <= border) {
            str = (isLTR)
                ? getToolTipEndText(g, p, t)
                : getToolTipStartText(g, p, t);
    } else {
	    str = getToolTipCenterText(g, p, t);
        }

	// Falls back to the superclass tool tip when the chosen text is null, for instance when the
	// activity has no name.
	if (str == null) {
	    str = super.getToolTipText(g, p, t);
	}

        return str;
    }
    
}
