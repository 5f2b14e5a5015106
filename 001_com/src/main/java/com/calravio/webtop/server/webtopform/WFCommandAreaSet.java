/*
 * Creates one WFCommandArea per area type on first request, in the parent's command container, and
 * caches it so later requests for that type return the same area.
 */
package com.calravio.webtop.server.webtopform;

import java.util.Hashtable;

class WFCommandAreaSet
{
	/**
	 * Keyed by AreaType, so values are cast back to WFCommandArea when read.
	 */
	private Hashtable m_commandAreas = new Hashtable();
	private WFContainer m_parent;
	
	WFCommandAreaSet(WFContainer container) {
		m_parent = container;
	}
	
	WFCommandArea getWFCommandArea(final WFCommandArea.AreaType type) {
		WFCommandArea area = null;
		
		if (m_commandAreas.containsKey(type))
			area = (WFCommandArea)m_commandAreas.get(type);
		else{
			area = new WFCommandArea(m_parent.getCommandContainer(), type);
			m_commandAreas.put(type,area);
		}
		
		return area;
	}
}
