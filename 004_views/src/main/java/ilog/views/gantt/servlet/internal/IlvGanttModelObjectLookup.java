/*
 * Resolves string identifiers back to the activities, resources, reservations or constraints of
 * one Gantt model. getObject first consults a cache keyed by type plus identifier, and trusts a
 * cached element only if its current identifier still matches. On a miss it dispatches by type to
 * a shared strategy object. Activities and resources try a prefix-guided descent of their
 * hierarchy, then a full breadth-first scan. Reservations and constraints split the identifier
 * through the IdentifierFactory, find the owning activity the same way, and then scan that
 * activity's reservations or outgoing constraints. The model is held weakly, so lookups fail once
 * it has been collected.
 */
package ilog.views.gantt.servlet.internal;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.servlet.IlvGanttSelectionSupport.IdentifierFactory;
import ilog.views.util.IlvResourceUtil;
import ilog.views.util.collections.IlvBreadthFirstIterator;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This illustrates a strategy to find Gantt model elements given
 * their identifier. This is a set of algorithms tried one after the other.
 */
public class IlvGanttModelObjectLookup
{
    /**
     * These type strings are the only ones getObject accepts, and they also prefix the cache keys,
     * so the same identifier under two types gives two separate entries.
     */
    private static final String activityType = "activity";
    private static final String resourceType = "resource";
    private static final String constraintType = "constraint";
    private static final String reservationType = "reservation";
    /**
     * A weak reference, so this lookup does not keep the model alive; getModel throws
     * IllegalStateException once it is gone.
     */
    private WeakReference modelReference;
    private IdentifierFactory identifierFactory;
    /**
     * Maps type+identifier strings to WeakReferences of model elements; the WeakHashMap also holds
     * its keys weakly, so an entry can disappear without any call here.
     */
    private Map objectCache;
    
    /**
     * Constructor.
     * @param model the Gantt model in which we look up objects
     * @param identifierFactory the factory that provides the identifiers
     */
    public IlvGanttModelObjectLookup(IlvGanttModel model,
                                     IdentifierFactory identifierFactory)
    {
        modelReference = new WeakReference(model);
        this.identifierFactory = identifierFactory;
        objectCache = new WeakHashMap();
    }

    /**
     * Get the identifier factory
     */
    public IdentifierFactory getIdentifierFactory()
    {
        return identifierFactory;
    }
    
    /**
     * Get the Gantt model
     */
    public IlvGanttModel getModel() {
        IlvGanttModel model = (IlvGanttModel)modelReference.get();
        if (model == null) {
            String error = IlvResourceUtil.getCurrentLocaleString(IlvGanttModelObjectLookup.class,
                                                                  "ganttGarbageCollected");
            throw new IllegalStateException(error);
        }
        return model;
    }

    /**
     * Get the cached Gantt model element with the specified ID.
     * The objects are cached so that repeated searches for the same
     * elements will return the same object for the lifetime of the
     * objects.
     * If there is no cached object for the specified ID, then null is
     * returned.
     */
    public Object getObjectFromCache(String id) {
        // Returns null in two cases: there is no entry, or the entry's element has been collected,
        // in which case the stale entry is also removed.
        WeakReference ref = (WeakReference)objectCache.get(id);
        if (ref == null) {
            return null;
        }
        Object result = ref.get();
        if (result == null) {
            objectCache.remove(id);
        }
        return result;
    }

    /**
     * Cache the Gantt model element so that it can be returned by
     * getObjectFromCache for the lifetime of the object.
     */
    public void cacheObjectId(Object obj, String id) {
        // A second call with the same id replaces the earlier entry.
        objectCache.put(id, new WeakReference(obj));
    }

    /**
     * Get the Gantt model element given the specified type and identifier.
     * @param id the identifier to find
     * @param type the object type, must be one of activityType, resourceType,
     * constraintType or reservationType
     * @return the model element, or null if it has not been found
     */
    public Object getObject(String id, String type) {
        // The cache key is the type followed by the identifier, e.g. "activity" + "A12" gives
        // "activityA12". A hit is returned only if the factory still gives the element the same
        // identifier, so an element whose identifier has changed falls through to a fresh search.
        Object result = getObjectFromCache(type + id);
        if (result != null &&
            getIdentifierFactory().getIdentifier(result).equals(id)) {
            return result;
        } 
        if (activityType.equals(type)) {
            result = DefaultActivityStrategy.getInstance().getObject(id, getModel(), getIdentifierFactory());
        } else if (resourceType.equals(type)) {
            result = DefaultResourceStrategy.getInstance().getObject(id, getModel(), getIdentifierFactory());
        } else if (reservationType.equals(type)) {
            result = DefaultReservationStrategy.getInstance().getObject(id, getModel(), getIdentifierFactory());
        } else if (constraintType.equals(type)) {
            result = DefaultConstraintStrategy.getInstance().getObject(id, getModel(), getIdentifierFactory());
        } else {
            // An unknown type throws IllegalArgumentException with the type appended, and nothing
            // is cached.
            String errorMsg = IlvResourceUtil.getCurrentLocaleString(IlvGanttModelObjectLookup.class, "incorrectType");
            throw new IllegalArgumentException(errorMsg + type);
        }
        // A failed search caches a WeakReference to null; getObjectFromCache treats that entry as
        // collected and removes it on the next lookup.
        cacheObjectId(result, type + id);
        return result;
    }

    private static class DefaultActivityStrategy
        implements Strategy
    {
        private static Strategy instance;
        /**
         * Lazily creates one shared instance; strategy classes keep no per-lookup state, so every
         * lookup can share it.
         */
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new DefaultActivityStrategy();
            }
            return instance;
        }
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            // The prefix-guided descent is tried first because it visits only one branch per
            // level; the breadth-first scan visits every activity and catches identifiers that do
            // not extend their ancestors' identifiers.
            Object result = HierarchicalIdActivityStrategy.getInstance().getObject(id, model, idFactory);
            if (result != null) {
                return result;
            }
            return BreadthFirstActivityStrategy.getInstance().getObject(id, model, idFactory);
        }
    }

    private static class HierarchicalIdActivityStrategy
        extends AbstractHierarchycalIdStrategy
    {
        private static Strategy instance;

        private HierarchicalIdActivityStrategy() {
        }
        
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new HierarchicalIdActivityStrategy();
            }
            return instance;
        }

        protected Object getRoot(IlvGanttModel model) {
            return model.getRootActivity();
        }

        protected Iterator getChildIterator(Object node, IlvGanttModel model) {
            return model.childActivityIterator((IlvActivity)node);
        }
    }

    private static class BreadthFirstActivityStrategy
        implements Strategy
    {
        private static Strategy instance;

        public static Strategy getInstance() {
            if (instance == null) {
                instance = new BreadthFirstActivityStrategy();
            }
            return instance;
        }
        
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            // Returns the first activity, in breadth-first order, whose identifier equals id, or
            // null after the whole tree has been visited.
            Iterator iterator = new ActivityBreadthFirstIterator(model.getRootActivity(), model);
            while (iterator.hasNext()) {
                IlvActivity activity = (IlvActivity)iterator.next();
                if (id.equals(idFactory.getIdentifier(activity))) {
                    return activity;
                }
            }
            return null;
        }
    }

    private static class DefaultConstraintStrategy
        implements Strategy
    {
        private static Strategy instance;
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new DefaultConstraintStrategy();
            }
            return instance;
        }
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            // The factory splits a constraint identifier into from-activity and to-activity parts;
            // the from activity is resolved with the full activity strategy, and null is returned
            // if it cannot be found.
            String fromId = idFactory.getFromActivityId(id);
            Object obj = DefaultActivityStrategy.getInstance().getObject(fromId, model, idFactory);
            if (obj == null) {
                return null;
            }
            String toId = idFactory.getToActivityId(id);
            IlvActivity fromActivity = (IlvActivity)obj;
            // Only constraints leaving the from activity are checked, and the first one whose
            // target activity has toId is returned.
            for (Iterator i = model.constraintIteratorFromActivity(fromActivity); i.hasNext();) {
                IlvConstraint c = (IlvConstraint)i.next();
                if (toId.equals(idFactory.getIdentifier(c.getToActivity()))) {
                    return c;
                }
            }
            return null;
        }
    }

    private static class DefaultReservationStrategy
        implements Strategy
    {
        private static Strategy instance;
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new DefaultReservationStrategy();
            }
            return instance;
        }
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            // A reservation identifier is split into activity and resource parts; the activity is
            // resolved first, then its reservations are scanned for the first one whose resource
            // has resourceId.
            String activityId = idFactory.getActivityId(id);
            Object obj = DefaultActivityStrategy.getInstance().getObject(activityId, model, idFactory);
            if (obj == null) {
                return null;
            }
            String resourceId = idFactory.getResourceId(id);
            IlvActivity activity = (IlvActivity)obj;
            for (Iterator i = model.reservationIterator(activity); i.hasNext();) {
                IlvReservation r = (IlvReservation)i.next();
                if (resourceId.equals(idFactory.getIdentifier(r.getResource()))) {
                    return r;
                }
            }
            return null;
        }
    }

    private static class DefaultResourceStrategy
        implements Strategy
    {
        private static Strategy instance;
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new DefaultResourceStrategy();
            }
            return instance;
        }
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            // Same order as for activities: a hierarchy descent by identifier prefix, then a full
            // breadth-first scan of the resource tree.
            Object result = HierarchicalIdResourceStrategy.getInstance().getObject(id, model, idFactory);
            if (result != null) {
                return result;
            }
            return BreadthFirstResourceStrategy.getInstance().getObject(id, model, idFactory);
        }
    }

    private static class HierarchicalIdResourceStrategy
        extends AbstractHierarchycalIdStrategy
    {
        private static Strategy instance;

        private HierarchicalIdResourceStrategy() {
        }
        
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new HierarchicalIdResourceStrategy();
            }
            return instance;
        }
        
        protected Object getRoot(IlvGanttModel model) {
            return model.getRootResource();
        }
        
        protected Iterator getChildIterator(Object node, IlvGanttModel model) {
            return model.childResourceIterator((IlvResource)node);
        }
    }
    
    private static class BreadthFirstResourceStrategy
        implements Strategy
    {
        private static Strategy instance;
        
        public static Strategy getInstance() {
            if (instance == null) {
                instance = new BreadthFirstResourceStrategy();
            }
            return instance;
        }
        
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            Iterator iterator = new ResourceBreadthFirstIterator(model.getRootResource(), model);
            while (iterator.hasNext()) {
                IlvResource resource = (IlvResource)iterator.next();
                if (id.equals(idFactory.getIdentifier(resource))) {
                    return resource;
                }
            }
            return null;
        }
    }

    private abstract static class AbstractHierarchycalIdStrategy
        implements Strategy
    {
        /**
         * Descends level by level from the root's children; the root itself is never compared. At
         * each level a child whose identifier equals id is returned at once. Otherwise the child
         * whose identifier is the longest prefix of id is remembered and its children become the
         * next level. Example: looking for "12.3" among top children "1" and "12", both are
         * prefixes, "12" is longer and is entered, and "12.3" then matches among its children. If
         * no child at a level is a prefix, null is returned.
         */
        public Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory) {
            Object matchingParent = null;
            int matchingParentIdLength = 0;
            Iterator i = getChildIterator(getRoot(model), model);
            while (true) {
                while (i.hasNext()) {
                    Object child = i.next();
                    String childId = idFactory.getIdentifier(child);
                    if (id.equals(childId)) {
                        return child;
                    }
                    if (id.startsWith(childId)) {
                        int childIdLen = childId.length();
                        // Strictly greater, so among prefixes of equal length the first one seen
                        // is kept.
                        if (childIdLen > matchingParentIdLength) {
                            matchingParent = child;
                            matchingParentIdLength = childIdLen;
                        }
                    }
                }
                if (matchingParent == null) {
                    return null;
                }
                // descend into the child whose identifier is the longest
                // prefix of the searched identifier
                i = getChildIterator(matchingParent, model);
                // Reset so that each level needs its own prefix match; without this, a level with
                // no match would re-enter the same parent forever.
                matchingParent = null;
            }
        }

        /**
         * Subclasses supply the tree, either activities or resources, through these two hooks.
         */
        protected abstract Object getRoot(IlvGanttModel model);
        protected abstract Iterator getChildIterator(Object node, IlvGanttModel model);
    }

    private static class ResourceBreadthFirstIterator
        extends IlvBreadthFirstIterator
    {
        private IlvGanttModel model;

        public ResourceBreadthFirstIterator(IlvResource resource, IlvGanttModel model) {
            super(resource);
            this.model = model;
        }
    
        /**
         * Supplies the child step for the generic breadth-first iterator by asking the model for a
         * resource's children.
         */
        public Iterator getChildren(Object parent) {
            return model.childResourceIterator((IlvResource)parent);
        }
    }

    private static class ActivityBreadthFirstIterator
        extends IlvBreadthFirstIterator
    {
        private IlvGanttModel model;

        public ActivityBreadthFirstIterator(IlvActivity activity, IlvGanttModel model) {
            super(activity);
            this.model = model;
        }
    
        /**
         * Supplies the child step for the generic breadth-first iterator by asking the model for
         * an activity's children.
         */
        public Iterator getChildren(Object parent) {
            return model.childActivityIterator((IlvActivity)parent);
        }
    }
    
    /**
     * Every strategy returns the matching model element, or null when none is found.
     */
    private interface Strategy
    {
        Object getObject(String id, IlvGanttModel model, IdentifierFactory idFactory);
    }
}
