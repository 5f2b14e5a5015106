/*
 * Wraps a FOM Controls object as the container in which groups, grids, tabs and command areas are
 * created. Each group, grid and tab method hands this canvas to a new WFContainerCreator, which
 * builds the element inside it. Command areas instead come from one WFCommandAreaSet that is made
 * lazily.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Controls;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.server.webtopform.type.WFAlignment;

/**
 * Represents the FOM Controls.
 */
public class WFCanvas extends WFContainer implements IWFContainerFactory {
	/**
	 * The canvas's own FOM content, returned by getContainer so that children can add themselves
	 * into it.
	 */
	private Controls			m_controls = null;
	private WFCommandAreaSet	m_wfCommandAreaSet;
	
	// constructor
	WFCanvas(IControlOrGroupContainer container, String name, String id) { 
		// No FOM object goes to the superclass; the Controls object is created afterwards.
		super(container, null);
		// create a new Controls object
		m_controls  = new Controls(id, name); 
	}
	
	final Controls getControls() {
		Contract.require(	Contract.isOff() ||
                m_controls != null ? null :
            "No Controls object present");
		return m_controls;
	}

	/**
	 * Allowed only when the form uses absolute positioning; the check runs unless contracts are
	 * off.
	 */
	public WFGroup creaddWFGroupBox(WFPosition position, WFSize size){
		Contract.require(	Contract.isOff() || 
							WFForm.usesAbsolutePositioning() ? null : 
							"Absolute aligned groups only allowed on an absolute positioned WFForm");
		return new WFContainerCreator(this).creaddWFGroupBox(position, size);
	}
	
	public WFGroup creaddWFGroup() {
		// Defaults: no alignment, zero columns, no layout.
		return creaddWFGroup(null, 0, null);
	}
	public WFGroup creaddWFGroup(String id) {
	  return creaddWFGroup(null, 0, null, id);
	}
	public WFGroup creaddWFGroup(WFAlignment alignment, int number, WFGroup.Layout layout) {
		return new WFContainerCreator(this).creaddWFGroup(alignment, number, layout);
	}

	/**
	 * Create and add a WFGroup to this container.
	 * 
	 * @param alignment the alignment
	 * @param ncols the number of cells
	 * @param layout the layout
	 * @param id the id or null
	 * @return a WFGroup
	 */
	public WFGroup creaddWFGroup(WFAlignment alignment, int ncols, WFGroup.Layout layout, String id) {
	  return new WFContainerCreator(this).creaddWFGroup(alignment, ncols, layout, id);
	}
  
	public final WFGrid creaddWFGrid(){
		return new WFContainerCreator(this).creaddWFGrid();
	}
	public WFTab creaddWFTab(int rows, WFTab.Box box){
		return new WFContainerCreator(this).creaddWFTab(rows, box);
	}
	
	public WFCommandArea creaddWFCommandArea(WFCommandArea.AreaType areaType) {
	  // Created on first use and reused, so repeated calls go through the same set.
	  if (m_wfCommandAreaSet == null)
	    m_wfCommandAreaSet = new WFCommandAreaSet(this);
	  
	  return m_wfCommandAreaSet.getWFCommandArea(areaType);
	}

	/**
	 * structure must not be null; its structure is stored on the Controls object.
	 */
	public final void setGroupStructure(IWFGroupStructure structure) {
		m_controls.setGroupStructure(structure.getStructure());
	}
	
	final IControlOrGroupContainer getContainer(){
		if (m_controls != null)
			return m_controls;
		else
			return null;
	}
  
}
