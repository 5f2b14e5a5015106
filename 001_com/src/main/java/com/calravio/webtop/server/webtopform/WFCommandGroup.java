package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.CommandGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.type.LayoutType;

/**
 * Class to create command group objects containing FOM elements.
 * <P>A Command group is always a menu item. It should be used for grouping commands together.
 *
 */
public class WFCommandGroup extends WFBaseCommandGroup
{
	/**
	 * The description serves both as the CommandGroup description and as the visible label.
	 */
	WFCommandGroup(IControlOrGroupContainer parent, String description, String actionId, boolean multiBind) {
		super(parent, new CommandGroup(description, actionId, multiBind));
		setLabel(description);
	}
	
	/**
	 * Switches the group to a toolbar button; nothing here switches it back.
	 */
	public void setButton() {
		getControlOrGroup().setLayoutType(LayoutType.BUTTON);
	}
		
	public void addSeparator() {
		((CommandGroup)getControlOrGroup()).addSeparator();
	}
}
