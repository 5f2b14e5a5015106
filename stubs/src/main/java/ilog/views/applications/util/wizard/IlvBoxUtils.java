// Stand-in for the wizard toolkit's box layout helpers.
package ilog.views.applications.util.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class IlvBoxUtils {
    public static final Font plainFont = new Font("Dialog", Font.PLAIN, 12);

    public static void alignLeft(Box box) {
        for (Component c : box.getComponents()) {
            ((JComponent) c).setAlignmentX(Component.LEFT_ALIGNMENT);
        }
    }

    public static void alignTop(Box box) {
        for (Component c : box.getComponents()) {
            ((JComponent) c).setAlignmentY(Component.TOP_ALIGNMENT);
        }
    }

    /** A row of the component and its label (label after it when TRAILING); width > 0 fixes the label width. */
    public static JComponent createLabeledComp(String label, JComponent comp, int position, int width) {
        Box box = Box.createHorizontalBox();
        JLabel l = new JLabel(label);
        l.setFont(plainFont);
        if (width > 0) {
            l.setPreferredSize(new Dimension(width, l.getPreferredSize().height));
        }
        if (position == SwingConstants.TRAILING) {
            box.add(comp);
            box.add(Box.createHorizontalStrut(5));
            box.add(l);
        } else {
            box.add(l);
            box.add(Box.createHorizontalStrut(5));
            box.add(comp);
        }
        box.setAlignmentX(Component.LEFT_ALIGNMENT);
        return box;
    }
}
