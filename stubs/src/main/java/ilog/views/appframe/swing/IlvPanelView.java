// Stand-in for the designer framework's Swing panel view of a document.
package ilog.views.appframe.swing;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.docview.IlvDocument;
import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.appframe.docview.IlvViewContainer;
import ilog.views.appframe.event.MessageEvent;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;

public class IlvPanelView extends JPanel implements IlvDocumentView {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public IlvApplication getApplication() {
        return (IlvApplication) properties.get("Application");
    }

    public void setApplication(IlvApplication application) {
        setProperty("Application", application);
    }

    public IlvDocument getDocument() {
        return (IlvDocument) properties.get("Document");
    }

    public void setDocument(IlvDocument document) {
        setProperty("Document", document);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** Sets the property and fires a property change of the same name on this component. */
    public Object setProperty(String name, Object value) {
        Object old = properties.put(name, value);
        firePropertyChange(name, old, value);
        return old;
    }

    /**
     * Always null in this stub; in the library, a view placed in a frame or docked pane returns
     * that container here.
     */
    public IlvViewContainer getViewContainer() {
        return null;
    }

    /** Called by the framework when the view is attached to a document. */
    public void initializeView(IlvDocument document) {
        if (document != null && document != getDocument()) {
            setDocument(document);
        }
        if (document != null && getApplication() == null) {
            setApplication(document.getApplication());
        }
    }

    public boolean isProcessingAction(String id) {
        return false;
    }

    public void receiveMessage(MessageEvent event) {
    }

    public boolean updateAction(Action action) {
        return false;
    }

    public void actionPerformed(ActionEvent event) {
    }

    public void viewClosing() {
    }

    public void viewClosed() {
    }
}
