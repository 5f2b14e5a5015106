// Stand-in for the designer framework's dockable pane: holds one component; its title is its tab title.
package ilog.views.appframe.swing.docking.dockable;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class IlvDockablePane extends JPanel implements IlvDockable {
    public IlvDockablePane(Component component) {
        super(new BorderLayout());
        add(component, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        if (getParent() instanceof JTabbedPane) {
            JTabbedPane tabs = (JTabbedPane) getParent();
            tabs.setTitleAt(tabs.indexOfComponent(this), title);
        }
    }
}
