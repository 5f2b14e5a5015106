// Stand-in for the chart library's view of a manager (plain): holds its manager.
package ilog.views;

import javax.swing.JComponent;

public class IlvManagerView extends JComponent {

    private IlvManager manager = new IlvManager();

    public IlvManager getManager() {
        return manager;
    }

    public void setManager(IlvManager manager) {
        this.manager = manager;
    }
}
