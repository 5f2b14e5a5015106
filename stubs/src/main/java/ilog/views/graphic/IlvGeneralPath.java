// Stand-in for the graphics framework's graphic drawn along a shape.
package ilog.views.graphic;

import ilog.views.IlvGraphic;

import java.awt.Shape;

public class IlvGeneralPath extends IlvGraphic {
    private final Shape shape;

    public IlvGeneralPath(Shape shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }
}
