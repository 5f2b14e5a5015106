// Stand-in for the designer's style change listener.
package ilog.views.builder.event;

import java.util.EventListener;

public interface StyleChangeListener extends EventListener {
    void styleChange(StyleChangeEvent event);
}
