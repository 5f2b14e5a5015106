package ilog.views.gantt.property;

import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.util.collections.IlvCollections;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A property class that combines more than one property value into one 
 * value by concatenating the values of its member properties in turn.
 */
public
class      IlvCompositeStringProperty
implements IlvStringProperty
{

    /**
     * An empty composite yields "" from getValue, throws from setValue, and uses EventObject as
     * its event class.
     */
    public IlvCompositeStringProperty(){}

    // --------------------------------------------------------------
    // IlvStringProperty implementation
    // --------------------------------------------------------------

    /**
     * Gets an object's property as a {@code String}.
     * @param target The object whose property is gotten.
     * @return The value of the requested property.
     */
    public String getValue(Object target) {
        // Member values are joined with no separator. Separators are added as constant members,
        // e.g. append(name).append(" - ").append(start) gives "Task - 10/29/97".
        StringBuffer buffer = new StringBuffer();
        ListIterator iterator = _properties.listIterator();
        while(iterator.hasNext()){
            IlvStringProperty property = (IlvStringProperty) iterator.next();
            buffer.append(property.getValue(target));
        }
        return buffer.toString();
    }

    /**
     * Sets an object's property as a {@code String}.
     * @param target The object whose property is set.
     * @param value The new value of the property.
     */
    public void setValue(Object target, String value)
    throws ParseException {
        // A joined string cannot be split back, so setting works only with exactly one member.
        // Zero or several members throw. A single constant member throws too.
        if(_properties.size() == 1){
            _properties.get(0).setValue(target, value);
        } else {
            throw new ParseException("Setting composite properties not supported",
                                     0);
        }
    }

    /** Returns the class of events that may be fired when a property
     * changes. When the composite property has only one member, the
     * event class of that member is returned; otherwise
     * <code>EventObject</code> is returned.
     * @return the class of events fired when the property changes.
     */
    public Class getEventClass(){
        Class result;
        if(_properties.size() == 1){
            result = _properties.get(0).getEventClass();
        } else {
            result = EventObject.class;
        }
        return result;
    }

    /**
     * Tests whether an event is a property change event - i.e.,
     * whether a property change event that might affect this property
     * was fired on an object.
     * For a composite property consisting of only one member property, 
     * this test is done in the same way as for the member property.
     * For a composite property consisting of more than one member properties,
     * this test simply returns true if any member property
     * <code>isPropertyChangeEvent</code> test returns <code>true</code>.
     * @param event The event to test.
     * @return <code>true</code> if the event indicates a property change.
     */
    public boolean isPropertyChangedEvent(EventObject event){
        boolean result = false;
        ListIterator iterator = _properties.listIterator();
        // Stops at the first member reporting a change; later members are not consulted.
        while(!result && iterator.hasNext()){
            IlvStringProperty property = (IlvStringProperty) iterator.next();
            result = property.isPropertyChangedEvent(event);
        }
        return result;
    }

    /**
     * Returns an iterator over nodes whose property has changed
     * as a result of the event being fired. The iterator
     * contains, without duplicates, the nodes returned by the
     * <code>changedRowsIterator</code> of each member property.
     * @param event The event for which the iterator is created.
     * @return The iterator over the nodes whose property has changed.
     */
    public Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event) {
        // Members are walked lazily, and a node reported by several members is returned once.
        return new CompositeIterator(event);
    }

    /**
     * This method is used to build the composite property at runtime.
     * Also see the class documentation of the <code>IlvCompositeStringProperty</code>
     * class. 
     */
    public IlvCompositeStringProperty append(IlvStringProperty stringProp){
        // Members render in the order they were appended. Returning this allows chained appends.
        _properties.add(stringProp);
        return this;
    }

    /**
     * This method is simply equivalent to using the append method with
     * a property that returns the string as is.
     * @see #append(IlvStringProperty)
     */
    public IlvCompositeStringProperty append(String string){
        // A constant member never reports changes, so it never triggers a refresh.
        return append(new ConstantStringProperty(string));
    }

    // --------------------------------------------------------------
    // CompositeIterator - iterator over all nodes
    // --------------------------------------------------------------

    class      CompositeIterator
    implements Iterator<IlvHierarchyNode> {

        /** Creates an iterator over the distinct nodes returned by the
         * <code>changedRowsIterator</code> of each member property.
         * @param event The event.
         */
        CompositeIterator(EventObject event){
            _currentIterator = null;
            _event = event;
            _visited = new HashSet<IlvHierarchyNode>();
            _index = 0;
            // Only the first member's iterator is created now; later ones are created when
            // reached.
            _currentIterator = (_properties.size() > 0)
            ? _properties.get(0).changedRowsIterator(_event)
            : null;
            // Looks one node ahead, so hasNext reduces to a null check.
            advance();
        }

        /**
         * Tests if the iterator has another element to return.
         */
        public boolean hasNext() {
            return _nextNode != null;
        }

        /**
         * Returns next element in the iteration.
         */
        public IlvHierarchyNode next() {
            if (_nextNode != null) {
                IlvHierarchyNode retval = _nextNode;
                // Advances before returning, so hasNext already reflects the following node.
                advance();
                return retval;
            } else {
                throw new NoSuchElementException();
            }
        }

        /**
         * This operation is not supported.
         * @exception UnsupportedOperationException If this method is called.
         */
        public void remove() {
            throw new java.lang.UnsupportedOperationException();
        }

        // ---------------------------------------------------------------------
        // private section
        
        // ---------------------------------------------------------------------

        private void advance() {
            // Skips nodes already returned, even when they came from an earlier member.
            do {
                fetchNext();
            } while ((_nextNode != null) && _visited.contains(_nextNode));
            if (_nextNode != null)
                _visited.add(_nextNode);
        }

        private void fetchNext() {
            _nextNode = null;
            // Moves past exhausted or empty member iterators. _index is pre-incremented: with 3
            // members, after member 0 runs out it tries 1, then 2, and 3 ends the walk with null.
            while ((_currentIterator != null) && !_currentIterator.hasNext()) {
                _currentIterator = (_properties.size() > ++_index)
                ? _properties.get(_index).changedRowsIterator(_event)
                : null;
            }
            if (_currentIterator != null) {
                _nextNode = _currentIterator.next();
            }
        }

        private EventObject _event;
        private IlvHierarchyNode _nextNode;

        /**
         * Holds every node returned so far and grows with each distinct one.
         */
        private Set<IlvHierarchyNode> _visited;
        private int _index;
        private Iterator<IlvHierarchyNode> _currentIterator;
    }



    // Data
    private List<IlvStringProperty> _properties = new ArrayList<IlvStringProperty>();
    
    

    // ConstantStringProperty
    // constant
    private static
    final
    class      ConstantStringProperty
    implements IlvStringProperty {

        /**
         * Fixed text that never reports a change and never accepts a value.
         */
        public ConstantStringProperty(String value){
            _value = value;
        }
        
        // IlvStringProperty implementation
        public String getValue(Object target){
            return _value;
        }
        public void setValue(Object target, String value)
        throws ParseException {
            throw new ParseException("Cannot set value of a constant property", 0);
        }
        
        public Class getEventClass(){
            return EventObject.class;
        }
        
        public boolean isPropertyChangedEvent(EventObject event){
            return false;
        }

        public Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event){
            return IlvCollections.emptyIterator();
        }

        // data
        private String _value;
    }

}
