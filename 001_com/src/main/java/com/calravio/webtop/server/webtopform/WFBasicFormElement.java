package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.IDataSourceRef;

/**
 * <p>Contains the high level methods for the construction of the UI elements
 * starting at WFForm, down to 
 * (in subsequent layers) controls and groups.</p>
 */
abstract class WFBasicFormElement {
	private ControlOrGroup m_controlOrGroup;

	static final int ALL = -1;
	
	WFBasicFormElement() {
	}
	
	/**
	 * The object is stored before it is added, and it is added only when a container is given.
	 */
	WFBasicFormElement(IControlOrGroupContainer container, ControlOrGroup controlOrGroup){
		setControlOrGroup(controlOrGroup);
		if (container != null)
			container.add(controlOrGroup);
	}

	final void setControlOrGroup(ControlOrGroup controlOrGroup){
		m_controlOrGroup = controlOrGroup;
	}

	final ControlOrGroup getControlOrGroup(){
		return m_controlOrGroup;
	}

	abstract boolean isWFContainer();
	
	abstract IControlOrGroupContainer getContainer();
	
	/**
	 * A null wfds is ignored. Otherwise the source is registered with the single form instance,
	 * and its property view is bound only when the object implements IDataSourceRef.
	 */
	public void setWFDataSource(WFDataSource wfds) {
		if (wfds != null) {
			ControlOrGroup controlOrGroup = getControlOrGroup();
			
			// register the data source with the form
			WFForm wfForm = WFForm.getInstance();
			wfForm.addWFDataSource(wfds);

			if (controlOrGroup instanceof IDataSourceRef)
				((IDataSourceRef) controlOrGroup).setDataSource(wfds.getPropertyView());
		}
	}
}
