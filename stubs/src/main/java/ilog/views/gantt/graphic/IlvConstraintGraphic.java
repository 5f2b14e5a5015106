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

    IlvActivityGraphic getFrom() {
        return from;
    }

    IlvActivityGraphic getTo() {
        return to;
    }

    /** Whether the point is within two pixels of the link's line. */
    @Override
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        IlvPoint[] l = getLinkPoints(t);
        return java.awt.geom.Line2D.ptSegDist(l[0].x, l[0].y, l[1].x, l[1].y, tp.x, tp.y)
            <= getLineWidth(t) / 2 + 2;
    }

    /** Draws the link's line in the foreground colour. */
    @Override
    public void draw(java.awt.Graphics g, IlvTransformer t) {
        IlvPoint[] l = getLinkPoints(t);
        g.setColor(getForeground());
        g.drawLine((int) l[0].x, (int) l[0].y, (int) l[1].x, (int) l[1].y);
    }

    /** The link's points: from the end of the first activity's graphic to the start of the second's. */
    public IlvPoint[] getLinkPoints(IlvTransformer t) {
        IlvRect a = from.boundingBox(t);
        IlvRect b = to.boundingBox(t);
        return new IlvPoint[] {new IlvPoint(a.x + a.width, a.y + a.height / 2), new IlvPoint(b.x, b.y + b.height / 2)};
    }
}
