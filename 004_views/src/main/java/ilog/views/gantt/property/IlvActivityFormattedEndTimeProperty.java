package ilog.views.gantt.property;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvTimeUtil;
import ilog.views.gantt.event.ActivityTimeIntervalEvent;
import ilog.views.util.IlvLocaleUtil;

import java.text.DateFormat;
import java.util.EventObject;

/**
 * A class whose instances are string properties of the end time of
 * a specific activity.
 */
public
class      IlvActivityFormattedEndTimeProperty
extends    IlvFormattedTimeProperty
{

    /**
     * Uses the date format for the current locale at construction time.
     */
    public IlvActivityFormattedEndTimeProperty(){
        super(IlvLocaleUtil.getCurrentLocale());
    }
    public IlvActivityFormattedEndTimeProperty(DateFormat format){
        super(format);
    }

    /**
     * The pattern is interpreted with the current locale.
     */
    public IlvActivityFormattedEndTimeProperty(String format){
        super(format, IlvLocaleUtil.getCurrentLocale());
    }

    /** Gets the value of the property. This value is gotten from
     * the end time of the activity.
     * @param target The activity.
     * @return the property's value.
     */
    protected Object getValueImpl(Object target){
        IlvActivityPropertyDebug.a(target);
        // A target that is not an activity fails here with ClassCastException.
        IlvActivity activity = (IlvActivity) target;
        return activity.getEndTime();
    }

    /**
     * Sets the value of the property to the activity's end time.
     * @param target The activity.
     *
     */
    protected void setValueImpl(Object target, Object result){
        IlvActivityPropertyDebug.a(target);
        IlvActivity activity = (IlvActivity) target;
        // The formatter is always a DateFormat, so result is normally what its parseObject
        // returned.
        activity.setEndTime(IlvTimeUtil.coerce(result));
    }

    /** Returns the class of events that may be fired when the end time
     * is modified.
     * @return the class of event fired when the end time changes.
     */
    public Class getEventClass(){
        return ActivityTimeIntervalEvent.class;
    }
    /**
     * Returns true if the event actually is a change event whose
     * new time interval's end differs from the old time interval's end.
     * @param event The property change event.
     * @return <code>true</code> if the event affects this property.
     */
    public boolean isPropertyChangedEvent(EventObject event){
        // This replaces the base test. Only changed events whose end really moved count, so
        // shifting just the start does not refresh this property.
        if (!(event instanceof ActivityTimeIntervalEvent))
            return false;
        ActivityTimeIntervalEvent intervalEvent = (ActivityTimeIntervalEvent)event;
        return intervalEvent.isChangedEvent() &&
            !intervalEvent.getNewTimeInterval().getEnd().equals(intervalEvent.getOldTimeInterval().getEnd());
    }
}
