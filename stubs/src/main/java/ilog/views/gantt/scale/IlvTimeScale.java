// Stand-in for the chart library's time scale component (draws nothing of its own).
package ilog.views.gantt.scale;

import javax.swing.JComponent;

public class IlvTimeScale extends JComponent {
}
