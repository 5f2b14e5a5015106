package ilog.views.gantt.property;

import java.util.Comparator;

/**
 * A comparator which compares items using a property.
 */
public
class      IlvPropertyComparator
implements Comparator {

    public IlvPropertyComparator(String property){
	_property = property;
    }
    /** Compares two items according to their property by which they are compared.
     * @param o1 The first item.
     * @param o2 The second item.
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the second. 
     * @exception IllegalArgumentException If the property values are not 
     * comparable.
     */
    public int compare(Object o1, Object o2){
	// Both start as null before the lookups below.
	Object v1, v2 = v1 = null;
	try {
	    // The property is read by name. Any failure is rethrown as IllegalArgumentException,
	    // naming the object and keeping the cause.
	    v1 = IlvPropertyDescriptor.getProperty(o1, _property);
	} catch(Exception e) {
	    throw new IllegalArgumentException("Cannot access property " +
		_property + " of " + o1, e);
	}
	try {
	    v2 = IlvPropertyDescriptor.getProperty(o2, _property);
	} catch(Exception e) {
	    throw new IllegalArgumentException("Cannot access property " +
		_property + " of " + o2, e);
	}
	// null is not Comparable, so a null property value throws here instead of sorting first or
	// last.
	if (!(v1 instanceof Comparable))
	    throw new IllegalArgumentException("" + v1 + " is not comparable");
	if (!(v2 instanceof Comparable))
	    throw new IllegalArgumentException("" + v2 + " is not comparable");
	// v2 is passed to v1's compareTo. Values of mismatched types can throw ClassCastException.
	return ((Comparable)v1).compareTo(v2);
    }
    public boolean equals(Object o){
	throw new UnsupportedOperationException("Method equals() not yet implemented.");
    }

    private String _property;

}
