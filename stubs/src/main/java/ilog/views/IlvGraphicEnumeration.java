// Stand-in for the graphics framework's enumeration of the graphics of a bag.
package ilog.views;

import java.util.Iterator;

public class IlvGraphicEnumeration {
    private final Iterator<IlvGraphic> graphics;

    public IlvGraphicEnumeration(Iterator<IlvGraphic> graphics) {
        this.graphics = graphics;
    }

    public boolean hasMoreElements() {
        return graphics.hasNext();
    }

    public IlvGraphic nextElement() {
        return graphics.next();
    }
}
