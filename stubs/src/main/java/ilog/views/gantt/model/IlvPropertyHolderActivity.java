// Stand-in for the chart library's activity that also holds named user properties.
package ilog.views.gantt.model;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.property.IlvUserPropertyHolder;

public interface IlvPropertyHolderActivity extends IlvActivity, IlvUserPropertyHolder {

    /** Names of the user properties holding the start and end times, or null when the standard ones do. */
    String[] getTimeProperties();
}
