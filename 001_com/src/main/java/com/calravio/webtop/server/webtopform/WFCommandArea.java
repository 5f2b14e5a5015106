package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.util.EnumeratedType;

/**
 * Class to represent a command area on a form.
 * 
 *
 */
public class WFCommandArea extends WFBaseCommandGroup
{
	/**
	 * Enumertaed type used when creating a command area to indicate what type should be created.
	 */
	static public class AreaType extends EnumeratedType
	{
		private AreaType(final String s) { super(s); }
		static public final AreaType STANDARD = new AreaType("std"); 
		static public final AreaType SESSION = new AreaType("session");
		static public final AreaType SESSION_TAB = new AreaType("session-tab");
		static public final AreaType PRINT = new AreaType("print");
		static public final AreaType PRINT_TAB = new AreaType("print-tab");
		static public final AreaType DUMMY = new AreaType("dummy");

		static public final EnumeratedType.Info info = new EnumeratedType.Info(AreaType.class);
	}
	
	/**
	 * Each area is a Group laid out as AREA. WFCommandAreaSet keeps at most one per type for each
	 * container.
	 */
	WFCommandArea(IControlOrGroupContainer parent, final AreaType type) {
		super(parent, new Group());
		getControlOrGroup().setLayoutType(LayoutType.AREA);
		getControlOrGroup().setLabel(type.toString()); // the area type name is used as the label
	}
}
