package ilog.views.gantt.builder.swing;

import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.event.ConstraintEvent;
import ilog.views.gantt.event.ConstraintListener;
import ilog.views.gantt.event.ConstraintPropertyEvent;
import ilog.views.gantt.property.IlvUserPropertyHolder;

import java.util.Iterator;
import java.util.Map;

/**
 * A tabular view of the constraints of an {@link IlvGanttModel} in a
 * JTable. This class extends {@link IlvGanttTableModel}.
 *
 * <p>IlvConstraint properties are also seen as table properties. Two columns
 * are added to the table fromActivityID and toActivityID. Rows can be sorted
 * by the user. On the table, cells cannot be edited. Properties can be modified
 * programmatically by setting them on the IlvConstraint directly.
 *
 */
public class IlvConstraintTableModel extends IlvGanttTableModel
    implements ConstraintListener {

    /** the property name for the id of the 'from' activity. */
    public static final String FROM_ACTIVITY_ID_PROPERTY = "fromActivityID";
    /** the property name for the id of the 'to' activity. */
    public static final String TO_ACTIVITY_ID_PROPERTY = "toActivityID";

    /**
     * Creates a constraint table model on a Gantt model.
     * @param model The {@link IlvGanttModel Gantt model} to represent in this
     *              table.
     */
    public IlvConstraintTableModel(IlvGanttModel model) {
        super(model);
    }

    /** Creates a constraint table model with a null Gantt model.
        In this case, the setGanttModel have to be called to set the model. */
    public IlvConstraintTableModel() {
        super();
    }

    /**
     * Sets the associated gantt model.
     * @param model The associated gantt model
     */
    @Override
    public void setGanttModel(IlvGanttModel model) {
        // The listener moves from the old model to the new one, on either side of the superclass
        // reset.
        if (ganttModel != null) {
            ganttModel.removeConstraintListener(this);
        }
        super.setGanttModel(model);
        if (ganttModel != null) {
            ganttModel.addConstraintListener(this);
        }
    }

    @Override
    protected void collectColumnInfo(IlvUserPropertyHolder holder,
                                     Map<String, ColumnInfo> map) {
        super.collectColumnInfo(holder, map);
        if (map == null) {
            return;
        }
        // This runs once per row. Each check ensures the ID columns are added only once, whatever
        // the row count.
        ColumnInfo info = map.get(FROM_ACTIVITY_ID_PROPERTY);
        if (info == null) {
            // init fromActivityID column.
            info = new ColumnInfo();
            info.name = FROM_ACTIVITY_ID_PROPERTY;
            info.property = FROM_ACTIVITY_ID_PROPERTY;
            info.clazz = java.lang.String.class;
            map.put(FROM_ACTIVITY_ID_PROPERTY, info);
        }
        info = map.get(TO_ACTIVITY_ID_PROPERTY);
        if (info == null) {
            // init toActivityID column.
            info = new ColumnInfo();
            info.name = TO_ACTIVITY_ID_PROPERTY;
            info.property = TO_ACTIVITY_ID_PROPERTY;
            info.clazz = java.lang.String.class;
            map.put(TO_ACTIVITY_ID_PROPERTY, info);
        }
    }

    @Override
    protected boolean acceptProperty(String property) {
        // The raw activity references are hidden. Their IDs appear instead through the two derived
        // columns.
        return ! (property.equals("fromActivity") ||
                  property.equals("toActivity"));
    }

    @Override
    protected Object getPropertyValue(IlvUserPropertyHolder holder,
                                      String property) {
        // The ID columns are always derived from the referenced activities and take priority over
        // any holder property of the same name. A missing endpoint gives a null cell.
        if (property.equals(FROM_ACTIVITY_ID_PROPERTY)) {
            IlvActivity activity =
                (IlvActivity) super.getPropertyValue(holder, "fromActivity");
            // The superclass lookup bypasses acceptProperty, so hidden properties can still be
            // read here.
            return activity == null ? null : activity.getID();
        }
        else if (property.equals(TO_ACTIVITY_ID_PROPERTY)) {
            IlvActivity activity =
                (IlvActivity) super.getPropertyValue(holder, "toActivity");
            return activity == null ? null : activity.getID();
        }
        return super.getPropertyValue(holder, property);
    }

    @Override
    protected Iterator<IlvUserPropertyHolder> rowIterator() {
        // Rows follow the model's constraint order; there is no hierarchy.
        final Iterator iterator = ganttModel.constraintIterator();
        return new Iterator<IlvUserPropertyHolder>() {
            public void remove() {
                iterator.remove();
            }

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public IlvUserPropertyHolder next() {
                return getHolder(iterator.next());
            }
        };
    }

    // ConstraintListener implementation

    public void constraintChanged(ConstraintEvent e) {
        // A property event refreshes one row, and only when it reports a completed change. Every
        // other constraint event rebuilds all rows.
        if (e instanceof ConstraintPropertyEvent) {
            ConstraintPropertyEvent ce = (ConstraintPropertyEvent) e;
            if (ce.isChangedEvent()) {
                // The constraint must implement IlvUserPropertyHolder and already be a row.
                holderChanged((IlvUserPropertyHolder) e.getConstraint());
            }
        }
        else {
            rowCountChanged();
        }
    }
}
