/*
 * Represents a constraint graphic of a Gantt sheet as a selectable whose target is the constraint.
 * Its selection is a wide dashed outline that follows the link's points, computed with the sheet
 * manager's drawing transformer and clipped to the sheet's size.
 */
package ilog.views.gantt.builder.selection;

import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.applications.util.eventpanel.IlvSelectable;
import ilog.views.gantt.graphic.IlvConstraintGraphic;
import ilog.views.gantt.graphic.IlvGanttSheet;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * A default implementation of the <code>IlvSelectable</code> interface for a
 * constraint.
 */
public class IlvConstraintGraphicSelectable implements IlvSelectable {

	// The constraint graphic
	private IlvConstraintGraphic constraintGraphic;

	// The gantt sheet that contains the constraint to select
	private IlvGanttSheet ganttSheet;

	public IlvConstraintGraphicSelectable(
			IlvConstraintGraphic constraintGraphic, IlvGanttSheet ganttSheet) {
		this.constraintGraphic = constraintGraphic;
		this.ganttSheet = ganttSheet;
	}

	public boolean containsPoint(Point2D p) {
		System.err.println("IlvActivityGraphicSelectable: containsPoint"
				+ p);

		return false;
	}

	public void drawSelection(Graphics g) {
		IlvTransformer t = ((IlvManagerView) ganttSheet).getManager()
				.getDrawingTransformer(ganttSheet);
		Graphics2D g2d = (Graphics2D) g;
		// set the clipping
		Rectangle r2 = ganttSheet.getBounds();
		// Clips to the sheet's size from the origin, which replaces any earlier clip on g.
		g2d.setClip(0, 0, (int) r2.getWidth(), (int) r2.getHeight());
		// The link points are in the sheet's view coordinates because they come through the
		// drawing transformer.
		IlvPoint pointList[] = constraintGraphic.getLinkPoints(t);
		// A null or empty point list draws nothing. drawLinkSelection reads pointArray[0], so it
		// must not get an empty array.
		if (pointList == null || pointList.length < 1)
			return;
		else
			IlvSelectionUtil.drawLinkSelection(g2d, pointList,
					((IlvLinkImage) constraintGraphic).getLineWidth(t));
	}

	public Object getTarget() {
		// The target is the model constraint; getConstraintGraphic gives access to the graphic.
		return constraintGraphic.getConstraint();
	}

	public Component getParent() {
		return ganttSheet;
	}

	public IlvConstraintGraphic getConstraintGraphic() {
		return constraintGraphic;
	}

}
