/*
 * Decides what a click in a Gantt event panel selects and keeps the selection manager in step with
 * it. getTargetComponent finds the deepest child under the point that has a selectable, or else
 * falls back to the panel's own component. findSelectable then turns that component into an
 * IlvSelectable: for the Gantt sheet this is the graphic under the point, then the vertical grid,
 * then the horizontal grid, then the sheet itself. getSelectable builds the selectables from a
 * static class-to-factory table, and performSelection applies plain or shift-toggle selection.
 * Several methods cast the event panel to IlvGanttEventPanel, so that is a precondition.
 */
package ilog.views.gantt.builder.interactor;

import ilog.views.IlvGraphic;
import ilog.views.applications.util.eventpanel.IlvEventPanelInteractor;
import ilog.views.applications.util.eventpanel.IlvSelectable;
import ilog.views.applications.util.eventpanel.interactor.IlvSelectionInteractor;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.builder.docview.IlvGanttEventPanel;
import ilog.views.gantt.builder.selection.IlvActivityGraphicSelectable;
import ilog.views.gantt.builder.selection.IlvConstraintGraphicSelectable;
import ilog.views.gantt.builder.selection.IlvGanttSheetSelectable;
import ilog.views.gantt.builder.selection.IlvGenericSelectable;
import ilog.views.gantt.builder.selection.IlvGridSelectable;
import ilog.views.gantt.builder.selection.IlvTableHeaderSelectable;
import ilog.views.gantt.builder.selection.IlvTableSelectable;
import ilog.views.gantt.builder.selection.IlvTimeScaleSelectable;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvConstraintGraphic;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.grid.IlvGanttGridRenderer;
import ilog.views.gantt.graphic.grid.IlvHorizontalGanttGrid;
import ilog.views.gantt.graphic.grid.IlvVerticalGanttGrid;
import ilog.views.gantt.scale.IlvTimeScale;
import ilog.views.gantt.styling.IlvGanttCSSModel;
import ilog.views.gantt.swing.IlvJTable;
import ilog.views.gantt.swing.IlvJTableHeader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The interactor for selection in a Gantt event panel.
 * <p>
 * It uses the <code>Component</code> found under the point to find the target
 * to select.
 * </p>
 * <p>
 * If the <code>Component</code> is the {@link IlvGanttSheet}, the interactor
 * selects the graphic under the point, or else one of the sheet grids, or
 * else the sheet itself.
 * </p>
 * 
 * @see IlvSelectionInteractor
 * 
 */
public class IlvGanttSelectionInteractor extends IlvSelectionInteractor {

	/**
	 * The table of selectable factories.
	 */
	private final static Map selectableFactories;

	/**
	 * Holds no state of its own; the selection rules come from the static factory table and the
	 * event panel.
	 */
	public IlvGanttSelectionInteractor() {
		super();
	}

	/**
	 * Draws the ghost only while the glass pane of the event panel is
	 * visible.
	 * 
	 * The event panel needs to be a {@link IlvGanttEventPanel}.
	 * 
	 */
	@Override
	public void drawGhost(Graphics g) {
		// The cast throws ClassCastException when the panel is not an IlvGanttEventPanel.
		IlvGanttEventPanel eventPanel = (IlvGanttEventPanel) getEventPanel();
		if (eventPanel.getGlassPane().isVisible())
			super.drawGhost(g);
	}

	/**
	 * Selects the given selectable. When shift is false, the previous
	 * selection is reset first; when shift is true, an already selected
	 * selectable is unselected instead. Returns whether it was selected.
	 * 
	 */
	protected boolean performSelection(IlvSelectable selectable, boolean shift) {

		// Becomes true only when a shift-click found the selectable already selected and removed
		// it; the method returns the opposite value.
		boolean selected = false;
		if (!shift)
			resetSelection();

		// Cases: shift false resets, selects and returns true; shift true on an unselected item
		// adds it and returns true; shift true on a selected item unselects it and returns false.
		if (shift) {
			Iterator it = getSelectionManager().getSelectableIterator();
			while (it.hasNext()) {
				IlvSelectable sel = (IlvSelectable) it.next();
				// equals lets a newly built wrapper match an earlier one; IlvGenericSelectable
				// compares the wrapped component by identity.
				if ((sel == selectable) || (sel.equals(selectable))) {
					getSelectionManager().unselect(sel);
					selected = true;
					// Stops at the first match, so at most one entry is removed per call.
					break;
				}
			}
		}

		if (!selected)
			getSelectionManager().select(selectable);
		return !selected;

	}

	/**
	 * Gets the target of the selection.
	 * 
	 */
	protected java.awt.Component getTargetComponent(Point p) {
		java.awt.Component target = null;
		// With no panel component the method returns null.
		if (getEventPanel().getComponent() != null) {
			// The point is in the coordinates of the panel component.
			target = pickComponent(getEventPanel().getComponent(), p);
			if (target == null) {
				// A point over no selectable child falls back to the whole panel component.
				target = getEventPanel().getComponent();
			}
		}
		return target;
	}

	/**
	 * The chart view is told about the edit before the inherited edit handling runs.
	 */
	@Override
	protected void edit(IlvSelectable selectable) {
		((IlvGanttEventPanel) getEventPanel()).getChartView().editSelection(
				selectable);
		super.edit(selectable);
	}

	protected IlvSelectable findSelectable(Component comp, Point p) {
		IlvSelectable selectable = null;

		IlvHierarchyChart chart = ((IlvGanttEventPanel) getEventPanel())
				.getChart();
		// Components are matched by identity against the chart's own parts. Any other component is
		// used as is when it is already an IlvSelectable, or else is wrapped generically.
		if (comp == chart.getGanttSheet()) {
			IlvGanttSheet sheet = chart.getGanttSheet();
			// Graphics under the point come first, so an activity or constraint drawn over a grid
			// line wins over the grid.
			selectable = getSheetSelectable(sheet, p);

			if (selectable == null) {
				// The vertical grid is tried before the horizontal one, so a point where both
				// grids hit selects the vertical grid.
				selectable = getGridSelectable(sheet.getVerticalGrid(), p);
				if (selectable == null)
					selectable = getGridSelectable(sheet.getHorizontalGrid(), p);
						
			}
				
			
			if (selectable == null)
				selectable = getSelectable(sheet);
		} else if (comp == chart.getTimeScale()) {// time scale selected

			if (selectable == null)
				selectable = getSelectable(chart.getTimeScale());
		} else if (comp == chart.getTable()) { // table selected

			if (selectable == null)
				selectable = getSelectable(chart.getTable());
		} else if (comp == chart.getTable().getTableHeader()) { // table header
																// selected

			if (selectable == null)
				selectable = getSelectable(chart.getTable().getTableHeader());
		} else if (comp instanceof IlvSelectable) {
			// Components that implement IlvSelectable represent themselves.
			selectable = (IlvSelectable) comp;
		} else // composite component
		{
			// Equality of this wrapper goes by the component, so repeated clicks on the same
			// component compare equal in performSelection.
			selectable = new IlvGenericSelectable(comp);
		}

		return selectable;
	}

	// /////////////////////////////////////////////////////////
	// /// specific selection methods
	// /////////////////////////////////////////////////////////

	private IlvSelectable getSheetSelectable(IlvGanttSheet sheet, Point p) {
		IlvSelectable selectable = null;

		// Yields null when the sheet has no graphic at p, or when getSelectable knows no
		// selectable for that graphic.
		IlvGraphic gr = sheet.getGraphic(p);
		if (gr != null)
			selectable = getSelectable(gr);
		return selectable;
	}

	private IlvSelectable getGridSelectable(IlvGanttGridRenderer grid, Point p) {
		IlvSelectable selectable = null;
		// A grid is returned only when its selectable reports a hit at p, so clicks between grid
		// lines fall through to the next candidate.
		IlvSelectable sel = grid == null ? null : getSelectable(grid);
		if (sel != null && sel.containsPoint(p))
			selectable = sel;
		return selectable;
	}

	/**
	 * Picks the right component in a recursive manner. Return the component, or
	 * null if there is no component for this point.
	 */
	private Component pickComponent(Container parent, Point p) {
		Component result = null;
		int compCount = parent.getComponentCount();
		// Children are tried in index order, and the loop stops at the first non-null result.
		for (int i = 0; i < compCount && result == null; i++) {
			Component comp = parent.getComponent(i);
			Rectangle bounds = comp.getBounds();
			// getBounds is in the parent's coordinates, which matches p at this level.
			if (bounds.contains(p)) {
				// check if a valid selectable exist
				IlvSelectable selectable = getSelectable(comp);
				if (selectable != null) // select it
					return comp;

				if (comp instanceof Container) {
					// Converts p into the child's coordinates before recursing, because the
					// child's children report bounds relative to the child.
					Point childPoint = SwingUtilities.convertPoint(parent, p, comp);
					result = pickComponent((Container) comp, childPoint);
				}
			}
		}
		return result;
	}

	/**
	 * Creates the IlvSelectable for active graphic or factory provided component.
	 * 
	 */
	protected IlvSelectable getSelectable(Object m) {
		// m must be non-null, since getClass is called on it at once.
		Class mClass = m.getClass();
		IlvSelectableFactory factory = null;

		IlvHierarchyChart chart = ((IlvGanttEventPanel) getEventPanel())
				.getChart();
		// Walks the superclass chain until a registered class is found. For example, a subclass of
		// IlvTimeScale maps to TimeScaleSelectableFactory. Implemented interfaces are not
		// searched.
		while (mClass != null
				&& (factory = (IlvSelectableFactory) selectableFactories
						.get(mClass)) == null) {
			mClass = mClass.getSuperclass();
		}

		if (factory != null) {
			Object context;
			// Grid selectables need the sheet to compute their shapes, while the other factories
			// that read a context take the CSS model. The generic and sheet factories ignore it.
			if (m instanceof IlvGanttGridRenderer) {
				context = chart.getGanttSheet();
			} else {
				context = chart.getStylingManager().getCSSModel();
			}
			return factory.newInstance(m, context);
		}

		// Activity and constraint graphics are not registered in the factory
		// table; they are handled here.

		if (m instanceof IlvActivityGraphic) {
			// Only reached when no class in m's superclass chain is registered.
			IlvGanttSheet sheet = chart.getGanttSheet();
			return new IlvActivityGraphicSelectable((IlvActivityGraphic) m,
					sheet);
		} else if (m instanceof IlvConstraintGraphic) {
			IlvGanttSheet sheet = chart.getGanttSheet();
			return new IlvConstraintGraphicSelectable(
					(IlvConstraintGraphic) m, sheet);
		}
		// A null result tells pickComponent to keep searching and getSheetSelectable to report no
		// graphic.
		return null;
	}

	static {
		// Keyed by concrete Class objects and only read by exact get calls during the superclass
		// walk.
		selectableFactories = new HashMap();
		selectableFactories
				.put(IlvHierarchyChart.class, new GenericSelectableFactory());
		selectableFactories.put(IlvGanttSheet.class,
				new GanttSheetSelectableFactory());
		selectableFactories.put(IlvGanttGridRenderer.class,
				new GridSelectableFactory());
		// Each grid class gets its own entry, so the lookup hits on its exact class.
		selectableFactories.put(IlvVerticalGanttGrid.class,
				new GridSelectableFactory());
		selectableFactories.put(IlvHorizontalGanttGrid.class,
				new GridSelectableFactory());
		selectableFactories.put(IlvTimeScale.class,
				new TimeScaleSelectableFactory());
		selectableFactories.put(IlvJTable.class,
				new TableSelectableFactory());
		selectableFactories.put(IlvJTableHeader.class,
				new TableHeaderSelectableFactory());
	}
	
	/**
	 * Builds a selectable for object, with an optional context chosen by getSelectable.
	 */
	private static interface IlvSelectableFactory {
		public IlvSelectable newInstance(Object object, Object context);
	}

	private static class GenericSelectableFactory implements IlvSelectableFactory {

		public IlvSelectable newInstance(Object object, Object context) {
			// Throws IllegalArgumentException on a wrong type instead of failing later with a
			// ClassCastException.
			if (!(object instanceof Component)) {
				throw new IllegalArgumentException("Not a Component.");
			}
			return new IlvGenericSelectable((Component) object);
		}

	}

	private static class GanttSheetSelectableFactory implements IlvSelectableFactory {

		public IlvSelectable newInstance(Object object, Object context) {
			if (!(object instanceof IlvGanttSheet)) {
				throw new IllegalArgumentException("Not an IlvGanttSheet.");
			}
			return new IlvGanttSheetSelectable((IlvGanttSheet) object);
		}

	}

	private static class GridSelectableFactory implements IlvSelectableFactory {

		public IlvSelectable newInstance(Object object, Object context) {
			if (!(object instanceof IlvGanttGridRenderer)) {
				throw new IllegalArgumentException(
						"Not an IlvAbstractGanttGrid.");
			}
			// The sheet cast holds because getSelectable passes the Gantt sheet as the context for
			// every IlvGanttGridRenderer.
			return new IlvGridSelectable((IlvGanttGridRenderer) object,
					(IlvGanttSheet) context);
		}

	}

	private static class TableSelectableFactory implements IlvSelectableFactory {
		public IlvSelectable newInstance(Object object, Object context) {
			if (!(object instanceof IlvJTable)) {
				throw new IllegalArgumentException("Not an IlvJTable.");
			}
			// The context is the chart's CSS model, which the table selectable receives as its
			// second argument.
			return new IlvTableSelectable((IlvJTable) object,
					(IlvGanttCSSModel) context);
		}
	}

	private static class TableHeaderSelectableFactory implements
			IlvSelectableFactory {
		public IlvSelectable newInstance(Object object, Object context) {
			if (!(object instanceof IlvJTableHeader)) {
				throw new IllegalArgumentException("Not an IlvJTableHeader.");
			}
			return new IlvTableHeaderSelectable((IlvJTableHeader) object,
					(IlvGanttCSSModel) context);
		}
	}

	private static class TimeScaleSelectableFactory implements
			IlvSelectableFactory {
		public IlvSelectable newInstance(Object object, Object context) {
			if (!(object instanceof IlvTimeScale)) {
				throw new IllegalArgumentException("Not an IlvTimeScale.");
			}
			return new IlvTimeScaleSelectable((IlvTimeScale) object,
					(IlvGanttCSSModel) context);
		}
	}

}
