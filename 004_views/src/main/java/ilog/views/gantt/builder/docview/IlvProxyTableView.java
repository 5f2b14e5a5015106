/*
 * A document view with no component of its own: it delegates the document-view protocol
 * (application, document, messages, actions, properties) to an IlvDocumentViewSupport. It also
 * pushes the document into the IlvTableView docked under the name "DataModelView". Because that
 * component may not exist yet, setDockingArea installs a docking listener for event ID 103 on that
 * dockable, or event ID 109 for the "dataEditing" or "default" workspace. The listener looks up
 * the table view, hands it the application and document, initializes it, titles its pane, and then
 * removes itself. initializeView, setProperty("Document") and updateTableView forward to the table
 * view once it has been found.
 */
package ilog.views.gantt.builder.docview;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.docview.IlvDocument;
import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.appframe.docview.IlvDocumentViewSupport;
import ilog.views.appframe.docview.IlvViewContainer;
import ilog.views.appframe.event.MessageEvent;
import ilog.views.appframe.swing.docking.DockingEvent;
import ilog.views.appframe.swing.docking.DockingListener;
import ilog.views.appframe.swing.docking.IlvDockingArea;
import ilog.views.appframe.swing.docking.dockable.IlvDockable;
import ilog.views.appframe.swing.docking.dockable.IlvDockablePane;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Document view that forwards to the IlvTableView docked as "DataModelView"
 * for the document IlvGanttBuilderDocument.
 *
 */
public class IlvProxyTableView
    implements IlvDocumentView
{
    /**
     * Holds the application, document, container and property state this class exposes.
     */
    private IlvDocumentViewSupport documentViewSupport;
    private IlvDockingArea dockingArea;
    /**
     * Looked up lazily from the docking area and cached; null until the "DataModelView" dockable
     * yields a component.
     */
    private IlvTableView tableView;

    public IlvProxyTableView() {
	documentViewSupport = new IlvDocumentViewSupport(this);
    }

    /**
     * The docking area must be non-null, since a listener is added to it at once; initializeView
     * can only find the table view after this call.
     */
    public void setDockingArea(IlvDockingArea dockingArea) {
	this.dockingArea = dockingArea;
	dockingArea.addDockingListener(new DockingListener() {
		public void dockingEventReceived(DockingEvent event) {
		    if (103 == event.getID()) {
			if ("DataModelView".equals(event.getDockableName())) {
			    if (tableView == null) {
				tableView = (IlvTableView)dockingArea.getDockableComponent("DataModelView");
			    }
			    // The application and document are set before initializeView so the table view
			    // starts from this view's current state.
			    tableView.setApplication(getApplication());
			    tableView.setDocument(getDocument());
			    tableView.initializeView(getDocument());
			    IlvDockable dockable = dockingArea.getDockable("DataModelView");
			    if (dockable instanceof IlvDockablePane &&
				getApplication() != null) {
				IlvDockablePane pane = (IlvDockablePane)dockable;
				// The pane title comes from the application's strings and depends on whether the
				// table model is editable.
				if(tableView.isTableModelEditable()) {
				    pane.setTitle(getApplication().getString("Builder.Gantt.DataModelView.Title"));
				}
				else {
				    pane.setTitle(getApplication().getString("Builder.Gantt.DataModelViewNotEdit.Title"));
				}
			    }

			    // One-shot listener: removing itself after the first setup keeps later docking
			    // events from re-initializing the table view.
			    dockingArea.removeDockingListener(this);
			}
		    }
		    else if (109 == event.getID()) {
			if ("dataEditing".equals(event.getWorkspaceName()) ||
			    "default".equals(event.getWorkspaceName())) {
			    if (tableView == null) {
				tableView = (IlvTableView)dockingArea.getDockableComponent("DataModelView");
			    }
			    // On a workspace event the listener stays registered until a table view is
			    // actually found.
			    if (tableView != null) {
				tableView.setApplication(getApplication());
				tableView.setDocument(getDocument());
				tableView.initializeView(getDocument());
				IlvDockable dockable = dockingArea.getDockable("DataModelView");
				if (dockable instanceof IlvDockablePane &&
				    getApplication() != null) {
				    IlvDockablePane pane = (IlvDockablePane)dockable;
				    if(tableView.isTableModelEditable()) {
					pane.setTitle(getApplication().getString("Builder.Gantt.DataModelView.Title"));
				    }
				    else {
					pane.setTitle(getApplication().getString("Builder.Gantt.DataModelViewNotEdit.Title"));
				    }
				}
				dockingArea.removeDockingListener(this);
			    }
			}
		    }
		}
	    });
    }

    public IlvApplication getApplication() {
        return documentViewSupport.getApplication();
    }

    public IlvDocument getDocument() {
        return documentViewSupport.getDocument();
    }

    public IlvViewContainer getViewContainer() {
	return documentViewSupport.getViewContainer();
    }

    public void initializeView(IlvDocument document) {
	// The lookup is only attempted when a docking area has been set.
	if (tableView == null &&
	    dockingArea != null) {
	    tableView = (IlvTableView)dockingArea.getDockableComponent("DataModelView");
	    if (tableView != null) {
		tableView.setApplication(getApplication());
	    }
	}
	if (tableView != null) {
	    tableView.initializeView(document);

	    IlvDockable dockable = dockingArea.getDockable("DataModelView");
	    if (dockable instanceof IlvDockablePane) {
		IlvDockablePane pane = (IlvDockablePane)dockable;
		if(tableView.isTableModelEditable()) {
		    pane.setTitle(getApplication().getString("Builder.Gantt.DataModelView.Title"));
		}
		else {
		    pane.setTitle(getApplication().getString("Builder.Gantt.DataModelViewNotEdit.Title"));
		}
	    }
	}
    }

    /**
     * This method is called when the view need to be closed.
     */
    public void viewClosing() {
	// Currently does nothing.
    }

    /**
     * When a view is closed this method is called.
     */
    public void viewClosed() {
	// Currently does nothing.
    }

    public void receiveMessage(MessageEvent evt) {
        documentViewSupport.receiveMessage(evt);
    }

    public boolean isProcessingAction(String id) {
        return documentViewSupport.isProcessingAction(id);
    }

    // Action methods

    public boolean updateAction(Action action) {
        return documentViewSupport.updateAction(action);
    }

    public void actionPerformed(ActionEvent event)  {
        documentViewSupport.actionPerformed(event);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        documentViewSupport.addPropertyChangeListener(listener);
    }

    public Object getProperty(String name) {
        return documentViewSupport.getProperty(name);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        documentViewSupport.removePropertyChangeListener(listener);
    }

    public Object setProperty(String name, Object value) {
	// A new document is pushed to the table view before the support stores the property.
	if ("Document".equals(name) &&
	    tableView != null) {
	    tableView.setDocument((IlvDocument) value);
	}
        return documentViewSupport.setProperty(name, value);
    }

    public void updateTableView(IlvGanttBuilderDocument doc) {
	// No-op until the table view has been found.
	if (tableView != null) {
	    tableView.initializeView(doc);
	}
    }

}
