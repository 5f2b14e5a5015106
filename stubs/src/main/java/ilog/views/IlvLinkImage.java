// Stand-in for the graphics framework's link between two graphics, drawn as a line of a width.
package ilog.views;

public class IlvLinkImage extends IlvGraphic {
    private float lineWidth = 1;

    /** The width of the line drawn through the transformer. */
    public float getLineWidth(IlvTransformer t) {
        return lineWidth;
    }
}
