// Stand-in for the designer's selection listener.
package ilog.views.builder.event;

import java.util.EventListener;

public interface BuilderSelectionListener extends EventListener {
    void selectionChanged(BuilderSelectionEvent event);
}
