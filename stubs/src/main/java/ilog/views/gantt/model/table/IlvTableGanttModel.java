// Stand-in for the chart library's Gantt model over four tables (activities, resources, constraints,
// reservations) read through column mappers. Objects are views of table rows (a resource given to
// addResource is itself the object of its new row); their edits go into the tables, and table changes come
// back as Gantt model events.
package ilog.views.gantt.model.table;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvConstraintType;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvGanttModelUtil;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.IlvTimeInterval;
import ilog.views.gantt.IlvTimeUtil;
import ilog.views.gantt.event.ActivitiesInsertedEvent;
import ilog.views.gantt.event.ActivitiesRemovedEvent;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.event.ActivityHierarchyListener;
import ilog.views.gantt.event.ActivityListener;
import ilog.views.gantt.event.ActivityMovedEvent;
import ilog.views.gantt.event.ActivityPropertyEvent;
import ilog.views.gantt.event.ActivityTimeIntervalEvent;
import ilog.views.gantt.event.ConstraintEvent;
import ilog.views.gantt.event.ConstraintListener;
import ilog.views.gantt.event.ReservationEvent;
import ilog.views.gantt.event.ReservationInsertedEvent;
import ilog.views.gantt.event.ReservationListener;
import ilog.views.gantt.event.ReservationRemovedEvent;
import ilog.views.gantt.event.ResourceEvent;
import ilog.views.gantt.event.ResourceHierarchyListener;
import ilog.views.gantt.event.ResourceListener;
import ilog.views.gantt.event.ResourceMovedEvent;
import ilog.views.gantt.event.ResourcesInsertedEvent;
import ilog.views.gantt.event.ResourcesRemovedEvent;
import ilog.views.gantt.model.IlvAbstractActivity;
import ilog.views.gantt.model.IlvAbstractResource;
import ilog.views.gantt.model.IlvNullActivity;
import ilog.views.gantt.model.IlvNullResource;
import ilog.views.gantt.model.IlvPropertyHolderActivity;
import ilog.views.gantt.model.general.ActivityUserPropertyEvent;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.util.convert.IlvConvert;
import ilog.views.util.convert.IlvConvertException;
import ilog.views.util.convert.IlvConverter;
import ilog.views.util.data.IlvRowSetTableModel;
import ilog.views.util.data.IlvTableModelEvent;
import ilog.views.util.data.IlvTableModelMapper;
import ilog.views.util.data.IlvTableModelMappingException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class IlvTableGanttModel implements IlvGanttModel {

    /** The Gantt fields each table maps, in the order the mapper helpers read them. */
    static final String[] ACTIVITY_FIELDS = {"ID", "name", "startTime", "endTime", "parentID"};
    static final String[] RESOURCE_FIELDS = {"ID", "name", "quantity", "parentID"};
    static final String[] CONSTRAINT_FIELDS = {"fromActivityID", "toActivityID", "constraintType"};
    static final String[] RESERVATION_FIELDS = {"activityID", "resourceID"};

    /** The order of the constraint types that a constraint mapper's type values stand for. */
    private static final IlvConstraintType[] TYPE_ORDER = {IlvConstraintType.END_END,
        IlvConstraintType.END_START, IlvConstraintType.START_END, IlvConstraintType.START_START};

    static {
        IlvConvert.addConverter(new IlvConverter() {
            public Class[] fromTypes() {
                return new Class[] {String.class};
            }

            public Class[] toTypes() {
                return new Class[] {IlvConstraintType.class};
            }

            public Object convert(Object value, Class toType) {
                IlvConstraintType type = IlvConstraintType.getInstance(value.toString().trim());
                if (type == null) {
                    throw new IlvTableModelMappingException("not a constraint type: " + value);
                }
                return type;
            }
        });
    }

    private IlvTableModelMapper activityMapper;
    private IlvTableModelMapper resourceMapper;
    private IlvTableModelMapper constraintMapper;
    private IlvTableModelMapper reservationMapper;
    private boolean advanceCheck;
    private boolean writing;
    private final EventListenerList listeners = new EventListenerList();
    private final TableModelListener tableListener = this::tableChanged;

    private final Tree<IlvActivity> activityTree = new Tree<>(() -> new IlvNullActivity(null, ""));
    private final Tree<IlvResource> resourceTree = new Tree<>(() -> new IlvNullResource(null, ""));
    private final List<TableActivity> activities = new ArrayList<>();
    private final List<TableResource> resources = new ArrayList<>();
    private final List<TableConstraint> constraints = new ArrayList<>();
    private final List<TableReservation> reservations = new ArrayList<>();
    /** The resources given to addResource, each by the view of the row it was written to; the trees hold them. */
    private final Map<TableResource, IlvResource> given = new java.util.IdentityHashMap<>();

    public IlvTableGanttModel() {
    }

    /** Reads the tables through mappers that take the columns named like the Gantt fields. */
    public IlvTableGanttModel(TableModel activities, TableModel resources, TableModel constraints,
                              TableModel reservations) {
        this(defaultMapper(activities, ACTIVITY_FIELDS), defaultMapper(resources, RESOURCE_FIELDS),
             defaultMapper(constraints, CONSTRAINT_FIELDS), defaultMapper(reservations, RESERVATION_FIELDS));
    }

    public IlvTableGanttModel(IlvTableModelMapper activityMapper, IlvTableModelMapper resourceMapper,
                              IlvTableModelMapper constraintMapper, IlvTableModelMapper reservationMapper) {
        this.activityMapper = listen(null, activityMapper);
        this.resourceMapper = listen(null, resourceMapper);
        this.constraintMapper = listen(null, constraintMapper);
        this.reservationMapper = listen(null, reservationMapper);
        initializeMapping();
    }

    public static IlvTableModelMapper createActivityMapper(IlvRowSetTableModel model, Map mapping) {
        IlvTableModelMapper m = mapper(model, mapping);
        m.addPropertyDescriptor("startTime", null, Date.class);
        m.addPropertyDescriptor("endTime", null, Date.class);
        return m;
    }

    public static IlvTableModelMapper createResourceMapper(IlvRowSetTableModel model, Map mapping) {
        IlvTableModelMapper m = mapper(model, mapping);
        m.addPropertyDescriptor("quantity", null, Float.class);
        return m;
    }

    /**
     * typeValues, when given, are the values of the constraintType column that stand for END_END,
     * END_START, START_END and START_START, in this order; without them the column holds type names.
     */
    public static IlvTableModelMapper createConstraintMapper(IlvRowSetTableModel model, Map mapping,
                                                             Object[] typeValues) {
        IlvTableModelMapper m = new ConstraintMapper(model, typeValues);
        fill(m, mapping);
        m.addPropertyDescriptor("constraintType", null, IlvConstraintType.class);
        return m;
    }

    public static IlvTableModelMapper createReservationMapper(IlvRowSetTableModel model, Map mapping) {
        return mapper(model, mapping);
    }

    private static IlvTableModelMapper mapper(TableModel model, Map mapping) {
        IlvTableModelMapper m = new IlvTableModelMapper(model);
        fill(m, mapping);
        return m;
    }

    /** The mapping names, for each Gantt field, the column it reads. */
    private static void fill(IlvTableModelMapper m, Map mapping) {
        for (Object e : mapping.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            m.addPropertyDescriptor(entry.getKey().toString(), entry.getValue(), null);
        }
    }

    private static IlvTableModelMapper defaultMapper(TableModel model, String[] fields) {
        if (model == null) {
            return null;
        }
        IlvTableModelMapper m = new IlvTableModelMapper(model);
        for (String field : fields) {
            if (m.findColumn(field) >= 0) {
                m.addPropertyDescriptor(field, null, null);
            }
        }
        return m;
    }

    // tables and mappers

    public IlvTableModelMapper getActivityMapper() {
        return activityMapper;
    }

    public void setActivityMapper(IlvTableModelMapper mapper) {
        activityMapper = listen(activityMapper, mapper);
        rebuildActivities(true);
    }

    public IlvTableModelMapper getResourceMapper() {
        return resourceMapper;
    }

    public void setResourceMapper(IlvTableModelMapper mapper) {
        resourceMapper = listen(resourceMapper, mapper);
        rebuildResources(true);
    }

    public IlvTableModelMapper getConstraintMapper() {
        return constraintMapper;
    }

    public void setConstraintMapper(IlvTableModelMapper mapper) {
        constraintMapper = listen(constraintMapper, mapper);
        rebuildConstraints(true);
    }

    public IlvTableModelMapper getReservationMapper() {
        return reservationMapper;
    }

    public void setReservationMapper(IlvTableModelMapper mapper) {
        reservationMapper = listen(reservationMapper, mapper);
        rebuildReservations(true);
    }

    public TableModel getActivitiesTableModel() {
        return activityMapper == null ? null : activityMapper.getTableModel();
    }

    public void setActivitiesTableModel(TableModel model) {
        setActivityMapper(defaultMapper(model, ACTIVITY_FIELDS));
    }

    public TableModel getResourcesTableModel() {
        return resourceMapper == null ? null : resourceMapper.getTableModel();
    }

    public void setResourcesTableModel(TableModel model) {
        setResourceMapper(defaultMapper(model, RESOURCE_FIELDS));
    }

    public TableModel getConstraintsTableModel() {
        return constraintMapper == null ? null : constraintMapper.getTableModel();
    }

    public void setConstraintsTableModel(TableModel model) {
        setConstraintMapper(defaultMapper(model, CONSTRAINT_FIELDS));
    }

    public TableModel getReservationsTableModel() {
        return reservationMapper == null ? null : reservationMapper.getTableModel();
    }

    public void setReservationsTableModel(TableModel model) {
        setReservationMapper(defaultMapper(model, RESERVATION_FIELDS));
    }

    /**
     * With the advance check on, a row whose parent, activity or resource ID names nothing raises an
     * IlvTableModelMappingException; without it such a parent is ignored and such a row skipped.
     */
    public void setAdvanceCheckEnabled(boolean enabled) {
        advanceCheck = enabled;
    }

    /** Reads all four tables again. */
    public void initializeMapping() {
        rebuildActivities(false);
        rebuildResources(false);
        rebuildConstraints(false);
        rebuildReservations(false);
    }

    private IlvTableModelMapper listen(IlvTableModelMapper old, IlvTableModelMapper mapper) {
        if (old != null) {
            old.getTableModel().removeTableModelListener(tableListener);
        }
        if (mapper != null) {
            mapper.getTableModel().addTableModelListener(tableListener);
        }
        return mapper;
    }

    private void tableChanged(TableModelEvent e) {
        if (writing || e instanceof IlvTableModelEvent) {
            return;
        }
        Object table = e.getSource();
        boolean update = e.getType() == TableModelEvent.UPDATE && e.getFirstRow() != TableModelEvent.HEADER_ROW
            && e.getLastRow() != Integer.MAX_VALUE;
        if (activityMapper != null && table == activityMapper.getTableModel()) {
            rebuildActivities(true);
            rebuildConstraints(true);
            rebuildReservations(true);
            if (update) {
                for (int row = e.getFirstRow(); row <= e.getLastRow() && row < activities.size(); row++) {
                    fire(ActivityListener.class, new ActivityPropertyEvent(activities.get(row), true));
                }
            }
        }
        if (resourceMapper != null && table == resourceMapper.getTableModel()) {
            rebuildResources(true);
            rebuildReservations(true);
            if (update) {
                for (int row = e.getFirstRow(); row <= e.getLastRow() && row < resources.size(); row++) {
                    fire(ResourceListener.class, new ResourceEvent(resources.get(row)));
                }
            }
        }
        if (constraintMapper != null && table == constraintMapper.getTableModel()) {
            rebuildConstraints(true);
        }
        if (reservationMapper != null && table == reservationMapper.getTableModel()) {
            rebuildReservations(true);
        }
    }

    // building the objects from the rows

    /**
     * Keeps each row's view across table changes, matched by the row's key fields, and gives it its
     * new row; views of rows that are gone are detached (they keep their last values) and returned,
     * views made for new rows are added to created.
     */
    private <T extends TableRow> List<T> sync(List<T> views, IlvTableModelMapper mapper, Function<Integer, T> create,
                                             List<T> created) {
        Map<List<Object>, ArrayDeque<T>> old = new HashMap<>();
        for (T v : views) {
            old.computeIfAbsent(v.key(), k -> new ArrayDeque<>()).add(v);
        }
        views.clear();
        int count = mapper == null ? 0 : mapper.getTableModel().getRowCount();
        for (int row = 0; row < count; row++) {
            T fresh = create.apply(row);
            fresh.snapshot();
            ArrayDeque<T> same = old.get(fresh.key());
            T v = same == null || same.isEmpty() ? fresh : same.poll();
            if (v == fresh) {
                created.add(v);
            }
            v.row = row;
            v.snapshot();
            views.add(v);
        }
        List<T> removed = new ArrayList<>();
        for (ArrayDeque<T> gone : old.values()) {
            for (T v : gone) {
                v.detached = true;
                removed.add(v);
            }
        }
        return removed;
    }

    private void rebuildActivities(boolean notify) {
        List<TableActivity> created = new ArrayList<>();
        List<TableActivity> removed = sync(activities, activityMapper, TableActivity::new, created);
        activityTree.build(activities);
        if (activityTree.root == activityTree.nullRoot && activityTree.root != null) {
            Date start = null, end = null;
            for (TableActivity a : activities) {
                start = a.getStartTime() != null && (start == null || a.getStartTime().before(start))
                    ? a.getStartTime() : start;
                end = a.getEndTime() != null && (end == null || a.getEndTime().after(end)) ? a.getEndTime() : end;
            }
            if (start != null && end != null && !end.before(start)) {
                activityTree.root.setTimeInterval(new IlvTimeInterval(start, end));
            }
        }
        if (notify && !created.isEmpty()) {
            fire(ActivityHierarchyListener.class, new ActivitiesInsertedEvent(this));
        }
        if (notify && !removed.isEmpty()) {
            fire(ActivityHierarchyListener.class, new ActivitiesRemovedEvent(this));
        }
    }

    private void rebuildResources(boolean notify) {
        List<TableResource> created = new ArrayList<>();
        List<TableResource> removed = sync(resources, resourceMapper, TableResource::new, created);
        given.keySet().removeIf(v -> v.detached);
        resourceTree.build(resources);
        if (notify && !created.isEmpty()) {
            fire(ResourceHierarchyListener.class, new ResourcesInsertedEvent(this));
        }
        if (notify && !removed.isEmpty()) {
            fire(ResourceHierarchyListener.class, new ResourcesRemovedEvent(this));
        }
    }

    private void rebuildConstraints(boolean notify) {
        List<TableConstraint> created = new ArrayList<>();
        List<TableConstraint> removed = sync(constraints, constraintMapper, TableConstraint::new, created);
        for (TableConstraint c : constraints) {
            check(c.getFromActivity(), c, "fromActivityID");
            check(c.getToActivity(), c, "toActivityID");
        }
        constraints.removeIf(c -> c.getFromActivity() == null || c.getToActivity() == null);
        created.retainAll(constraints);
        if (notify) {
            created.addAll(removed);
            for (TableConstraint c : created) {
                fire(ConstraintListener.class, new ConstraintEvent(c));
            }
        }
    }

    private void rebuildReservations(boolean notify) {
        List<TableReservation> created = new ArrayList<>();
        List<TableReservation> removed = sync(reservations, reservationMapper, TableReservation::new, created);
        for (TableReservation r : reservations) {
            check(r.getActivity(), r, "activityID");
            check(r.getResource(), r, "resourceID");
        }
        reservations.removeIf(r -> r.getActivity() == null || r.getResource() == null);
        created.retainAll(reservations);
        if (notify) {
            for (TableReservation r : created) {
                fire(ReservationListener.class, new ReservationInsertedEvent(r));
            }
            for (TableReservation r : removed) {
                fire(ReservationListener.class, new ReservationRemovedEvent(r));
            }
        }
    }

    private void check(Object target, TableRow row, String field) {
        if (target == null && advanceCheck) {
            throw new IlvTableModelMappingException("row " + row.row + ": " + field + " "
                + row.value(field) + " names nothing");
        }
    }

    /** A tree of rows: each row with an ID sits under the row its parentID names. */
    private final class Tree<T> {
        private final java.util.function.Supplier<T> makeNullRoot;
        T root;
        T nullRoot;
        final Map<String, T> byId = new HashMap<>();
        final Map<T, List<T>> children = new HashMap<>();
        final Map<T, T> parents = new HashMap<>();

        Tree(java.util.function.Supplier<T> makeNullRoot) {
            this.makeNullRoot = makeNullRoot;
        }

        /** Several top rows get a null root above them, the same one from one build to the next. */
        void build(List<? extends T> rows) {
            byId.clear();
            children.clear();
            parents.clear();
            for (T t : rows) {
                String id = ((TableRow) t).id();
                if (id != null) {
                    byId.put(id, node(t));
                }
            }
            List<T> top = new ArrayList<>();
            for (T view : rows) {
                TableRow row = (TableRow) view;
                T t = node(view);
                if (row.id() == null) {
                    continue;
                }
                Object parentId = row.value("parentID");
                T parent = parentId == null ? null : byId.get(parentId.toString());
                if (parentId != null && parent == null) {
                    check(null, row, "parentID");
                }
                if (parent == null) {
                    top.add(t);
                } else {
                    children.computeIfAbsent(parent, k -> new ArrayList<>()).add(t);
                    parents.put(t, parent);
                }
            }
            if (top.size() > 1 && nullRoot == null) {
                nullRoot = makeNullRoot.get();
            }
            root = top.size() == 1 ? top.get(0) : top.isEmpty() ? null : nullRoot;
            if (top.size() > 1) {
                children.put(root, top);
                for (T t : top) {
                    parents.put(t, root);
                }
            }
        }

        /** The node of a row: the resource given for it, else its view. */
        T node(T view) {
            return given.containsKey(view) ? (T) given.get(view) : view;
        }

        Iterator<T> children(T parent) {
            return new ArrayList<>(children.getOrDefault(parent, List.of())).iterator();
        }

        int index(T node) {
            T parent = parents.get(node);
            return parent == null ? -1 : children.get(parent).indexOf(node);
        }
    }

    // IlvGanttModel

    public IlvActivity getRootActivity() {
        return activityTree.root;
    }

    public IlvActivity getParentActivity(IlvActivity activity) {
        return activityTree.parents.get(activity);
    }

    public Iterator<IlvActivity> childActivityIterator(IlvActivity parent) {
        return activityTree.children(parent);
    }

    public int getChildActivityCount(IlvActivity parent) {
        return activityTree.children.getOrDefault(parent, List.of()).size();
    }

    public Iterator<IlvActivity> activityPreorderIterator(IlvActivity root) {
        return IlvGanttModelUtil.preorder(root, this::childActivityIterator);
    }

    public IlvResource getRootResource() {
        return resourceTree.root;
    }

    /** Adds the resource as the top row of an empty resource table. */
    public void setRootResource(IlvResource resource) {
        if (resourceTree.root != null) {
            throw new IllegalStateException("the model has a root resource");
        }
        addResource(resource, null, 0);
    }

    public IlvResource getParentResource(IlvResource resource) {
        return resourceTree.parents.get(resource);
    }

    public int getParentResourceIndex(IlvResource resource) {
        return resourceTree.index(resource);
    }

    public Iterator<IlvResource> childResourceIterator(IlvResource parent) {
        return resourceTree.children(parent);
    }

    public int getChildResourceCount(IlvResource parent) {
        return resourceTree.children.getOrDefault(parent, List.of()).size();
    }

    public int getChildCount(Object node) {
        return node instanceof IlvActivity ? getChildActivityCount((IlvActivity) node)
            : getChildResourceCount((IlvResource) node);
    }

    /**
     * Adds a row for the resource (its ID, name and quantity) to a DefaultTableModel of resources,
     * as the index-th child of parent; the model then holds the resource itself for that row.
     */
    public void addResource(IlvResource resource, IlvResource parent, int index) {
        DefaultTableModel table = editableTable(resourceMapper);
        List<IlvResource> siblings = parent == null ? List.of() : resourceTree.children.getOrDefault(parent, List.of());
        int row = index < siblings.size() ? ((TableRow) view(siblings.get(index))).row : table.getRowCount();
        table.insertRow(row, new Object[table.getColumnCount()]);
        writing = true;
        try {
            TableResource added = new TableResource(row);
            added.write("ID", resource.getID());
            added.write("name", resource.getName());
            added.write("quantity", resource.getQuantity());
            if (view(parent) instanceof TableRow) {
                added.write("parentID", ((TableRow) view(parent)).id());
            }
        } finally {
            writing = false;
        }
        rebuildResources(false);
        given.put(resources.get(row), resource);
        resourceTree.build(resources);
        fire(ResourceHierarchyListener.class, new ResourcesInsertedEvent(this));
        rebuildReservations(true);
    }

    /** The view of the row of a resource given to addResource; any other object is its own view. */
    private <T> T view(T node) {
        for (Map.Entry<TableResource, IlvResource> e : given.entrySet()) {
            if (e.getValue() == node) {
                return (T) e.getKey();
            }
        }
        return node;
    }

    /** Removes the activity's row and its descendants' rows, with their constraints and reservations. */
    public void removeActivity(IlvActivity activity) {
        List<IlvActivity> gone = new ArrayList<>();
        activityPreorderIterator(activity).forEachRemaining(gone::add);
        List<TableRow> rows = new ArrayList<>();
        for (TableConstraint c : constraints) {
            if (gone.contains(c.getFromActivity()) || gone.contains(c.getToActivity())) {
                rows.add(c);
            }
        }
        for (TableReservation r : reservations) {
            if (gone.contains(r.getActivity())) {
                rows.add(r);
            }
        }
        for (IlvActivity a : gone) {
            rows.add((TableRow) a);
        }
        removeRows(rows);
    }

    /** Removes the resource's row and its descendants' rows, with their reservations. */
    public void removeResource(IlvResource resource) {
        List<IlvResource> gone = new ArrayList<>();
        IlvGanttModelUtil.preorder(resource, this::childResourceIterator).forEachRemaining(gone::add);
        List<TableRow> rows = new ArrayList<>();
        for (TableReservation r : reservations) {
            if (gone.contains(r.getResource())) {
                rows.add(r);
            }
        }
        for (IlvResource r : gone) {
            rows.add((TableRow) view(r));
        }
        removeRows(rows);
    }

    /** Removes the rows from their DefaultTableModels, the last rows first, then syncs the objects. */
    private void removeRows(List<TableRow> rows) {
        rows.sort((a, b) -> b.row - a.row);
        writing = true;
        try {
            for (TableRow r : rows) {
                editableTable(r.mapper()).removeRow(r.row);
            }
        } finally {
            writing = false;
        }
        rebuildActivities(true);
        rebuildResources(true);
        rebuildConstraints(true);
        rebuildReservations(true);
    }

    /** Makes the activity the index-th child of parent: its parentID is rewritten and its row moved. */
    public void moveActivity(IlvActivity activity, IlvActivity parent, int index) {
        moveRow((TableRow) activity, (TableRow) parent,
                new ArrayList<IlvActivity>(activityTree.children.getOrDefault(parent, List.of())), index);
        rebuildActivities(true);
        fire(ActivityHierarchyListener.class, new ActivityMovedEvent(activity));
        rebuildConstraints(true);
        rebuildReservations(true);
    }

    /** Makes the resource the index-th child of parent: its parentID is rewritten and its row moved. */
    public void moveResource(IlvResource resource, IlvResource parent, int index) {
        List<IlvResource> siblings = new ArrayList<>(resourceTree.children.getOrDefault(parent, List.of()));
        siblings.replaceAll(this::view);
        moveRow((TableRow) view(resource), (TableRow) view(parent), siblings, index);
        rebuildResources(true);
        fire(ResourceHierarchyListener.class, new ResourceMovedEvent(resource));
        rebuildReservations(true);
    }

    private void moveRow(TableRow node, TableRow parent, List<?> siblings, int index) {
        DefaultTableModel table = editableTable(node.mapper());
        siblings.remove(node);
        int target = index < siblings.size() ? ((TableRow) siblings.get(index)).row
            : siblings.isEmpty() ? parent.row + 1 : ((TableRow) siblings.get(siblings.size() - 1)).row + 1;
        writing = true;
        try {
            node.write("parentID", parent.id());
            java.util.Vector data = (java.util.Vector) table.getDataVector().get(node.row);
            table.removeRow(node.row);
            table.insertRow(target > node.row ? target - 1 : target, data);
        } finally {
            writing = false;
        }
    }

    public Iterator<IlvConstraint> constraintIterator() {
        return new ArrayList<IlvConstraint>(constraints).iterator();
    }

    public Iterator<IlvConstraint> constraintIteratorFromActivity(IlvActivity activity) {
        List<IlvConstraint> list = new ArrayList<>();
        for (TableConstraint c : constraints) {
            if (c.getFromActivity() == activity) {
                list.add(c);
            }
        }
        return list.iterator();
    }

    public Iterator<IlvReservation> reservationIterator() {
        return new ArrayList<IlvReservation>(reservations).iterator();
    }

    public Iterator<IlvReservation> reservationIterator(IlvActivity activity) {
        List<IlvReservation> list = new ArrayList<>();
        for (TableReservation r : reservations) {
            if (r.getActivity() == activity) {
                list.add(r);
            }
        }
        return list.iterator();
    }

    public Iterator<IlvReservation> reservationIterator(IlvResource resource) {
        List<IlvReservation> list = new ArrayList<>();
        for (TableReservation r : reservations) {
            if (r.getResource() == resource) {
                list.add(r);
            }
        }
        return list.iterator();
    }

    /** Removes the reservation's row from a DefaultTableModel of reservations. */
    public void removeReservation(IlvReservation reservation) {
        if (!reservations.contains(reservation)) {
            throw new IllegalArgumentException("not a reservation of this model: " + reservation);
        }
        editableTable(reservationMapper).removeRow(((TableRow) reservation).row);
    }

    public boolean contains(Object object) {
        return activityTree.parents.containsKey(object) || object == activityTree.root
            || resourceTree.parents.containsKey(object) || object == resourceTree.root
            || constraints.contains(object) || reservations.contains(object);
    }

    private static DefaultTableModel editableTable(IlvTableModelMapper mapper) {
        if (mapper == null || !(mapper.getTableModel() instanceof DefaultTableModel)) {
            throw new UnsupportedOperationException("rows can be added or removed in a DefaultTableModel only");
        }
        return (DefaultTableModel) mapper.getTableModel();
    }

    // listeners

    private <L extends EventListener> void fire(Class<L> type, EventObject event) {
        for (L l : listeners.getListeners(type)) {
            if (type == ActivityListener.class) {
                ((ActivityListener) l).activityChanged((ActivityEvent) event);
            } else if (type == ActivityHierarchyListener.class && event instanceof ActivitiesInsertedEvent) {
                ((ActivityHierarchyListener) l).activitiesInserted((ActivitiesInsertedEvent) event);
            } else if (type == ActivityHierarchyListener.class && event instanceof ActivityMovedEvent) {
                ((ActivityHierarchyListener) l).activityMoved((ActivityMovedEvent) event);
            } else if (type == ActivityHierarchyListener.class) {
                ((ActivityHierarchyListener) l).activitiesRemoved((ActivitiesRemovedEvent) event);
            } else if (type == ResourceListener.class) {
                ((ResourceListener) l).resourceChanged((ResourceEvent) event);
            } else if (type == ResourceHierarchyListener.class && event instanceof ResourcesInsertedEvent) {
                ((ResourceHierarchyListener) l).resourcesInserted((ResourcesInsertedEvent) event);
            } else if (type == ResourceHierarchyListener.class && event instanceof ResourceMovedEvent) {
                ((ResourceHierarchyListener) l).resourceMoved((ResourceMovedEvent) event);
            } else if (type == ResourceHierarchyListener.class) {
                ((ResourceHierarchyListener) l).resourcesRemoved((ResourcesRemovedEvent) event);
            } else if (type == ConstraintListener.class) {
                ((ConstraintListener) l).constraintChanged((ConstraintEvent) event);
            } else {
                ((ReservationListener) l).reservationChanged((ReservationEvent) event);
            }
        }
    }

    public void addActivityListener(ActivityListener l) {
        listeners.add(ActivityListener.class, l);
    }

    public void removeActivityListener(ActivityListener l) {
        listeners.remove(ActivityListener.class, l);
    }

    public void addActivityHierarchyListener(ActivityHierarchyListener l) {
        listeners.add(ActivityHierarchyListener.class, l);
    }

    public void removeActivityHierarchyListener(ActivityHierarchyListener l) {
        listeners.remove(ActivityHierarchyListener.class, l);
    }

    public void addResourceListener(ResourceListener l) {
        listeners.add(ResourceListener.class, l);
    }

    public void removeResourceListener(ResourceListener l) {
        listeners.remove(ResourceListener.class, l);
    }

    public void addResourceHierarchyListener(ResourceHierarchyListener l) {
        listeners.add(ResourceHierarchyListener.class, l);
    }

    public void removeResourceHierarchyListener(ResourceHierarchyListener l) {
        listeners.remove(ResourceHierarchyListener.class, l);
    }

    public void addConstraintListener(ConstraintListener l) {
        listeners.add(ConstraintListener.class, l);
    }

    public void removeConstraintListener(ConstraintListener l) {
        listeners.remove(ConstraintListener.class, l);
    }

    public void addReservationListener(ReservationListener l) {
        listeners.add(ReservationListener.class, l);
    }

    public void removeReservationListener(ReservationListener l) {
        listeners.remove(ReservationListener.class, l);
    }

    // the row objects

    /** What all row views share: the row, the mapped fields and the table's other columns as properties. */
    private abstract class TableRow implements IlvUserPropertyHolder {
        int row;
        boolean detached;
        private final Map<String, Object> last = new HashMap<>();

        TableRow(int row) {
            this.row = row;
        }

        /** The fields that tell this row from the others. */
        abstract String[] keyFields();

        List<Object> key() {
            List<Object> key = new ArrayList<>();
            for (String f : keyFields()) {
                key.add(last.get(f));
            }
            return key;
        }

        /** Keeps the fields' values, which a detached view goes on giving. */
        void snapshot() {
            for (String f : fields()) {
                try {
                    last.put(f, mapper().getValue(row, f));
                } catch (IlvTableModelMappingException e) {
                    last.put(f, null);
                }
            }
        }

        abstract IlvTableModelMapper mapper();

        /** The standard properties, then the columns no Gantt field reads. */
        abstract String[] standard();

        abstract String[] fields();

        String id() {
            Object id = value("ID");
            return id == null ? null : id.toString();
        }

        Object value(String field) {
            return detached ? last.get(field) : mapper().getValue(row, field);
        }

        void write(String field, Object value) {
            if (mapper().getColumn(field) >= 0) {
                mapper().setValue(row, field, value);
            }
        }

        /**
         * Writes the field's cell (for a column no field maps, the column of that name) without the
         * table's echo coming back as a rebuild.
         */
        void edit(String field, Object value) {
            if (detached) {
                throw new IllegalStateException(this + " is no longer in the model");
            }
            writing = true;
            try {
                if (mapper().hasPropertyDescriptor(field) || !isUserProperty(field)) {
                    mapper().setValue(row, field, value);
                } else {
                    mapper().getTableModel().setValueAt(value, row, mapper().findColumn(field));
                }
            } finally {
                writing = false;
            }
        }

        Set<String> userColumns() {
            Set<String> names = new LinkedHashSet<>();
            TableModel table = mapper().getTableModel();
            List<Integer> used = new ArrayList<>();
            for (String f : fields()) {
                used.add(mapper().getColumn(f));
            }
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (!used.contains(c)) {
                    names.add(table.getColumnName(c));
                }
            }
            return names;
        }

        public Iterator<String> propertyNameIterator() {
            Set<String> names = new LinkedHashSet<>(Arrays.asList(standard()));
            names.addAll(userColumns());
            return names.iterator();
        }

        public boolean isUserProperty(String name) {
            return userColumns().contains(name);
        }

        /** A column no Gantt field reads, as its mapper types it or else as the table holds it. */
        public Object getProperty(String name) {
            if (detached || !isUserProperty(name)) {
                return null;
            }
            if (mapper().hasPropertyDescriptor(name)) {
                return value(name);
            }
            Object value = mapper().getTableModel().getValueAt(row, mapper().findColumn(name));
            return "".equals(value) ? null : value;
        }

        public Object setProperty(String name, Object value) {
            Object old = getProperty(name);
            edit(name, value);
            return old;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "[" + row + "]";
        }
    }

    private final class TableActivity extends TableRow implements IlvPropertyHolderActivity {

        TableActivity(int row) {
            super(row);
        }

        IlvTableModelMapper mapper() {
            return activityMapper;
        }

        String[] standard() {
            return new String[] {"ID", "name", "startTime", "endTime"};
        }

        String[] fields() {
            return ACTIVITY_FIELDS;
        }

        String[] keyFields() {
            return new String[] {"ID"};
        }

        public String[] getTimeProperties() {
            return null;
        }

        public String getID() {
            return id();
        }

        public void setID(String id) {
            edit("ID", id);
            rebuildActivities(false);
            fire(ActivityListener.class, new ActivityPropertyEvent(this, true));
        }

        public String getName() {
            Object name = value("name");
            return name == null ? null : name.toString();
        }

        public void setName(String name) {
            edit("name", name);
            fire(ActivityListener.class, new ActivityPropertyEvent(this, true));
        }

        public Date getStartTime() {
            return date("startTime");
        }

        public void setStartTime(Date time) {
            setTimeInterval(new IlvTimeInterval(time, getEndTime()));
        }

        public Date getEndTime() {
            return date("endTime");
        }

        /** A time read as a Date even where the mapper gives no type (text or milliseconds). */
        private Date date(String field) {
            try {
                return IlvTimeUtil.coerce(IlvConvert.convert(value(field), Date.class));
            } catch (IlvConvertException e) {
                throw new IlvTableModelMappingException("row " + row + ", " + field + ": " + e.getMessage());
            }
        }

        public void setEndTime(Date time) {
            setTimeInterval(new IlvTimeInterval(getStartTime(), time));
        }

        public IlvTimeInterval getTimeInterval() {
            Date start = getStartTime(), end = getEndTime();
            return start == null || end == null ? null : new IlvTimeInterval(start, end);
        }

        public void setTimeInterval(IlvTimeInterval interval) {
            IlvTimeInterval old = getTimeInterval();
            fire(ActivityListener.class, new ActivityTimeIntervalEvent(this, old, interval, false));
            edit("startTime", interval.getStart());
            edit("endTime", interval.getEnd());
            fire(ActivityListener.class, new ActivityTimeIntervalEvent(this, old, interval, true));
        }

        @Override
        public Object getProperty(String name) {
            switch (name) {
                case "ID": return getID();
                case "name": return getName();
                case "startTime": return getStartTime();
                case "endTime": return getEndTime();
                default: return super.getProperty(name);
            }
        }

        @Override
        public Object setProperty(String name, Object value) {
            Object old = getProperty(name);
            switch (name) {
                case "ID": setID((String) value); break;
                case "name": setName((String) value); break;
                case "startTime": setStartTime((Date) value); break;
                case "endTime": setEndTime((Date) value); break;
                default:
                    fire(ActivityListener.class, new ActivityUserPropertyEvent(this, name, false));
                    super.setProperty(name, value);
                    fire(ActivityListener.class, new ActivityUserPropertyEvent(this, name, true));
            }
            return old;
        }
    }

    private final class TableResource extends TableRow implements IlvResource {

        TableResource(int row) {
            super(row);
        }

        IlvTableModelMapper mapper() {
            return resourceMapper;
        }

        String[] standard() {
            return new String[] {"ID", "name", "quantity"};
        }

        String[] fields() {
            return RESOURCE_FIELDS;
        }

        String[] keyFields() {
            return new String[] {"ID"};
        }

        public String getID() {
            return id();
        }

        public void setID(String id) {
            setProperty("ID", id);
        }

        public String getName() {
            Object name = value("name");
            return name == null ? null : name.toString();
        }

        public void setName(String name) {
            setProperty("name", name);
        }

        public float getQuantity() {
            Object q = value("quantity");
            try {
                return q == null ? 0 : (Float) IlvConvert.convert(q, Float.class);
            } catch (IlvConvertException e) {
                throw new IlvTableModelMappingException("row " + row + ", quantity: " + e.getMessage());
            }
        }

        public void setQuantity(float quantity) {
            setProperty("quantity", quantity);
        }

        @Override
        public Object getProperty(String name) {
            return Arrays.asList(standard()).contains(name) ? value(name) : super.getProperty(name);
        }

        @Override
        public Object setProperty(String name, Object value) {
            Object old = getProperty(name);
            if (isUserProperty(name)) {
                super.setProperty(name, value);
            } else {
                edit(name, value);
            }
            if ("ID".equals(name)) {
                rebuildResources(false);
            }
            fire(ResourceListener.class, new ResourceEvent(this));
            return old;
        }
    }

    private final class TableConstraint extends TableRow implements IlvConstraint {

        TableConstraint(int row) {
            super(row);
        }

        IlvTableModelMapper mapper() {
            return constraintMapper;
        }

        String[] standard() {
            return new String[] {"fromActivity", "toActivity", "constraintType"};
        }

        String[] fields() {
            return CONSTRAINT_FIELDS;
        }

        String[] keyFields() {
            return new String[] {"fromActivityID", "toActivityID"};
        }

        public IlvActivity getFromActivity() {
            Object id = value("fromActivityID");
            return id == null ? null : activityTree.byId.get(id.toString());
        }

        public IlvActivity getToActivity() {
            Object id = value("toActivityID");
            return id == null ? null : activityTree.byId.get(id.toString());
        }

        public IlvConstraintType getType() {
            try {
                return (IlvConstraintType) IlvConvert.convert(value("constraintType"), IlvConstraintType.class);
            } catch (IlvConvertException e) {
                throw new IlvTableModelMappingException("row " + row + ", constraintType: " + e.getMessage());
            }
        }

        @Override
        public Object getProperty(String name) {
            switch (name) {
                case "fromActivity": return getFromActivity();
                case "toActivity": return getToActivity();
                case "constraintType": return getType();
                default: return super.getProperty(name);
            }
        }
    }

    private final class TableReservation extends TableRow implements IlvReservation {

        TableReservation(int row) {
            super(row);
        }

        IlvTableModelMapper mapper() {
            return reservationMapper;
        }

        String[] standard() {
            return new String[] {"activity", "resource"};
        }

        String[] fields() {
            return RESERVATION_FIELDS;
        }

        String[] keyFields() {
            return RESERVATION_FIELDS;
        }

        public IlvActivity getActivity() {
            Object id = value("activityID");
            return id == null ? null : activityTree.byId.get(id.toString());
        }

        public IlvResource getResource() {
            Object id = value("resourceID");
            return id == null ? null : resourceTree.byId.get(id.toString());
        }

        @Override
        public Object getProperty(String name) {
            switch (name) {
                case "activity": return getActivity();
                case "resource": return getResource();
                default: return super.getProperty(name);
            }
        }
    }

    /** Reads constraint types from the column values that stand for them, when these are given. */
    private static final class ConstraintMapper extends IlvTableModelMapper {
        private final Object[] typeValues;

        ConstraintMapper(TableModel model, Object[] typeValues) {
            super(model);
            this.typeValues = typeValues;
        }

        @Override
        public Object getValue(int row, String property) {
            if (typeValues != null && "constraintType".equals(property) && getColumn(property) >= 0) {
                Object raw = getTableModel().getValueAt(row, getColumn(property));
                int i = Arrays.asList(typeValues).indexOf(raw);
                return i < 0 || i >= TYPE_ORDER.length ? null : TYPE_ORDER[i];
            }
            return super.getValue(row, property);
        }
    }
}
