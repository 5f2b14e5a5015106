// Stand-in for the chart library's constraint graphic: the link drawn between two activity graphics.
package ilog.views.gantt.graphic;

import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvConstraint;

public class IlvConstraintGraphic extends IlvLinkImage {
    private final IlvConstraint constraint;
    private final IlvActivityGraphic from;
    private final IlvActivityGraphic to;

    public IlvConstraintGraphic(IlvConstraint constraint, IlvActivityGraphic from, IlvActivityGraphic to) {
        this.constraint = constraint;
        this.from = from;
        this.to = to;
    }

    public IlvConstraint getConstraint() {
        return constraint;
    }

    /** The link's points: from the end of the first activity's graphic to the start of the second's. */
    public IlvPoint[] getLinkPoints(IlvTransformer t) {
        IlvRect a = from.boundingBox(t);
        IlvRect b = to.boundingBox(t);
        return new IlvPoint[] {new IlvPoint(a.x + a.width, a.y + a.height / 2), new IlvPoint(b.x, b.y + b.height / 2)};
    }
}
