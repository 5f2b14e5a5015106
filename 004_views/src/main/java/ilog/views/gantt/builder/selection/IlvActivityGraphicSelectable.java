/*
 * Represents an activity graphic of a Gantt sheet as a selectable whose target is the activity
 * itself. The selection frame is drawn around the graphic's bounding box, computed with the sheet
 * manager's drawing transformer, and is clipped to the sheet's size.
 */
package ilog.views.gantt.builder.selection;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.applications.util.eventpanel.IlvSelectable;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvGanttSheet;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * A default implementation of the <code>IlvSelectable</code> interface for an
 * activity.
 */
public class IlvActivityGraphicSelectable implements IlvSelectable {

	// The activity graphic
	private IlvActivityGraphic activityGraphic;

	// The gantt sheet that contains the activity to select
	private IlvGanttSheet ganttSheet;

	public IlvActivityGraphicSelectable(IlvActivityGraphic activityGraphic,
			IlvGanttSheet ganttSheet) {
		this.activityGraphic = activityGraphic;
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
		// The transformer maps the manager's coordinates into this sheet's view, so the box is in
		// the sheet's pixel coordinates.
		IlvRect r = activityGraphic.boundingBox(t);
		Graphics2D g2d = (Graphics2D) g;
		// set the clipping
		Rectangle r2 = ganttSheet.getBounds();
		// The clip starts at 0,0 because the graphics is expected in sheet coordinates. It
		// replaces any earlier clip, so the selection frame and its handles stay inside the sheet.
		g2d.setClip(0, 0, (int) r2.getWidth(), (int) r2.getHeight());
		IlvSelectionUtil.drawGenericSelection(g2d, r.getBounds());
	}

	public java.lang.Object getTarget() {
		// The target is the model activity rather than the graphic; getActivityGraphic gives
		// access to the graphic.
		return activityGraphic.getActivity();
	}

	public java.awt.Component getParent() {
		return ganttSheet;
	}

	public IlvActivityGraphic getActivityGraphic() {
		return activityGraphic;
	}

}
