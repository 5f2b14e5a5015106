// Stand-in for the designer framework's helper that keeps a document view's properties ("Application", "Document").
package ilog.views.appframe.docview;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.event.MessageEvent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

public class IlvDocumentViewSupport {
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final PropertyChangeSupport support;

    public IlvDocumentViewSupport(IlvDocumentView view) {
        support = new PropertyChangeSupport(view);
    }

    public IlvApplication getApplication() {
        return (IlvApplication) getProperty("Application");
    }

    public IlvDocument getDocument() {
        return (IlvDocument) getProperty("Document");
    }

    public IlvViewContainer getViewContainer() {
        return (IlvViewContainer) getProperty("ViewContainer");
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** Sets the property, tells the listeners, and returns the old value. */
    public Object setProperty(String name, Object value) {
        Object old = properties.put(name, value);
        support.firePropertyChange(name, old, value);
        return old;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public void receiveMessage(MessageEvent event) {
    }

    public boolean isProcessingAction(String id) {
        return false;
    }

    public boolean updateAction(Action action) {
        return false;
    }

    public void actionPerformed(ActionEvent event) {
    }
}
