// Stand-in for the chart library's Gantt data model: activity and resource trees, constraints, reservations.
package ilog.views.gantt;

import ilog.views.gantt.event.ActivityHierarchyListener;
import ilog.views.gantt.event.ActivityListener;
import ilog.views.gantt.event.ConstraintListener;
import ilog.views.gantt.event.ReservationListener;
import ilog.views.gantt.event.ResourceHierarchyListener;
import ilog.views.gantt.event.ResourceListener;

import java.util.Iterator;

public interface IlvGanttModel {

    IlvActivity getRootActivity();

    IlvActivity getParentActivity(IlvActivity activity);

    Iterator<IlvActivity> childActivityIterator(IlvActivity parent);

    int getChildActivityCount(IlvActivity parent);

    Iterator<IlvActivity> activityPreorderIterator(IlvActivity root);

    IlvResource getRootResource();

    void setRootResource(IlvResource resource);

    IlvResource getParentResource(IlvResource resource);

    int getParentResourceIndex(IlvResource resource);

    Iterator<IlvResource> childResourceIterator(IlvResource parent);

    int getChildResourceCount(IlvResource parent);

    /** Number of children of an activity or a resource. */
    int getChildCount(Object node);

    void addResource(IlvResource resource, IlvResource parent, int index);

    Iterator<IlvConstraint> constraintIterator();

    Iterator<IlvConstraint> constraintIteratorFromActivity(IlvActivity activity);

    Iterator<IlvReservation> reservationIterator();

    Iterator<IlvReservation> reservationIterator(IlvActivity activity);

    Iterator<IlvReservation> reservationIterator(IlvResource resource);

    void removeReservation(IlvReservation reservation);

    /** Whether the activity, resource, constraint or reservation belongs to this model. */
    boolean contains(Object object);

    void addActivityListener(ActivityListener l);

    void removeActivityListener(ActivityListener l);

    void addActivityHierarchyListener(ActivityHierarchyListener l);

    void removeActivityHierarchyListener(ActivityHierarchyListener l);

    void addResourceListener(ResourceListener l);

    void removeResourceListener(ResourceListener l);

    void addResourceHierarchyListener(ResourceHierarchyListener l);

    void removeResourceHierarchyListener(ResourceHierarchyListener l);

    void addConstraintListener(ConstraintListener l);

    void removeConstraintListener(ConstraintListener l);

    void addReservationListener(ReservationListener l);

    void removeReservationListener(ReservationListener l);
}
