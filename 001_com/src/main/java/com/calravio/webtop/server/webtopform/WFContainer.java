package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;

/**
 * Class to add another layer to the basic form element.
 * <P>This is also an abstract class.
 * <P>This class also contains a function to get the adapter.
 * 
 *
 */
abstract class WFContainer extends WFBasicFormElement
{
	private WFCommandAreaSet m_wfCommandAreaSet;

    WFContainer() {
        super();
    }
    
	/**
     * The super constructor for any WebTop Form element.
     * 
     * @param parent Parent IControlOrGroupContainer that contains this element.
     * @param formObject FOM element, that will provide the handling on the client.
     */
    WFContainer(final IControlOrGroupContainer parent, final ControlOrGroup formObject) {
    	super(parent,formObject); 
    }
    
    
    /**
     * The area set is created on first use, so containers without command areas never allocate
     * one.
     */
    WFCommandArea creaddWFCommandArea(final WFCommandArea.AreaType areaType) {
    	if (m_wfCommandAreaSet == null)
    		m_wfCommandAreaSet = new WFCommandAreaSet(this);
    	
    	return m_wfCommandAreaSet.getWFCommandArea(areaType);
    }
	
    /**
     * Valid when a position is given on an absolute form, or omitted on a relative form. A null
     * position on an absolute form is invalid.
     */
    boolean positioningIsValid(final WFPosition position) {
		return absolutePositioningIsValid(position) || relativePositioningIsValid(position);
    }
    
	boolean absolutePositioningIsValid(final WFPosition position) {
		return WFForm.usesAbsolutePositioning() && position != null;
	}
	
	boolean relativePositioningIsValid(final WFPosition position){
		return WFForm.usesRelativePositioning() && position == null;
	}
	
	@Override
	final boolean isWFContainer() {
		return true;
	}

	/**
	 * Function to return the IControlOrGroupConatiner to which a menu item should be added.
	 * @return IControlOrGroupContainer to add the menu item(s) to.
	 */
	@Override
	IControlOrGroupContainer getContainer() {
		IControlOrGroupContainer result = null;
		ControlOrGroup fo = getControlOrGroup();
		if (fo != null && fo.isContainer()) {
			result = (IControlOrGroupContainer) fo;
		}
		return result;
	}
	
	IControlOrGroupContainer getCommandContainer(){
			return getContainer(); 
	}
	
	public String getLabel() 				{return getControlOrGroup().getLabel();}
	public void setLabel(String text)		{getControlOrGroup().setLabel(text);}
}
