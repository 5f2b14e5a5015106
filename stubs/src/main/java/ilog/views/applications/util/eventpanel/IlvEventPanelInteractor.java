// Stand-in for the event-panel toolkit's interactor base: receives the mouse events the glass pane traps.
package ilog.views.applications.util.eventpanel;

public class IlvEventPanelInteractor {
    private IlvEventPanel eventPanel;

    public IlvEventPanel getEventPanel() {
        return eventPanel;
    }

    /** Called by the event panel when the interactor is installed. */
    public void setEventPanel(IlvEventPanel eventPanel) {
        this.eventPanel = eventPanel;
    }
}
