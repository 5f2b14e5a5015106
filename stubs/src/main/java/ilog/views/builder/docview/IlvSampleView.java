// Stand-in for the designer's sample view base: the view of the styled object, told of mode changes.
package ilog.views.builder.docview;

import ilog.views.appframe.event.IlvMessageMapper;
import ilog.views.appframe.swing.IlvPanelView;

public class IlvSampleView extends IlvPanelView {
    public void styleEditingMode() {
    }

    public void dataEditingMode() {
    }

    public void runMode() {
    }

    protected void registerMappings(IlvMessageMapper mapper) {
    }
}
