// Stand-in for the chart library's printed page: a list of printable objects printed in turn.
package ilog.views.util.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints its objects in the order added, each on its own disposed graphics copy, so clips don't
 * carry over.
 */
public class IlvPage {
    private final List<IlvPrintableObject> objects = new ArrayList<IlvPrintableObject>();

    public void addPrintableObject(IlvPrintableObject object) {
        objects.add(object);
    }

    public List<IlvPrintableObject> getPrintableObjects() {
        return objects;
    }

    public void print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
        for (IlvPrintableObject object : objects) {
            Graphics g2 = g.create();
            try {
                object.print(g2, format, pageIndex);
            } finally {
                g2.dispose();
            }
        }
    }
}
