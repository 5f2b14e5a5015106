// Stand-in for the designer's GUI helpers: installs the designer's drop target on a table.
package ilog.views.builder.gui;

import ilog.views.appframe.IlvApplication;

import java.awt.GraphicsEnvironment;
import java.awt.dnd.DropTarget;

import javax.swing.JTable;

public class Utils {
    /** Lets the table receive drops (the designer's dropped data files); without a display there are none. */
    public static void installDropTarget(IlvApplication application, JTable table) {
        if (table != null && table.getDropTarget() == null && !GraphicsEnvironment.isHeadless()) {
            table.setDropTarget(new DropTarget());
        }
    }
}
