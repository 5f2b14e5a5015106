package ilog.views.gantt.builder.selection;

import java.awt.geom.Rectangle2D;

// Class that contains generic geometric utility functions.
final class GraphicUtil {

    // Do not instantiate.
    private GraphicUtil() {
    }

    /**
     * Converts a double to an int, truncating toward 0 on both sides
     * with a little tolerance for the rounding, so that for example
     * 0.9999999 gives 1 and -0.9999999 gives -1.
     */
    private static final double TOLERANCE = 1e-6;
    /**
     * Example: 0.9999999 gives 1, -0.9999999 gives -1, 2.5 gives 2 and -2.5 gives -2.
     */
    public static final int toInt(double value) {
        return (int) (value < 0 ? Math.ceil(value - TOLERANCE) : (int) (value + TOLERANCE ));
    }

    // Grows the given rectangle by dx and dy on each side and returns it.
    public static Rectangle2D grow(Rectangle2D rect, double dx, double dy){
        rect.setRect(rect.getX() - dx, 
                     rect.getY() - dy, 
                     rect.getWidth() + (dx * 2), 
                     rect.getHeight() + (dy * 2));
        return rect;
    }
    
    /**
     * An empty rectangle is replaced by a 1x1 box at the point, so the first point is not unioned
     * with a stale origin.
     */
    public static final Rectangle2D addToRect(Rectangle2D rect, double x, double y){
        if (rect.isEmpty())
            rect.setRect(x, y, 1, 1);
        else
            rect.add(x, y);
        return rect;
    }
}
