// Stand-in for the chart library's string view of a row property, with the rows a change touches.
package ilog.views.gantt.property;

import ilog.views.gantt.IlvHierarchyNode;

import java.text.ParseException;
import java.util.EventObject;
import java.util.Iterator;

public interface IlvStringProperty extends IlvProperty {

    String getValue(Object target);

    void setValue(Object target, String value) throws ParseException;

    Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event);
}
