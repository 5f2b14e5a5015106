/*
 * Shows the Gantt model of an IlvGanttBuilderDocument in four tables (activities, resources,
 * constraints, reservations) and keeps their row selection in step with the selection in the
 * document's chart, in both directions. Chart selection changes arrive in selectionChanged and
 * table row selection changes arrive in valueChanged. Both share the syncing flag, so each
 * direction ignores the echo caused by the other. initializeView builds the table models and table
 * fields that both listeners read, so it has to run for a document before its selections are
 * synced. The nested TablePanel supplies tables that sort their model when a header is clicked and
 * mark the sorted column with an arrow icon.
 */
package ilog.views.gantt.builder.docview;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.docview.IlvDocument;
import ilog.views.applications.util.IlvApplicationsUtil;
import ilog.views.builder.data.IlvModelTablePanel;
import ilog.views.builder.data.PreviewTable;
import ilog.views.builder.docview.IlvDataModelView;
import ilog.views.builder.gui.Utils;
import ilog.views.builder.util.IlvBuilderUtil;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvHierarchyNode;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.builder.swing.IlvActivityTableModel;
import ilog.views.gantt.builder.swing.IlvConstraintTableModel;
import ilog.views.gantt.builder.swing.IlvGanttTableModel;
import ilog.views.gantt.builder.swing.IlvReservationTableModel;
import ilog.views.gantt.builder.swing.IlvResourceTableModel;
import ilog.views.gantt.builder.wizard.IlvGanttModelTablePanel;
import ilog.views.gantt.event.SelectionEvent;
import ilog.views.gantt.event.SelectionListener;
import ilog.views.gantt.graphic.IlvReservationGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A view to display Gantt model elements in tables.
 * The Gantt model views is showing an IlvGanttChart or an IlvScheduleChart
 * model in 4 Tables representing IlvActivity, IlvResource, IlvConstraint and
 * IlvReservation.
 * Data can be dropped on the tables.
 * Elements are selected in the chart according to the current line
 * selection(s) in the tables, and the other way round.
 */
public class IlvTableView
    extends IlvDataModelView
    implements SelectionListener, ListSelectionListener
{
    /**
     * Supplies the localized header text for the "tags" column and the bundle keys of the two sort
     * arrow icons.
     */
    private static ResourceBundle messages =
	ResourceBundle.getBundle("ilog.views.gantt.builder.docview.messages");

    private IlvGanttModelTablePanel tablePanel;

    /**
     * The four model and table pairs are replaced together in initializeView and are all null
     * while no Gantt builder document is shown; each model maps between chart objects and row
     * indexes through getHolder and getIndex.
     */
    private IlvGanttTableModel activityModel;
    private JTable              activityTable;
    private IlvGanttTableModel resourceModel;
    private JTable              resourceTable;
    private IlvGanttTableModel constraintModel;
    private JTable              constraintTable;
    private IlvGanttTableModel reservationModel;
    private JTable              reservationTable;

    /**
     * Set while one direction of the selection sync is running, so the listener on the other side
     * returns at once instead of pushing the same change back.
     */
    private boolean syncing = false;

    /**
     * Builds a read-only panel that allows several separate row ranges to be selected, and
     * registers this view for its table row selection events.
     */
    public IlvTableView() {
	super();
	tablePanel = new TablePanel();
	((IlvModelTablePanel)tablePanel).setEditable(false);
	((IlvModelTablePanel)tablePanel).setRowSelectionMode(
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	((IlvModelTablePanel)tablePanel).addTableRowSelectionListener(this);
	add(tablePanel, BorderLayout.CENTER);

	// Moves this view's chart selection listener from the old document's chart to the new one, so
	// only the chart of the shown document drives the tables.
	addPropertyChangeListener("Document", new PropertyChangeListener()
	    {
		public void propertyChange(PropertyChangeEvent evt) {
		    if (evt.getOldValue() instanceof IlvGanttBuilderDocument)
			((IlvGanttBuilderDocument)evt.getOldValue()).getChart().removeSelectionListener(IlvTableView.this);
		    if (evt.getNewValue() instanceof IlvGanttBuilderDocument)
			((IlvGanttBuilderDocument)evt.getNewValue()).getChart().addSelectionListener(IlvTableView.this);
		}
	    });
    }
    
    public void setTabPlacement(int placement) {
	((IlvModelTablePanel)tablePanel).setTabPlacement(placement);
    }

    /**
     * Clears the table selection first so rows of an earlier document do not stay selected. Any
     * other document, including null, falls to the else branch, which empties the panel and nulls
     * every model and table field.
     */
    @Override
    public void initializeView(IlvDocument document) {
	((IlvModelTablePanel)tablePanel).clearSelection();
	if (document instanceof IlvGanttBuilderDocument) {
	    IlvGanttBuilderDocument docs =
		(IlvGanttBuilderDocument)document;
	    IlvGanttModel ganttModel =
		docs.getGanttConfiguration().getGanttModel();
	    // The document may have taken a new chart (the wizard's), so the chart selection listener
	    // goes to the chart the document holds now, once.
	    docs.getChart().removeSelectionListener(this);
	    docs.getChart().addSelectionListener(this);
	    activityModel = new IlvActivityTableModel(ganttModel);
	    resourceModel = new IlvResourceTableModel(ganttModel);
	    constraintModel = new IlvConstraintTableModel(ganttModel);
	    reservationModel = new IlvReservationTableModel(ganttModel);
	    // The panel creates the tables from these models through createTable, so the table fields
	    // are read back from the panel afterwards.
	    tablePanel.setGanttModel(document.getApplication(),
                                     activityModel, resourceModel,
                                     constraintModel, reservationModel);
	    activityTable = tablePanel.getActivityTable();
	    resourceTable = tablePanel.getResourceTable();
	    constraintTable = tablePanel.getConstraintTable();
	    reservationTable = tablePanel.getReservationTable();
	    IlvApplication app = document.getApplication();
            // Each table accepts dropped data for the application of this document.
            Utils.installDropTarget(app, activityTable);
            Utils.installDropTarget(app, resourceTable);
            Utils.installDropTarget(app, constraintTable);
            Utils.installDropTarget(app, reservationTable);
	    // Runs last, because it needs the new models and tables to turn the chart's current
	    // selection into row indexes.
	    selectTableRows(docs);
	} else {
	    tablePanel.setGanttModel(null, null);
	    activityModel = null;
	    resourceModel = null;
	    constraintModel = null;
	    reservationModel = null;
	    activityTable = null;
	    resourceTable = null;
	    constraintTable = null;
	    reservationTable = null;
	}
    }
    
    /**
     * Returns false when no panel exists.
     */
    public boolean isTableModelEditable() {
	return (tablePanel != null?
		((IlvModelTablePanel)tablePanel).isEditable() : false);
    }
    
    /**
     * Only adds rows to the selection and never removes any, so it relies on the clear done in
     * initializeView. Selected hierarchy rows that are neither activities nor resources are
     * skipped, and so is any object whose index is below 0, meaning its model has no row for it.
     */
    private void selectTableRows(IlvGanttBuilderDocument docs) {
	IlvHierarchyChart chart = docs.getChart();
	IlvHierarchyNode[] rowObjs = chart.getSelectedRows();
        for (int i = 0; i < rowObjs.length; i++) {
            IlvHierarchyNode rowObj = rowObjs[i];
            JTable table = null;
            IlvGanttTableModel model = null;
            if (rowObj instanceof IlvActivity) {
                model = activityModel;
                table = activityTable;
            } else if (rowObj instanceof IlvResource) {
                model = resourceModel;
                table = resourceTable;
            }
            if (table != null) {
                int row = model.getIndex(model.getHolder(rowObj));
                if (row >= 0)
                    table.addRowSelectionInterval(row, row);
             }
        }
	// Constraints are taken from the chart's constraint selection, which is separate from its row
	// selection.
	IlvConstraint[] constraints = chart.getSelectedConstraints();
	for (int i = 0; i < constraints.length; i++) {
	    IlvConstraint constraint = constraints[i];
	    int row = constraintModel.getIndex(constraintModel.getHolder(constraint));
	    if (row >= 0)
		constraintTable.addRowSelectionInterval(row, row);
	}
	// Reservations are read only when the chart is a schedule chart.
	if (chart instanceof IlvScheduleChart) {
	    IlvReservation[] reservations = 
                ((IlvScheduleChart)chart).getSelectedReservations();
	    for (int i = 0; i < reservations.length; i++) {
		IlvReservation reservation = reservations[i];
		int row = this.reservationModel.getIndex(
		    reservationModel.getHolder(reservation));
		if (row >= 0)
		    reservationTable.addRowSelectionInterval(row, row);
	    }
	}
    }

    /**
     * @see SelectionListener#selectionChanged(SelectionEvent)
     */
    public void selectionChanged(SelectionEvent evt) {
        // When syncing is set, the event was caused by valueChanged selecting in the chart, so it
        // is dropped.
        if (syncing)
	    return;
	syncing = true;
        // The event source is the chart element whose selection changed, and its type picks the
        // table; a source of any other type leaves every table as it was.
        Object obj = evt.getSource();
        JTable table = null;
        IlvGanttTableModel model = null;
        if (obj instanceof IlvActivity) {
            model = activityModel;
            table = activityTable;
        } else if (obj instanceof IlvResource) {
            model = resourceModel;
            table = resourceTable;
        } else if (obj instanceof IlvConstraint) {
            model = constraintModel;
            table = constraintTable;
        } else if (obj instanceof IlvReservation) {
            model = reservationModel;
            table = reservationTable;
        }
        if (table != null) {
            int row = model.getIndex(model.getHolder(obj));
            // Changes exactly one row. For example, an activity at model index 3 that becomes
            // selected adds row 3, and no other row changes.
            if (row >= 0) {
                if (evt.isObjectSelected())
                    table.addRowSelectionInterval(row, row);
                else
                    table.removeRowSelectionInterval(row, row);
            }
        }
	syncing = false;
    }

    /**
     * @see ListSelectionListener#valueChanged(ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent evt) {
	// Nothing is done for a non-Gantt document, while syncing is set, or while the selection is
	// still adjusting. The chart is then updated once, when the selection settles.
	if (getDocument() instanceof IlvGanttBuilderDocument) {
	    if (!syncing && !evt.getValueIsAdjusting()) {
		// A first and last index of -1 together give no rows to update.
		if (evt.getFirstIndex() == -1 && evt.getLastIndex() == -1)
		    return;
		// A first index of -1 is treated as row 0. For example, first -1 and last 3 update rows 0
		// to 3. A last index past the table's end (rows just removed) stops at its last row.
		int fRow = evt.getFirstIndex() == -1 ? 0 : evt.getFirstIndex();
		syncing = true;
		IlvHierarchyChart chart =
		    ((IlvGanttBuilderDocument)getDocument()).getChart();
		// The event source is a selection model, so it is compared with each table's model to find
		// which table changed.
		Object obj = evt.getSource();
		if (obj == activityTable.getSelectionModel()) {
		    // Activity rows reach the chart only when it is an IlvGanttChart, and resource rows
		    // only when it is an IlvScheduleChart.
		    if ((chart instanceof IlvGanttChart) &&
			activityModel.getRowCount() != 0) {
			// Every row in the range is given the table's current state, so rows selected and rows
			// deselected in one event are both handled. For example, first 2 and last 5 on a
			// 10-row table set rows 2 to 5 in the chart.
			for (int row = fRow; row <= Math.min(evt.getLastIndex(), activityModel.getRowCount() - 1); row++) {
			    IlvActivity act = (IlvActivity)
				activityModel.getHolder(row);
			    chart.selectRow(act,
					    activityTable.isRowSelected(row));
			}
		    }
		} else if (obj == resourceTable.getSelectionModel()) {
		    if ((chart instanceof IlvScheduleChart) &&
			resourceModel.getRowCount() != 0) {
			for (int row = fRow; row <= Math.min(evt.getLastIndex(), resourceModel.getRowCount() - 1); row++) {
			    IlvResource res = (IlvResource)
				resourceModel.getHolder(row);
			    chart.selectRow(res,
					    resourceTable.isRowSelected(row));
			}
		    }
		} else if (obj == constraintTable.getSelectionModel()) {
		    if (constraintModel.getRowCount() != 0) {
			for (int row = fRow; row <= Math.min(evt.getLastIndex(), constraintModel.getRowCount() - 1); row++) {
			    IlvConstraint constraint = (IlvConstraint)
				constraintModel.getHolder(row);
			    // Constraints are not rows of the chart, so they are selected with select instead
			    // of selectRow.
			    chart.select(constraint,
					 constraintTable.isRowSelected(row));
			}
		    }
		} else if (obj == reservationTable.getSelectionModel()) {
		    // Reservations are selected through their graphics in the Gantt sheet's manager and
		    // not through the chart.
		    if (reservationModel.getRowCount() != 0) {
			IlvManager manager =
			    ((IlvManagerView)chart.getGanttSheet()).getManager();
			// initReDraws and reDrawViews bracket the loop, so the manager repaints the changed
			// regions once, after all rows are set.
			manager.initReDraws();
			for (int row = fRow; row <= Math.min(evt.getLastIndex(), reservationModel.getRowCount() - 1); row++) {
			    IlvReservationGraphic graphic =
				chart.getGanttSheet().getReservationGraphic((IlvReservation)reservationModel.getHolder(row));
			    // The loop stops at the first reservation that has no graphic, so later rows in
			    // the range keep their previous chart state.
			    if (graphic == null) break;
			    boolean selected =
				reservationTable.isRowSelected(row);
			    // Only a graphic whose selection differs from its row is changed, so rows that
			    // already agree cause no manager selection change.
			    if (manager.isSelected(graphic) != selected)
				manager.setSelected(graphic, selected, true);
			}
	                manager.reDrawViews();
		    }
		}
		syncing = false;
	    }
	}
    }
    
    /**
     * Makes every table of the panel a SortableTable by overriding the factory method.
     */
    private class TablePanel extends IlvGanttModelTablePanel {
	protected PreviewTable createTable(TableModel model) {
	    return new SortableTable(model);
	}

	/**
	 * The sort column and order are stored as client properties of the table, where the header
	 * renderer reads them back.
	 */
	private class SortableTable extends PreviewTable {
	    // Property key for the ID of the sorted column.
	    public static final String SORTED_ROW_ID = "SortedRowID";
	    // Property key for the sorting order of the table.
	    public static final String SORTED_ORDER = "SortedOrder";
	    
	    public SortableTable(TableModel model) {
		super(model);

		MouseAdapter listMouseListener = new MouseAdapter() {
		    @Override
		    public void mouseClicked(MouseEvent evt) {
			// Only Gantt table models can sort, so clicks on headers of other models are ignored.
			if (getModel() instanceof IlvGanttTableModel) {
			    TableColumnModel colModel = getColumnModel();
			    // The x position gives a view column, which is turned into a model index so
			    // sorting still works after columns are moved; it is -1 when the click is on no
			    // column.
			    int index = colModel.getColumnIndexAtX(evt.getX());
			    int column = convertColumnIndexToModel(index);
			    if (evt.getClickCount() == 1 &&
				column != -1) {
				// Shift-click sorts in descending order.
				int modifiers = evt.getModifiers();
				boolean ascending =
				    (modifiers & InputEvent.SHIFT_MASK)==0;
				// The stored column is a model index, the same kind the renderer compares against.
				putClientProperty(SORTED_ROW_ID,
						  new Integer(column));
				putClientProperty(SORTED_ORDER, ascending ?
						  Boolean.TRUE : Boolean.FALSE);
				((IlvGanttTableModel)getModel()).sortByColumn(column, ascending);
			    }
			}
		    }
		};
		
		// Add mouse listener to table header for table sort.
		JTableHeader tableHeader = getTableHeader();
		tableHeader.addMouseListener(listMouseListener);
		
		// Override table header renderer to display up/down arrow on
		// sorted column.
		TableCellRenderer currRenderer = tableHeader.getDefaultRenderer();
		// Wraps the header's current default renderer, so cells keep its look unless they are the
		// sorted column.
		SortableTableHeaderRenderer renderer = new SortableTableHeaderRenderer(currRenderer);
		tableHeader.setDefaultRenderer(renderer);
	    }
	    
	    /**
	     * Override JTable.tableChanged to handle change of schema in
	     * user tags table model.
	     */
	    @Override
	    public void tableChanged(TableModelEvent e) {
		// First call the superclass to handle basic table change.
		super.tableChanged(e);
		
		// A first row of -1 is TableModelEvent.HEADER_ROW, sent when the structure changes and the
		// columns are rebuilt. That resets the headers, so the first column named "tags" gets its
		// localized title again.
		if (-1 == e.getFirstRow()) {
		    // Whole table is changed.
		    TableModel model = getModel();
		    for (int i = 0; i < model.getColumnCount(); i++) {
			String col = model.getColumnName(i);
			if ("tags".equals(col)) {
			    TableColumn column = getColumnModel().getColumn(i);
			    column.setHeaderValue(messages.getString("Builder.IlvTableView.Column.UserDefinedTypes"));
			    break;
			}
		    }
		}
	    }
	}
	
	
	/**
	 * Renders each header cell with one shared label that copies the delegate's look and adds the
	 * arrow and highlight for the sorted column.
	 */
	class SortableTableHeaderRenderer implements TableCellRenderer {
	    private TableCellRenderer delegate;
	    private JLabel label;
	    private Border sortedBorder;
	    private Border outlineBorder;
	    /**
	     * Fill color used only for the sorted column's header.
	     */
	    Color headerBackground;
	    private Icon ascendingIcon;
	    private Icon descendingIcon;
	    
	    /**
	     * Icons are loaded once, from bundle keys, and reused for every header cell.
	     */
	    public SortableTableHeaderRenderer(TableCellRenderer delegate) {
		this.delegate = delegate;
		label = new JLabel();
                outlineBorder = BorderFactory.createLineBorder(IlvApplicationsUtil.WIZARD_DEFAULT_BACKGROUND, 1);
                headerBackground = new Color(235, 235, 235);
		ascendingIcon = IlvBuilderUtil.loadIcon(IlvTableView.class,
                                                        messages, "Builder.IlvTableView.AscendingOrder.Icon");
		descendingIcon = IlvBuilderUtil.loadIcon(IlvTableView.class,
							 messages, "Builder.IlvTableView.DescendingOrder.Icon");
	    }
	    
	    /**
	     * Returns the shared label, not the delegate's component, so the delegate is used only as
	     * a source of font, colors and border. The cast to String needs every header value to be a
	     * String.
	     */
	    public Component getTableCellRendererComponent(JTable table,
							   Object value, boolean isSelected, boolean hasFocus, int row, int column)
	    {
		// Get the delegate label for the current header.
		JComponent c = (JComponent)delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Copy the text, font and foreground of the delegate so that
		// this label looks like the other header cells.
		label.setText((String)value);
		label.setFont(c.getFont());
		label.setForeground(c.getForeground());
		label.setIcon(null);

		// If this is the sorted column, set its icon, border and background.
		Object prop = table.getClientProperty(SortableTable.SORTED_ROW_ID);
		// Only the column whose model index equals the stored SortedRowID gets the icon and the
		// highlighted look.
		if (prop != null && ((Integer)prop).intValue() == table.convertColumnIndexToModel(column)) {
		    // An order that is neither TRUE nor FALSE shows no icon, but the column is still
		    // highlighted.
		    Object order = table.getClientProperty(SortableTable.SORTED_ORDER);
		    if (order == Boolean.TRUE) {//ascending order
			label.setIcon(ascendingIcon);
		    }
		    else if (order == Boolean.FALSE) {//descending order
			label.setIcon(descendingIcon);
		    }
		    label.setOpaque(true);
		    Color color = c.getBackground();
		    label.setBackground(headerBackground);
		    // Rebuilt on each call from the delegate's background: a 2-pixel outer line in that
		    // color around the 1-pixel outline border.
		    sortedBorder = new LineBorder(color, 2);
		    label.setBorder(new CompoundBorder(sortedBorder, outlineBorder));
		}
		else {
		    // Other columns take the delegate's opacity, border and background, so they look like
		    // plain header cells.
		    label.setOpaque(c.isOpaque());
		    label.setBorder(c.getBorder());
		    label.setBackground(c.getBackground());
		}
		return label;
	    }
	}
    }

}
