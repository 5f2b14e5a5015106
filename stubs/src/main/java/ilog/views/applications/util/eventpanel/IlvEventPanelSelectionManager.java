// Stand-in for the event-panel toolkit's selection manager: the selected selectables and their listeners.
package ilog.views.applications.util.eventpanel;

import ilog.views.applications.util.eventpanel.event.SelectionEvent;
import ilog.views.applications.util.eventpanel.event.SelectionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IlvEventPanelSelectionManager {
    private final List<IlvSelectable> selection = new ArrayList<IlvSelectable>();
    private final List<SelectionListener> listeners = new ArrayList<SelectionListener>();

    public void addSelectionListener(SelectionListener l) {
        listeners.add(l);
    }

    public Iterator getSelectableIterator() {
        return new ArrayList<IlvSelectable>(selection).iterator();
    }

    public void select(IlvSelectable s) {
        selection.add(s);
        fire(new SelectionEvent(this, s, SelectionEvent.SELECTED));
    }

    /** Empties the selection; no listener is told. */
    public void clear() {
        selection.clear();
    }

    public void unselect(IlvSelectable s) {
        if (selection.remove(s)) {
            fire(new SelectionEvent(this, s, SelectionEvent.UNSELECTED));
        }
    }

    private void fire(SelectionEvent e) {
        for (SelectionListener l : new ArrayList<SelectionListener>(listeners)) {
            l.selectionChanged(e);
        }
    }
}
