package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.IControlOrGroupContainer;

/**
 * Layer for creation of some WebtopForm objects.
 * <P>Function is to create objects of type WFCommand.
 * 
 *
 */
class WFCommandCreator
{
	private final IControlOrGroupContainer m_container;
	
	WFCommandCreator(final IControlOrGroupContainer adapter) {
		super();
		m_container = adapter;
	}

	/**
	 * The null matches the controller parameter, so the command starts unbound until setBindObject
	 * is called.
	 */
	final WFCommand creaddWFCommand(final String[] fields, final String name, final WFCommand.ButtonMode buttonMode, final boolean execute) {
		return new WFCommand(m_container, fields,name, null, buttonMode, execute);
	}
}
