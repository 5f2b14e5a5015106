// Stand-in for the event-panel toolkit's selection event (type 1: selected, 2: unselected).
package ilog.views.applications.util.eventpanel.event;

import ilog.views.applications.util.eventpanel.IlvSelectable;

import java.util.EventObject;

public class SelectionEvent extends EventObject {
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 2;

    private final IlvSelectable selectable;
    private final int type;

    public SelectionEvent(Object source, IlvSelectable selectable, int type) {
        super(source);
        this.selectable = selectable;
        this.type = type;
    }

    public IlvSelectable getSelectable() {
        return selectable;
    }

    public int getType() {
        return type;
    }
}
