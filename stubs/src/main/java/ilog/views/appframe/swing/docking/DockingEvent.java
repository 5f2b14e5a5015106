// Stand-in for the designer framework's docking event (103: a dockable is shown; 109: the workspace changed).
package ilog.views.appframe.swing.docking;

import java.util.EventObject;

public class DockingEvent extends EventObject {
    private final int id;
    private final String dockableName;
    private final String workspaceName;

    public DockingEvent(Object source, int id, String dockableName, String workspaceName) {
        super(source);
        this.id = id;
        this.dockableName = dockableName;
        this.workspaceName = workspaceName;
    }

    public int getID() {
        return id;
    }

    public String getDockableName() {
        return dockableName;
    }

    public String getWorkspaceName() {
        return workspaceName;
    }
}
