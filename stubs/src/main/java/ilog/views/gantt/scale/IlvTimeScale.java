// Stand-in for the chart library's time scale component (draws nothing of its own; a strip 24 pixels high).
package ilog.views.gantt.scale;

import java.awt.Dimension;

import javax.swing.JComponent;

public class IlvTimeScale extends JComponent {
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, 24);
    }
}
