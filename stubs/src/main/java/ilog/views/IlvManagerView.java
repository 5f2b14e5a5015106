// Stand-in for the chart library's view of a manager (plain): holds its manager and transformer.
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

    private IlvTransformer transformer = new IlvTransformer();

    /** The transformer from manager coordinates to the view. */
    public IlvTransformer getTransformer() {
        return transformer;
    }

    public void setTransformer(IlvTransformer transformer) {
        this.transformer = transformer;
        repaint();
    }
}
