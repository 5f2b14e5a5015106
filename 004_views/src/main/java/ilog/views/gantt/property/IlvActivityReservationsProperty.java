package ilog.views.gantt.property;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.event.ReservationEvent;
import ilog.views.gantt.event.ReservationInsertedEvent;
import ilog.views.gantt.event.ReservationRemovedEvent;
import ilog.views.gantt.event.ReservedResourceEvent;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.collections.IlvCollections;
import ilog.views.util.collections.internal.IlvArrayIterator;
import ilog.views.util.text.IlvListFormat;

import java.text.Collator;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A class whose instances are string properties of the resources reserved for
 * a specific activity.
 */
public class IlvActivityReservationsProperty implements IlvStringProperty {

    /**
     * Supplies the text shown for each reserved resource. Its change test also decides which rows
     * refresh.
     */
    private IlvStringProperty resourceProperty;

    private IlvHierarchyChart chart;

    private Comparator<IlvReservation> sortingCriterion;

    private IlvListFormat listFormat;

    /**
     * @param resourceProperty
     *            Cannot be null
     * @param chart
     *            Cannot be null
     */
    public IlvActivityReservationsProperty(IlvHierarchyChart chart,
            IlvStringProperty resourceProperty) {
        if (chart == null) {
            throw new IllegalArgumentException("chart cannot be null");
        }

        this.resourceProperty = resourceProperty;
        // The model is read from the chart on every call rather than stored, so a model set later
        // is picked up.
        this.chart = chart;

        // By default, reservations are ordered by the displayed text of their resources. A
        // Collator is used rather than String.compareTo so ordering follows the locale's rules.
        sortingCriterion = new Comparator<IlvReservation>() {

            // Created once per comparator, so the locale is fixed when this property is
            // constructed.
            private Collator collator = Collator.getInstance(IlvLocaleUtil
                    .getCurrentLocale());

            public int compare(IlvReservation o1, IlvReservation o2) {
                IlvStringProperty rp = IlvActivityReservationsProperty.this.resourceProperty;
                String resourceName1 = rp.getValue(o1.getResource());
                String resourceName2 = rp.getValue(o2.getResource());

                return collator.compare(resourceName1, resourceName2);
            }
        };

        // Built once with the locale current at construction; later locale changes do not affect
        // it.
        listFormat = IlvListFormat.getInstance(0,
                IlvLocaleUtil.getCurrentLocale());
    }

    public IlvActivityReservationsProperty(IlvHierarchyChart chart) {
        this(chart, new IlvResourceIDProperty());
    }

    /**
     * Gets the criterion used to sort the reservation of the activity
     * 
     * @see #setSortingCriterion(Comparator)
     * @return The sorting criterion used to sort the reservations. Note that
     *         the default sorting criterion compares the values of the
     *         resource property of the reserved resources
     */
    public Comparator<IlvReservation> getSortingCriterion() {
        return sortingCriterion;
    }

    /**
     * The sorting criterion allows sorting the reservations in the list. By
     * default, the sorting criterion sorts the reservations based on the
     * resource property value of their resource.
     * 
     * @param sortingCriterion
     *            The sortingCriterion to set. Setting this property to null is
     *            equivalent to providing a sorting criterion that always
     *            returns 0.
     */
    public void setSortingCriterion(Comparator<IlvReservation> sortingCriterion) {
        this.sortingCriterion = sortingCriterion;
    }

    /**
     * Gets the list format to build the text.
     * 
     * @see #setListFormat(IlvListFormat)
     */
    public IlvListFormat getListFormat() {
        return listFormat;
    }

    /**
     * Changes the list format applied to build the text. The value of this
     * property is applied when the getValue method is called.
     * 
     * @see #getListFormat()
     */
    public void setListFormat(IlvListFormat listFormat) {
        this.listFormat = listFormat;
    }

    /**
     * Retrieves the string representation of the reservations for a specific
     * activity. The string representation depends on the listFormat property,
     * which is applied to the resource property values of the reserved
     * resources.
     * 
     * @return The string representation of the reservations, or an empty
     *         string if the chart has no Gantt model.
     */
    public String getValue(Object target) {
        IlvActivityPropertyDebug.a(target);
        IlvActivity activity = (IlvActivity) target;
        // With no model the result is the empty string. With a model but no reservations, the list
        // format decides the text.
        IlvGanttModel model = chart.getGanttModel();
        if (model == null) {
            return "";
        }
        Iterator resIterator = model.reservationIterator(activity);
        if (!resIterator.hasNext()) {
            // The empty list still goes through listFormat, so its output for no items may differ
            // from "".
            return listFormat.format(new String[] {});
        }
        // Sort the reservations using the sorting criterion
        if (sortingCriterion != null) {
            // Sorting needs the whole set, so the iterator is drained into an array first.
            IlvReservation[] tmpArray = (IlvReservation[]) IlvCollections
                    .toArray(resIterator, IlvReservation.class, true);
            Arrays.sort(tmpArray, sortingCriterion);
            resIterator = new IlvArrayIterator(tmpArray);
            // Sorting keeps the element count, and the iterator was already known to be non-empty.
            assert (resIterator.hasNext());
        }
        ArrayList results = new ArrayList();
        // do-while is valid here only because the empty case returned above.
        do {
            IlvReservation reservation = (IlvReservation) resIterator.next();
            IlvResource resource = reservation.getResource();
            // Output follows the reservation order. A resource reserved twice appears twice.
            results.add(resourceProperty.getValue(resource));
        } while (resIterator.hasNext());
        String resourceList[] = (String[]) results
                .toArray(new String[results.size()]);
        return listFormat.format(resourceList);
    }

    /**
     * This method is not implemented
     * 
     * @throws ParseException
     *             This method is not implemented and always throws a
     *             ParseException
     */
    public void setValue(Object target, String value) throws ParseException {
        IlvActivityPropertyDebug.a(target);
        // Always throws; the target check still runs first.
        throw new ParseException("Setting composite properties not supported",
                0);
    }

    /**
     * This method returns EventObject by default
     * 
     * @see #isPropertyChangedEvent(EventObject)
     */
    public Class getEventClass() {
        // Relevant events come from several unrelated types, so the real filtering is done in
        // isPropertyChangedEvent.
        return EventObject.class;
    }

    /**
     * Tests whether an event is a property change event - i.e., whether a
     * property change event that might affect this property was fired on an
     * object.
     * 
     * @param event
     *            the event to test.
     * @return <code>true</code> if the event indicates a property change.
     */
    public boolean isPropertyChangedEvent(EventObject event) {
        // An insertion or removal always counts. A reserved-resource event counts only when it is
        // a changed event. Anything else depends on the resource property, for example a resource
        // whose displayed value changed.
        if (event instanceof ReservationInsertedEvent
                || event instanceof ReservationRemovedEvent) {
            return true;
        } else if (event instanceof ReservedResourceEvent) {
            return ((ReservedResourceEvent) event).isChangedEvent();
        }
        return resourceProperty.isPropertyChangedEvent(event);
    }

    /**
     * Returns an iterator over nodes that have at least one reserved resource
     * whose property has changed or that have a reservation added or removed
     * 
     * @param event
     *            The event for which the iterator is created.
     * @return The iterator over the nodes whose property has changed.
     */
    public Iterator<IlvHierarchyNode> changedRowsIterator(EventObject event) {
        if (event instanceof ReservationInsertedEvent
                || event instanceof ReservationRemovedEvent) {
            // The only affected row is the activity that owns the reservation.
            return Collections.<IlvHierarchyNode>singletonList(((ReservationEvent) event).getReservation()
                    .getActivity()).iterator();
        } else if (event instanceof ReservedResourceEvent) {
            if (((ReservedResourceEvent) event).isChangedEvent()) {
                return Collections.<IlvHierarchyNode>singletonList(((ReservedResourceEvent) event).getReservation().getActivity()).iterator();
            } else {
                return IlvCollections.<IlvHierarchyNode>emptyIterator();
            }
        } else if (resourceProperty.isPropertyChangedEvent(event)) {
            // A set, so an activity that reserves several changed resources appears once. HashSet
            // iteration order is unspecified.
            Set<IlvHierarchyNode> result = new HashSet<IlvHierarchyNode>();
            Iterator resourcesIterator = resourceProperty
                    .changedRowsIterator(event);
            // Parse the changed resources set. If a resource
            // is an activity, just add it in the set. If it
            // is a real resource, find out which activities
            // are concerned.
            while (resourcesIterator.hasNext()) {
                IlvHierarchyNode changedRowNode = (IlvHierarchyNode) resourcesIterator
                        .next();
                // The resource property may report activity rows directly; these are kept as they
                // are.
                if (changedRowNode instanceof IlvActivity) {
                    result.add(changedRowNode);
                } else {
                    // Any node that is not an activity is cast to a resource; other node types
                    // would fail here.
                    IlvResource resource = (IlvResource) changedRowNode;
                    IlvGanttModel model = chart.getGanttModel();
                    // Without a model, a changed resource maps to no activities.
                    if (model != null) {
                        Iterator resIterator = model
                                .reservationIterator(resource);
                        while (resIterator.hasNext()) {
                            IlvReservation resa = (IlvReservation) resIterator
                                    .next();
                            result.add(resa.getActivity());
                        }
                    }
                }
            }
            return result.iterator();
        }
        return IlvCollections.<IlvHierarchyNode>emptyIterator();
    }

}
