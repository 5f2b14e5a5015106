/*
 * Base for single controls: ties a FOM control to its container and maps position, size and group
 * id onto it.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Control;
import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.lang.Contract;

abstract class WFBaseControl extends WFBasicFormElement implements IWFControl {
	
	WFBaseControl(IControlOrGroupContainer container, ControlOrGroup fomControlOrGroup){
		super(container, fomControlOrGroup);
		// Since || binds tighter than ?:, the message is passed only when contracts are on and the
		// form has no positioning; otherwise null is passed.
		Contract.require(	Contract.isOff() || 
							WFForm.hasPositioning() ? null :
							"Positioning of controls should be set to either relative or absolute");
	}

	public void setPosition(WFPosition position) {
	    if (position != null)
	      getControlOrGroup().setPosition(position.getRC());
	}
	
	/**
	 * Row first: positionY 3 and positionX 5 give "3,5".
	 */
	public String getPosition() {
	    return String.valueOf(getControlOrGroup().getPositionY())+","+String.valueOf(getControlOrGroup().getPositionX());
	}
	  
	/**
	 * size must not be null, unlike in setPosition, which ignores null.
	 */
	public void setSize(WFSize size) {
		getControlOrGroup().setSize(size.getSize());
	}
	  
	final boolean isWFContainer() {
		return false;
	}
	public String getId(){
		return null;
	}
	
	/**
	 * Only Control instances take a group id; for other objects the call does nothing.
	 */
	public void setGroupId(String id){
		ControlOrGroup controlOrGroup = getControlOrGroup();
		if (controlOrGroup instanceof Control)
			((Control) controlOrGroup).setGroupId(id);
	}
}
