package ilog.views.gantt.builder.selection;

import ilog.views.applications.util.eventpanel.IlvSelectable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.geom.Point2D;

/**
 * A default implementation of the <code>IlvSelectable</code> interface for a
 * 2D rectangular <code>Component</code>.
 */
public class IlvGenericSelectable implements IlvSelectable {

	private Component component;

	public IlvGenericSelectable(Component component) {
		this.component = component;
	}

	/**
	 * getBounds is in the parent's coordinates, so p must be given in the parent's space.
	 */
	public boolean containsPoint(Point2D p) {
		return component.getBounds().contains(p);
	}

	/**
	 * Draws in the component's own coordinates, from 0,0 to its width and height.
	 */
	public void drawSelection(Graphics g) {
		IlvSelectionUtil.drawGenericSelection(g, 0, 0,
				component.getWidth(), component.getHeight());
	}

	public Object getTarget() {
		return component;
	}

	public Component getParent() {
		return component;
	}

	/**
	 * True when obj is the wrapped component itself, or a selectable wrapping the same component.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof IlvGenericSelectable) {
			return this.component == ((IlvGenericSelectable) obj).component;
		}
		return (this.component == obj);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(component);
	}

	
}
