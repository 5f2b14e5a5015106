// Stand-in for the designer's selection event.
package ilog.views.builder.event;

import java.util.EventObject;

public class BuilderSelectionEvent extends EventObject {
    private final Object oldSelection;
    private final Object newSelection;

    public BuilderSelectionEvent(Object source, Object oldSelection, Object newSelection) {
        super(source);
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
    }

    public Object getNewSelection() {
        return newSelection;
    }
}
