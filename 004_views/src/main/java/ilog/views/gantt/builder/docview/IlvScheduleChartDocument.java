/*
 * Specializes the Gantt builder document for a schedule chart: it creates an IlvScheduleChart,
 * reports a schedule-specific default style sheet, and answers false to isGanttType.
 * registerMappings binds each resource and reservation action name to a method that performs it
 * and a companion state method that sets its enabled flag. Every state method enables its action
 * only in edit mode and returns true. addListeners re-evaluates the delete and row actions
 * whenever the chart selection changes, and keeps the selector context in step with reservation
 * changes. Row editing delegates to inherited selected-row helpers, after which updateRowActions
 * refreshes the five row actions, since a moved or indented row changes which of them apply.
 */
package ilog.views.gantt.builder.docview;

import ilog.views.IlvManagerView;
import ilog.views.appframe.event.IlvMessageMapper;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvReservation;
import ilog.views.gantt.IlvResource;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.event.ReservationEvent;
import ilog.views.gantt.event.ReservationInsertedEvent;
import ilog.views.gantt.event.ReservationListener;
import ilog.views.gantt.event.ReservationPropertyEvent;
import ilog.views.gantt.event.ReservationRemovedEvent;
import ilog.views.gantt.event.SelectionEvent;
import ilog.views.gantt.event.SelectionListener;
import ilog.views.gantt.graphic.interactor.IlvMakeActivityInteractor;

import javax.swing.Action;

/**
 * Extends the basic IlvGanttBuilderDocument class to manage a Schedule Chart document.
 */
public class IlvScheduleChartDocument
    extends IlvGanttBuilderDocument
{
    /** CSS default style sheet for the schedule chart document. */
    public static final String DEFAULT_CSS = "file:data/themes/schedule/defaultSchedule.css";

    /**
     * The returned chart is what getScheduleChart later casts back to IlvScheduleChart.
     */
    protected IlvHierarchyChart createChart() {
	return new IlvScheduleChart();
    }

    public String getDefaultCSS() {
	return DEFAULT_CSS;
    }

    protected boolean isGanttType() {
	return false;
    }

    private IlvScheduleChart getScheduleChart() {
	return (IlvScheduleChart) getChart();
    }

    /**
     * Registers the action mappings.
     */
    protected void registerMappings(IlvMessageMapper mapper) {
        super.registerMappings(mapper);

        // Each pair names an action, the public method below that performs it, and the method that
        // computes its enabled state; the strings must match those method names.
        mapper.registerActionMethod("InsertResource","insertResource");
        mapper.registerActionStateMethod("InsertResource","insertResourceState");
        mapper.registerActionMethod("DeleteResource","deleteResource");
        mapper.registerActionStateMethod("DeleteResource","deleteResourceState");
        mapper.registerActionMethod("CreateReservation","createReservation");
        mapper.registerActionStateMethod("CreateReservation","createReservationState");
        mapper.registerActionMethod("DeleteReservation","deleteReservation");
        mapper.registerActionStateMethod("DeleteReservation","deleteReservationState");
        // DeleteSelectedScheduleObject maps to delete, which removes both selected rows and
        // selected reservations.
        mapper.registerActionMethod("DeleteSelectedScheduleObject","delete");
        mapper.registerActionStateMethod("DeleteSelectedScheduleObject","deleteState");
	mapper.registerActionMethod("ExpandCollapseResource","expandCollapseResource");
	mapper.registerActionStateMethod("ExpandCollapseResource","expandCollapseResourceState");
	mapper.registerActionMethod("OutdentResource","outdentResource");
	mapper.registerActionStateMethod("OutdentResource","outdentResourceState");
	mapper.registerActionMethod("IndentResource","indentResource");
	mapper.registerActionStateMethod("IndentResource","indentResourceState");
        mapper.registerActionMethod("MoveResourceUp","moveResourceUp");
        mapper.registerActionStateMethod("MoveResourceUp","moveResourceUpState");
        mapper.registerActionMethod("MoveResourceDown","moveResourceDown");
        mapper.registerActionStateMethod("MoveResourceDown","moveResourceDownState");
    }

    protected void addListeners() {
        super.addListeners();

	// The model is read once here and captured by the reservation listener.
	final IlvGanttModel ganttModel = getScheduleChart().getGanttModel();

        getScheduleChart().addSelectionListener(new SelectionListener() {
                public void selectionChanged(SelectionEvent e) {
		    // A selection change can change whether deleting or the row actions apply, so their
		    // states are re-queried.
		    getApplication().updateAction("DeleteResource");
		    getApplication().updateAction("DeleteReservation");
		    getApplication().updateAction("DeleteSelectedScheduleObject");
		    updateRowActions();
                }
            });

	ganttModel.addReservationListener(new ReservationListener(){
                public void reservationChanged(ReservationEvent e) {
		    // A removal re-analyses all activities in the model, while an insertion or property
		    // change only updates the reservation's own activity.
		    if(e instanceof ReservationRemovedEvent)
			getGanttSelectorContext().analyseActivities(ganttModel);
		    else if(e instanceof ReservationInsertedEvent ||
			    e instanceof ReservationPropertyEvent) {
			getGanttSelectorContext().update(e.getReservation().getActivity());
		    }
                }
            });
    }

    public void insertResource() {
	IlvScheduleChart chart = getScheduleChart();
	IlvGanttModel model = chart.getGanttModel();
	// Without a model there is nowhere to insert, so nothing happens.
	if(model == null) {
	    return;
	}

        IlvResource newResource = chart.getResourceFactory().createResource();

        IlvResource root = model.getRootResource();
        // In an empty model the new resource becomes the root.
        if(root == null) {
            model.setRootResource(newResource);
        }
        else {
            IlvResource[] sel = chart.getSelectedResources();
            // With a non-root resource selected, the new one goes just after it among its
            // siblings; for example, a selection at child index 2 of P puts the new resource at
            // index 3 of P. Otherwise it is appended as the last child of the root.
            if(sel.length > 0 && sel[0] != root) {
                IlvResource selected = sel[0];
                IlvResource parent = model.getParentResource(selected);
                int i = model.getParentResourceIndex(selected) + 1;
                model.addResource(newResource, parent, i);
            }
            else {
                model.addResource(newResource,
                                  root,
                                  model.getChildResourceCount(root));
            }
        }
	// Only the new row ends up selected, and it is scrolled into view later.
	chart.deSelectAllRows();
        chart.select(newResource, true);
	makeRowDisplayedLater(chart, newResource);
	// CreateReservation depends on the root having children, so inserting a resource can enable
	// it.
	getApplication().updateAction("CreateReservation");
    }

    public boolean insertResourceState(Action action) {
	action.setEnabled(isEditMode());
	return true;
    }

    public void deleteResource() {
	removeSelectedRows();
	getApplication().updateAction("CreateReservation");
    }

    public boolean deleteResourceState(Action action) {
	action.setEnabled(isEditMode() &&
			  getScheduleChart().getSelectedRows().length > 0);
	return true;
    }


    public void createReservation() {
	// A second make-activity interactor is not pushed while one is already active.
	if(((IlvManagerView)getScheduleChart().getGanttSheet()).getInteractor() instanceof IlvMakeActivityInteractor) return;
	IlvMakeActivityInteractor ci = new IlvMakeActivityInteractor();
	((IlvManagerView)getScheduleChart().getGanttSheet()).pushInteractor(ci);
    }

    public boolean createReservationState(Action action) {
	IlvGanttModel model = getScheduleChart().getGanttModel();
	IlvResource root = model.getRootResource();
	// A reservation needs at least one resource under the root; a model with no root keeps the
	// action disabled.
	if(root != null) {
	    action.setEnabled(isEditMode() &&
			      model.getChildCount(root) > 0);
	}
	else {
	    action.setEnabled(false);
	}
	return true;
    }

    public void deleteReservation() {
	IlvGanttModel model = getScheduleChart().getGanttModel();
        IlvReservation[] sel = getScheduleChart().getSelectedReservations();
        for(int i = 0; i < sel.length; i++) {
	    // Reservations the model no longer contains are skipped rather than removed again.
	    removeIfContained(model, sel[i]);
        }
    }

    public boolean deleteReservationState(Action action) {
	action.setEnabled(isEditMode() &&
			  getScheduleChart().getSelectedReservations().length > 0);
	return true;
    }

    public void delete() {
	IlvScheduleChart chart = getScheduleChart();
	IlvGanttModel model = chart.getGanttModel();
	// Rows are removed first; the reservation loop then skips any selected reservation the model
	// no longer contains.
	removeSelectedRows();
        IlvReservation[] sel = chart.getSelectedReservations();
        for(int i = 0; i < sel.length; i++) {
	    removeIfContained(model, sel[i]);
        }
    }

    public boolean deleteState(Action action) {
	// Enabled when rows or graphics are selected, although delete itself removes rows and
	// reservations.
	action.setEnabled(isEditMode() &&
			  (getScheduleChart().getSelectedRows().length > 0 ||
			   getScheduleChart().getSelectedGraphics().length > 0));
	return true;
    }


    public void expandCollapseResource() {
	expandCollapseSelectedRow();
    }

    public boolean expandCollapseResourceState(Action action) {
	action.setEnabled(isEditMode() &&
			  expandCollapseSelectedRowState());
	return true;
    }

    public void outdentResource() {
	// Row actions are refreshed after each structural change because the selected row's position
	// decides which of them apply.
	outdentSelectedRow();
	updateRowActions();
    }

    public boolean outdentResourceState(Action action) {
	action.setEnabled(isEditMode() &&
			  outdentSelectedRowState());
	return true;
    }

    public void indentResource() {
	indentSelectedRow();
	updateRowActions();
    }

    public boolean indentResourceState(Action action) {
	action.setEnabled(isEditMode() &&
			  indentSelectedRowState());
	return true;
    }

    public void moveResourceUp() {
	moveUpSelectedRow();
	updateRowActions();
    }

    public boolean moveResourceUpState(Action action) {
	action.setEnabled(isEditMode() &&
			  moveUpSelectedRowState());
	return true;
    }

    public void moveResourceDown() {
	moveDownSelectedRow();
	updateRowActions();
    }

    public boolean moveResourceDownState(Action action) {
	action.setEnabled(isEditMode() &&
			  moveDownSelectedRowState());
	return true;
    }

    private void removeIfContained(IlvGanttModel model, IlvReservation reservation) {
	if(!model.contains(reservation)) return;
	model.removeReservation(reservation);
    }

    private void updateRowActions() {
	// Only the five row-structure actions are refreshed here; the delete actions are refreshed by
	// the selection listener.
	getApplication().updateAction("ExpandCollapseResource");
	getApplication().updateAction("OutdentResource");
	getApplication().updateAction("IndentResource");
	getApplication().updateAction("MoveResourceUp");
	getApplication().updateAction("MoveResourceDown");
    }

}
