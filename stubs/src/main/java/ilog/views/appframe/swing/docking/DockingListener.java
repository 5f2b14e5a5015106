// Stand-in for the designer framework's docking listener.
package ilog.views.appframe.swing.docking;

import java.util.EventListener;

public interface DockingListener extends EventListener {
    void dockingEventReceived(DockingEvent event);
}
