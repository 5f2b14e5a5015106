package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.MultiGroup;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.webtopform.type.WFAlignment;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Layer for creation of some WebtopForm objects.
 * <P> Function is to create objects of type WFGroup, WFGrid and WFTab.
 * 
 *
 */
class WFContainerCreator
{
	private final WFContainer m_delegator;
	/**
	 * Static, so the current tab set is shared by every creator. It is replaced only when a tab is
	 * requested on a different container.
	 */
	private static IControlOrGroupContainer m_tabSet = null;
	private static IControlOrGroupContainer m_tabSetContainer = null;
	
	WFContainerCreator(final WFContainer adapter) {
		super();
		m_delegator = adapter;
	}
		
	/**
	 * Create a group box for type Box with given x,y position and given size
	 * @param position X,Y position of the upper left corner in pixels from the upper left of the form  
	 * @param size Size of the box in pixels (width,height)
	 */
	final WFGroup creaddWFGroupBox(WFPosition position, WFSize size) {
		// Contract.require passes on null and fails with the message. With contracts off the check
		// always passes.
		Contract.require(Contract.isOff() || WFForm.usesAbsolutePositioning() ? null : "Absolute aligned groups only allowed on an absolute positioned WFForm");
		WFGroup container = new WFGroup(getDelegatorContainer(), position, WFControlContainerType.REGULAR);
		container.setBox(WFGroup.Box.SHOWBOX);
		container.setSize(size);
		return container;
	}

	private IControlOrGroupContainer getDelegatorContainer() {
		return m_delegator.getContainer();
	}

	/**
	 * Create a new group of of type regular
	 * @param alignment 
	 * @param columns
	 * @param layout
	 * @return the created wfgroup
	 * @param id Id for the cgroup
	 */
	final WFGroup creaddWFGroup(WFAlignment alignment, int columns, WFGroup.Layout layout, String id) {
		return creaddWFGroup(alignment, columns, layout, WFControlContainerType.REGULAR, id);
	}

	/**
	 * Create a new group of of type regular
	 * @param alignment 
	 * @param columns
	 * @param layout
	 * @return the created wfgroup
	 */
	final WFGroup creaddWFGroup(WFAlignment alignment, int columns, WFGroup.Layout layout){
		return creaddWFGroup(alignment, columns, layout, WFControlContainerType.REGULAR);
	}

	/**
	 * Create a new group of the specified type
	 * @param alignment 
	 * @param columns
	 * @param layout
	 * @param type
	 * @return the created wfgroup
	 */
	final WFGroup creaddWFGroup(WFAlignment alignment,int columns, WFGroup.Layout layout, WFControlContainerType type){
		return creaddWFGroup(alignment, columns, layout, type, null);
	}

	/**
	 * Create a new group of the specified type with the specified id 
	 * @param alignment 
	 * @param columns
	 * @param layout
	 * @param type
	 * @param id
	 * @return the created WFGroup
	 */
	final WFGroup creaddWFGroup(WFAlignment alignment, int columns, WFGroup.Layout layout, WFControlContainerType type, String id) {
		WFGroup result;
		// A null type becomes REGULAR and a null alignment becomes ALL_ALIGNED. handleSubGroups
		// still receives the caller's alignment, which may be null.
		type = (type ==  null) ? WFControlContainerType.REGULAR : type;
		WFAlignment groupAlignment = (alignment == null) ? WFAlignment.ALL_ALIGNED : alignment;
		if (type.equals(WFControlContainerType.IN_GRID))
			groupAlignment = WFAlignment.ALL_ALIGNED; // columns in grid should always be alligned
		IControlOrGroupContainer container = handleSubGroups(layout, alignment);
		result = new WFGroup(container, groupAlignment, columns, layout, type);
		if(id!=null)
			result.setId(id);
		Contract.require(Contract.isOff() || result != null ? null : "Result should not be null");
		return result;
	}

	/**
	 * Method to handle subgroups (Groups that are put next to each other on a row)
	 * @param layout
	 * @param alignment
	 * @return IControlOrGroupContainer Adapter to use for the group that will be created
	 */
	 private IControlOrGroupContainer handleSubGroups(WFGroup.Layout layout, WFAlignment alignment) {
		// Applies only to WFGroup or WFTab delegators whose layout applies and that are not in a
		// grid. A run of NEXT_TO_OTHER groups shares one row Group that wraps every
		// getSubGroupsNextToEachOther children; with 2 per row, three such groups land in one
		// Group on two rows. Any other layout ends the run. A per-row count of zero throws
		// ArithmeticException from the modulo.
		IControlOrGroupContainer container = getDelegatorContainer();
		if (m_delegator instanceof WFGroup || m_delegator instanceof WFTab){
			WFControlContainer delegator = (WFControlContainer) m_delegator;
		 	if (layout != null && delegator.layoutApplicable() && !delegator.getType().equals(WFControlContainerType.IN_GRID)) {
				if (layout.equals(WFGroup.Layout.NEXT_TO_OTHER)) {
					// Is this a start of a new row? If so a new container is needed 
					if (delegator.getNumberOfSubGroups() % delegator.getSubGroupsNextToEachOther() == 0 && delegator.getSubGroupContainer() == null){
						Group group = new Group();
						group.setChildrenPerRow(delegator.getSubGroupsNextToEachOther());
						group.exposeColumns(WFControlContainer.getColumns(alignment));
						group.setGroupAlignment(WFGroup.getAlignment(alignment)); //indicate the next to each other group layout
						container.add(group);
						delegator.setSubGroupContainer(group);
					}
					container = delegator.getSubGroupContainer();
					delegator.incrementNumberOfSubGroups();
				} 
				else {
					delegator.setNumberOfSubGroups(0);
					delegator.setSubGroupContainer(null);
				}
			}
		}
		return container;
	}

	/**
	 * Creates a grid on the Form on which this container is located
	 * @return the created WFGrid
	 */
	final WFGrid creaddWFGrid() {
		// Existing content is first wrapped into one group so the grid is added after it.
		if (!getDelegatorContainer().isEmpty())
			decoupleView();
		return new WFGrid(getDelegatorContainer(), WFForm.getInstance().getDefaultWFBackend());
	}

	/**
	 * Creates a grid on the Form on which this container is located and splits the Form to accommodate
	 * @param y Y position where the grid must start
	 * @param bottom Row at which the grid ends
	 * @param initialheight Original y coordinate of the container in which the grid is created
	 * @param numberofrows Number of rows that must initially be displayed
	 * @param rowheight Height of the rows in the grid
	 * @return the created WFGrid
	 */
	 final WFGrid creaddWFGrid(int y,int bottom, int initialheight,int numberofrows,int rowheight) {
	 	// Requires an absolute form and a Group delegator container; the grid goes into that
	 	// group's parent. Controls above y stay, Edits between y and bottom become grid header
	 	// columns, and controls below bottom move to a new group. Area groups are never touched.
	 	IControlOrGroupContainer container = getDelegatorContainer();
	 	WFGroup newgroup = null;
	 	Group newcontainer = null;
	 	IControlOrGroupContainer container2 = null;
	 	Group group = null;
	 	int curheight = 0;
	 	
	 	Contract.require(Contract.isOff() || WFForm.usesAbsolutePositioning() ? null : "Absolute positioning of grid is only allowed on static forms");
	 	Contract.require(Contract.isOff() || container instanceof Group ? null : "Delegate container should be a group");
		group = (Group) container;
	 	container2 = group.getContainer();
		boolean hascontrols = !container.isEmpty();
		WFGrid result = new WFGrid(container2,WFForm.getInstance().getDefaultWFBackend());
		if (hascontrols) {
			newgroup = new WFGroup(container2, null, 0, null, WFControlContainerType.REGULAR);
			newcontainer = (Group) newgroup.getControlOrGroup();
			// Height taken by the grid. With bottom 100, 5 rows of 20 this is 100 + 80 + 1 = 181,
			// and moved controls shift up by that amount.
			curheight = bottom + ((numberofrows - 1) * rowheight)+1;
			newgroup.setSize(new WFSize(group.getSize().getWidth(),group.getSize().getHeight() - curheight + initialheight - 1));
			group.setSize(group.getSize().getWidth(), y - initialheight);

			List top = container.getControlOrGroups();
			
			Contract.require(Contract.isOff() || top instanceof java.util.Vector ? null :
					"getControlGroups should return a Vector as the List implementation because it should support the clone method"); 
			// Iterate a copy, because removing from the container changes the live list.
			java.util.List controls = (List) ((Vector) top).clone();
			for (int nn = 0; nn < controls.size(); nn++) {
				ControlOrGroup c = (ControlOrGroup) controls.get(nn);
				if (!(c instanceof Group) || ((Group) c).isArea() == false) {
					// Converts to the same coordinates as y and bottom by adding initialheight.
					int cury = c.getPositionY() + initialheight;
					if (cury > bottom)
					{
						newcontainer.add(c);
						c.setPosition(Position.createXY(c.getPositionX(), cury - curheight));
						container.remove((ControlOrGroup) controls.get(nn));
					} else {
						// Controls in the grid band that are not Edit are removed and not placed
						// anywhere.
						if (cury >= y) {
							if (c instanceof Edit) {
								((Edit) c).setPartOfGridHeader(true);
								((Edit) c).setPosition((Position) null);
								((MultiGroup) result.getControlOrGroup()).add(c);
							}
							container.remove((ControlOrGroup) controls.get(nn));
						}
					}
				}
			}
			// The trailing group is dropped when nothing lay below the grid.
			if (newcontainer.isEmpty()){
				container2.remove(newcontainer);
			}
		}
		return result;
	}
	 /**
	  * Method to split a group to accomodate for the creation of a grid on a Form
	  * @param y start of the grid
	  * @param bottom end of the grid
	  * @param initialheight initial height of the container
	  * @param numberofrows number of rows to be displayed initially
	  * @return WFGroup that was created to put the rest of the content in
	  */
	 WFGroup SplitGroup(int y,int bottom, int initialheight,int numberofrows) {
	 	// Moves non-area controls with y <= position + initialheight <= bottom into a new group of
	 	// height bottom - y + 1; y 50 and bottom 149 give 100. The delegator container must be a
	 	// Group, else ClassCastException. The new group is returned even when empty.
	 	IControlOrGroupContainer container = getDelegatorContainer();
	 	WFGroup newgroup = null;
	 	Group newcontainer = null;
	 	int top = 0;
	 	Group group = (Group) container;
	 	IControlOrGroupContainer container2 = group.getContainer();
		newgroup = new WFGroup(container2, null, 0, null, WFControlContainerType.REGULAR);
		newcontainer = (Group) newgroup.getControlOrGroup();
		newgroup.setSize(new WFSize(group.getSize().getWidth(), bottom - y + 1));
		List t = container.getControlOrGroups();
		
		Contract.require(Contract.isOff() || t instanceof java.util.Vector ? null :
			"getControlGroups should return a Vector as the List implementation because it should support the clone method"); 
		java.util.List controls = (List) ((Vector) t).clone();
		for (int nn = 0; nn < controls.size(); nn++) {
			ControlOrGroup c = (ControlOrGroup) controls.get(nn);
			if (!(c instanceof Group) || ((Group) c).isArea() == false) {
				int cury = c.getPositionY() + initialheight;
				if (cury >= y && cury <= bottom)
				{
					newcontainer.add(c);
					c.setPosition(Position.createXY(c.getPositionX(), c.getPositionY() - y + initialheight - numberofrows));
					container.remove((ControlOrGroup) controls.get(nn));
				} 
			}
		}
		return newgroup;
	}
	 
	/**
	 * Method to decouple the complete view on a form for example to create a grid
	 */
	private void decoupleView() {
		IControlOrGroupContainer container = getDelegatorContainer();
		if (hasLayouted(container)) {
			java.util.List t = container.getControlOrGroups();
			
			Contract.require(Contract.isOff() || t instanceof java.util.Vector ? null :
					"getControlGroups should return a Vector as the List implementation because it should support the clone method"); 
			java.util.List controls = (java.util.List) ((java.util.Vector) t).clone();
			Group g = new Group();
			g.setChildrenPerRow(1);
			g.exposeColumns(WFControlContainer.getColumns(WFAlignment.NONE_ALIGNED));
			for (int nn = 0; nn < controls.size(); nn++) {
				ControlOrGroup c = (ControlOrGroup) controls.get(nn);
				if (!(c instanceof Group) || !((Group) c).isArea()) {
					g.add(c);
					container.remove((ControlOrGroup) controls.get(nn));
				}
			}
			container.add(g);
		}
	}
	 
	/**
	 * Adds a tab to the Form
	 * @param columns total number of columns in the Form of the tab
	 * @param box Type of the tab
	 * @return WFTab 
	 */
	final WFTab creaddWFTab(int columns, WFTab.Box box) {
		// A tab on a new container first wraps its content and starts a new tab set. Later tabs on
		// the same container join that set.
		if (m_tabSetContainer == null || m_tabSetContainer != getDelegatorContainer()) {
			decoupleView();
			m_tabSetContainer = getDelegatorContainer();
			m_tabSet = null;
		}
		if (m_tabSet == null) {
			m_tabSet = new Group();
			m_tabSetContainer.add((ControlOrGroup)m_tabSet);
			((Group) m_tabSet).setLayoutType(LayoutType.TABBED);
			((Group) m_tabSet).setShowAsTabs(true);
		}
		return new WFTab(m_tabSet, columns, box);
	}

	/**
	 * True if any direct child is layouted; an empty container gives false.
	 */
	private boolean hasLayouted(IControlOrGroupContainer container) {
		for (Iterator iterator = container.getControlOrGroups().iterator(); iterator.hasNext();)
			if (((ControlOrGroup) iterator.next()).isLayouted())
				return true;
		return false;
	}
}
