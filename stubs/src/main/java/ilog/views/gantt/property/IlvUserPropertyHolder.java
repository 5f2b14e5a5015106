// Stand-in for the chart library's holder of named properties (Gantt model objects with user properties).
package ilog.views.gantt.property;

import java.util.Iterator;

public interface IlvUserPropertyHolder {

    Object getProperty(String name);

    /** Sets the property and returns its former value. */
    Object setProperty(String name, Object value);

    boolean isUserProperty(String name);

    Iterator<String> propertyNameIterator();
}
