// Stand-in for the designer framework's document view interface.
package ilog.views.appframe.docview;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.event.MessageEvent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public interface IlvDocumentView {
    void actionPerformed(ActionEvent event);
    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
    IlvApplication getApplication();
    IlvDocument getDocument();
    Object getProperty(String name);
    Object setProperty(String name, Object value);
    IlvViewContainer getViewContainer();
    void initializeView(IlvDocument document);
    boolean isProcessingAction(String id);
    void receiveMessage(MessageEvent event);
    boolean updateAction(Action action);
    void viewClosing();
    void viewClosed();
}
