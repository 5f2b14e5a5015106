// Stand-in for the chart library's string property of a resource's name; the rows a change
// touches are found as for the resource's ID.
package ilog.views.gantt.property;

import ilog.views.gantt.IlvResource;

public class IlvResourceNameProperty extends IlvResourceIDProperty {

    @Override
    public String getValue(Object target) {
        String name = ((IlvResource) target).getName();
        return name == null ? "" : name;
    }

    @Override
    public void setValue(Object target, String value) {
        ((IlvResource) target).setName(value);
    }
}
