// Stand-in for the chart library's resource base.
package ilog.views.gantt.model;

import ilog.views.gantt.IlvResource;

public abstract class IlvAbstractResource implements IlvResource {

    @Override
    public String toString() {
        return getName();
    }
}
