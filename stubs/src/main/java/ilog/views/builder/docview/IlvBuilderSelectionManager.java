// Stand-in for the designer's selection of a document (a style rule or an object), with ranked listeners.
package ilog.views.builder.docview;

import ilog.views.builder.event.BuilderSelectionEvent;
import ilog.views.builder.event.BuilderSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class IlvBuilderSelectionManager {
    private final Object source;
    private final List<Object[]> listeners = new ArrayList<Object[]>();
    private Object selection;

    public IlvBuilderSelectionManager(Object source) {
        this.source = source;
    }

    /** Adds a listener; listeners of a lower rank are told first. */
    public void addSelectionListener(BuilderSelectionListener l, int rank) {
        int i = 0;
        while (i < listeners.size() && (Integer) listeners.get(i)[1] <= rank) {
            i++;
        }
        listeners.add(i, new Object[] {l, rank});
    }

    public void removeSelectionListener(BuilderSelectionListener l) {
        listeners.removeIf(e -> e[0] == l);
    }

    public Object getSelection() {
        return selection;
    }

    public void setSelection(Object newSelection) {
        Object old = selection;
        selection = newSelection;
        BuilderSelectionEvent e = new BuilderSelectionEvent(source, old, newSelection);
        for (Object[] l : new ArrayList<Object[]>(listeners)) {
            ((BuilderSelectionListener) l[0]).selectionChanged(e);
        }
    }
}
