package ilog.views.gantt.property;

import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.util.event.IlvPropertyEvent;
import ilog.views.util.collections.IlvCollections;

import java.text.Format;
import java.text.ParseException;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;

/**
 * Abstract base class for string properties. Deals with the formatting
 * of data gotten from some property of a class, using a
 * <code>java.text.Format</code> object,
 */
public abstract
class      IlvAbstractStringProperty
implements IlvStringProperty
{

    public IlvAbstractStringProperty(){}

    // --------------------------------------------------------------
    // IlvStringProperty implementation
    // --------------------------------------------------------------

    /**
     * Gets an object's property as a {@code String}.
     * @param target The object whose property is gotten.
     * @return The value of the requested property.
     */
    public String getValue(Object target) {
        // Subclasses return the raw value; all conversion to text happens here, so getValueImpl
        // never deals with strings.
        Object value = getValueImpl(target);
        if (_formatter == null) {
            // Without a formatter, a null value becomes the empty string instead of "null".
            if (value == null)
                return "";
            else
                return value.toString();
        } else {
            return _formatter.format(value);
        }
    }
    
    /**
     * Sets an object's property as a {@code String}.
     * @param target The object whose property is set.
     * @param value The new value of the property.
     */
    public void setValue(Object target, String value)
    throws ParseException {
        // Without a formatter, the raw string is passed through unchanged. setValueImpl therefore
        // receives either a parsed object or a String and has to accept both.
        Object formattedValue;
        // Format.parseObject(String) throws ParseException when no leading part parses. Any
        // trailing text after a parsable prefix is ignored.
        if (_formatter != null)
            formattedValue = _formatter.parseObject(value);
        else
            formattedValue = value;
        setValueImpl(target, formattedValue);
    }

    /**
     * Gets an object's property, as an object. Note that this
     * class does not get properties using <code>java.beans.Introspector</code>.
     * The accessor method is implemented by subclasses, to access properties
     * as they want; e.g., as a fixed field value, or inherited from one
     * parent.
     * @param target The object whose property is gotten.
     * @return the property as an object.
     */
    protected abstract Object getValueImpl(Object target);

    /**
     * Sets an object's property, as an object.
     * @param target The object whose property is set.
     * @param value The new value of the property.
     */
    protected abstract void setValueImpl(Object target, Object value)
        throws ParseException;

    /**
     * Gets the formatter.
     * @return the formatter or <code>null</code> if no formatter is
     * associated with this property.
     */
    public Format getFormat(){
        return _formatter;
    }

    /**
     * Sets the formatter.
     * @param formatter the formatter to set.
     */
    public void setFormat(Format formatter){
        // Passing null removes formatting: values are then shown with toString and set as raw
        // strings.
        _formatter = formatter;
    }

    /**
     * Tests whether an event is a property change event - i.e.,
     * whether a property change event that might affect this property
     * was fired on an object. Only
     * <code>IlvPropertyEvent</code> events of the class returned by
     * <code>getEventClass()</code> that are changed events return
     * <code>true</code>.
     * @param event The event to test.
     * @return <code>true</code> if the event indicates a property change.
     */
    public boolean isPropertyChangedEvent(EventObject event){
        // The instanceof check must come before the cast. An event of the event class that is not
        // an IlvPropertyEvent gives false rather than a ClassCastException.
        return getEventClass().isAssignableFrom(event.getClass()) &&
        event instanceof IlvPropertyEvent &&
        ((IlvPropertyEvent)event).isChangedEvent();
    }

    /**
     * Returns an iterator over nodes whose property has changed
     * as a result of the event being fired. The iterator
     * contains the source of the event, if
     * <code>isPropertyChangedEvent</code> returns <code>true</code>
     * for it, and otherwise contains no nodes.
     * @param event The event for which the iterator is created.
     * @return The iterator over the nodes whose property has changed.
     */

    public Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event){
        if (isPropertyChangedEvent(event)) {
            // The event source is cast to a node. Any event that passes the test must have a
            // hierarchy node as its source.
            return Collections.singletonList((IlvHierarchyNode) event.getSource()).iterator();
        } else {
            return IlvCollections.emptyIterator();
        }
    }

    /**
     * Used by isPropertyChangedEvent to filter events by class, unless a subclass overrides that
     * test.
     */
    public abstract Class getEventClass();

    // --------------------------------------------------------------
    // Data
    // --------------------------------------------------------------
    /** The formatter object to use to get and set the value. */
    protected Format     _formatter;
}
