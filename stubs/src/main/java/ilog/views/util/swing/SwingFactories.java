// Stand-in for the chart library's Swing factories: boxes and box axes that follow the component orientation.
package ilog.views.util.swing;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;

public class SwingFactories {
    public static Box createHorizontalBox() {
        return new Box(BoxLayout.LINE_AXIS);
    }

    public static Box createVerticalBox() {
        return new Box(BoxLayout.PAGE_AXIS);
    }

    public static int getBoxLayoutLineAxis() {
        return BoxLayout.LINE_AXIS;
    }

    public static int getBoxLayoutPageAxis() {
        return BoxLayout.PAGE_AXIS;
    }

    /** The preferred size of a combo box of icons: the given size, or the box's own when null. */
    public static Dimension getIconComboBoxPreferredSize(JComboBox box, Dimension size) {
        return size != null ? size : box.getPreferredSize();
    }
}
