package ilog.views.gantt.builder.selection.graphic;

/**
 * Creates a marker based on its type.
 */
public class IlvMarkerFactory {

    /**
     * Each shape is created on its first request and then reused, so all callers share one
     * instance per shape.
     */
    private static IlvMarker squareMarker;
    private static IlvMarker plusMarker;
    private static IlvMarker crossMarker;

    /**
     * Returns a marker according to the given point style.
     *
     * @param style The point style
     * @return The marker
     * @see IlvMarker#SQUARE
     * @see IlvMarker#PLUS
     * @see IlvMarker#CROSS
     */
    public static IlvMarker getMarker(int style) {
        switch (style) {
        case IlvMarker.PLUS:
            return getPlusMarker();
        case IlvMarker.CROSS:
            return getCrossMarker();
        // Every value other than PLUS or CROSS gives the square. This covers SQUARE, 0 and unknown
        // codes, and nothing is ever rejected.
        default:
            return getSquareMarker();
        }
    }

    /**
     * Returns a marker which is represented by a square shape.
     *
     * @return A square marker
     * @see IlvMarker
     */
    public static IlvMarker getSquareMarker() {
        if (squareMarker == null) {
            squareMarker = new IlvSquareMarker();
        }
        return squareMarker;
    }

    /**
     * Returns a marker which is represented by a plus shape.
     *
     * @return A plus marker
     * @see IlvMarker
     */
    public static IlvMarker getPlusMarker() {
        if (plusMarker == null) {
            plusMarker = new IlvPlusMarker();
        }
        return plusMarker;
    }

    /**
     * Returns a marker which is represented by a cross shape.
     *
     * @return A cross marker
     * @see IlvMarker
     */
    public static IlvMarker getCrossMarker() {
        if (crossMarker == null) {
            crossMarker = new IlvCrossMarker();
        }
        return crossMarker;
    }

    /**
     * Creates a compound marker from 2 simple markers. To combine more
     * markers, pass compound markers returned by this method as arguments.
     *
     * @param a The first marker
     * @param b The second marker
     * @return A compound marker
     * @see IlvCompoundMarker
     */
    public static IlvMarker createCompoundMarker(IlvMarker a, IlvMarker b) {
        // A new instance is made on every call and is not cached. Nesting results lets more than
        // two markers combine, drawn in left-to-right order.
        return new IlvCompoundMarker(a, b);
    }

    /**
     * Only static access is intended.
     */
    private IlvMarkerFactory() {
    }

}
