// Stand-in for the designer framework's docking area: named dockable panes shown as tabs.
package ilog.views.appframe.swing.docking;

import ilog.views.appframe.swing.docking.dockable.IlvDockable;
import ilog.views.appframe.swing.docking.dockable.IlvDockablePane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class IlvDockingArea extends JPanel {
    public static final int DOCKABLE_SHOWN = 103;
    public static final int WORKSPACE_CHANGED = 109;

    private final JTabbedPane tabs = new JTabbedPane();
    private final Map<String, IlvDockablePane> dockables = new HashMap<String, IlvDockablePane>();
    private final List<DockingListener> listeners = new ArrayList<DockingListener>();

    public IlvDockingArea() {
        super(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    /** Shows the component in a new dockable pane of that name and fires DOCKABLE_SHOWN. */
    public IlvDockablePane addDockable(String name, Component component) {
        IlvDockablePane pane = new IlvDockablePane(component);
        dockables.put(name, pane);
        tabs.addTab(name, pane);
        fire(new DockingEvent(this, DOCKABLE_SHOWN, name, null));
        return pane;
    }

    /** Fires WORKSPACE_CHANGED for the named workspace. */
    public void setWorkspace(String name) {
        fire(new DockingEvent(this, WORKSPACE_CHANGED, null, name));
    }

    public IlvDockable getDockable(String name) {
        return dockables.get(name);
    }

    public Component getDockableComponent(String name) {
        IlvDockablePane pane = dockables.get(name);
        return pane == null ? null : pane.getComponent(0);
    }

    public void addDockingListener(DockingListener l) {
        listeners.add(l);
    }

    public void removeDockingListener(DockingListener l) {
        listeners.remove(l);
    }

    private void fire(DockingEvent e) {
        for (DockingListener l : new ArrayList<DockingListener>(listeners)) {
            l.dockingEventReceived(e);
        }
    }
}
