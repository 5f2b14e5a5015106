// Stand-in for the chart library's tree of a tree column (a Swing tree).
package ilog.views.gantt.swing;

import javax.swing.JTree;

public class IlvJTree extends JTree {
}
