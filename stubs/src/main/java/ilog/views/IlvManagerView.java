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

    private final java.util.Deque<Object> interactors = new java.util.ArrayDeque<Object>();

    /** The interactor on top of the view's interactor stack, or null. */
    public Object getInteractor() {
        return interactors.peek();
    }

    /** Puts an interactor on top of the stack: it gets the view's mouse events until it is popped. */
    public void pushInteractor(Object interactor) {
        interactors.push(interactor);
    }

    private IlvTransformer transformer = new IlvTransformer();

    /** The transformer from manager coordinates to the view. */
    public IlvTransformer getTransformer() {
        return transformer;
    }
}
