package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.IMultiLabelControl;
import com.calravio.webtop.server.fom.MenuCommand;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.util.EnumeratedType;

/**
 * Class to create Command objects containing FOM elements.
 * The Command objects should be seen as a set of the menu/toolbar and the command group.
 * There are several way to create a command, see also com.calravio.webtop.server.webtopform
 * <P>A command is always a menu item. It can have different buttonModes (see below)
 * <BR>A command should have an separate controller!
 *
 */
public class WFCommand extends WFBaseControl
{
	/**
	 * Enumerated type used when creating a command to indicate what mode the button should be in.
	 */
	public static class ButtonMode extends EnumeratedType
	{
		private ButtonMode(final String code) {super(code);}
		public static final ButtonMode FORCE_BUTTON = new ButtonMode("force_button");
		public static final ButtonMode NO_BUTTON = new ButtonMode("no_button");
		public static final ButtonMode BUTTON = new ButtonMode("button");	// button only on toolbar
		public static final ButtonMode DEFAULT_BUTTON = new ButtonMode("default_button");	// same as button
		public static final EnumeratedType.Info info = new EnumeratedType.Info(ButtonMode.class);
	}
	
	/**
	 * Binds the controller and labels to a new MenuCommand. A sequence number of -1 marks it as
	 * not yet set, so the caller must set it before use.
	 */
	WFCommand(final IControlOrGroupContainer parent, final String[] fields, final String name, final ControlOrGroup controller, final ButtonMode buttonMode, final boolean execute) {
		super(parent, new MenuCommand(name, execute));
		setBindObject(controller);
		setLabels(fields);
		setSeqNo(-1); // I require this to be set explicitly.
		setButtonMode(buttonMode);
	}

	
	/**
	 * Constructor to build a pop up.
	 * @param parent
	 * @param fields
	 * @param name
	 * @param nothing
	 * @param buttonMode
	 * @param offset
	 */
	WFCommand(final IControlOrGroupContainer parent, final String[] fields, final String name, final String nothing, final ButtonMode buttonMode, final WFPosition offset) {
		// Pop-up variant: no controller is bound and the String argument is ignored. The offset
		// must not be null because its position is read here.
		super(parent, new MenuCommand(name, offset.getPosition()));
		setLabels(fields);
		setSeqNo(-1); // I require this to be set explicitly.
		setButtonMode(buttonMode);
	}
	
	
	/**
	 * The casts to MenuCommand hold because both constructors pass a MenuCommand to the base
	 * class.
	 */
	public String getActionId() {return ((MenuCommand)getControlOrGroup()).getActionID();}
	
	public void setBindObject(ControlOrGroup controller) {((MenuCommand)getControlOrGroup()).setBindObject(controller);}
	
	public void setSeqNo(int seqNo) {((MenuCommand)getControlOrGroup()).setSeqNo(seqNo);}
	
	public int getSeqNo() {return ((MenuCommand)getControlOrGroup()).getSeqNo();}
	
	/**
	 * A null or unknown mode leaves the layout type as it was, but still clears
	 * always-show-as-button. Only FORCE_BUTTON sets that flag.
	 */
	public void setButtonMode(ButtonMode buttonMode){
		if (ButtonMode.FORCE_BUTTON.equals(buttonMode)) {
			((MenuCommand)getControlOrGroup()).setLayoutType(LayoutType.FORCE_BUTTON);
		} 
		else if (ButtonMode.NO_BUTTON.equals(buttonMode)) {
			((MenuCommand)getControlOrGroup()).setLayoutType(LayoutType.NO_BUTTON);
		} 
		else if (ButtonMode.BUTTON.equals(buttonMode)) {
			((MenuCommand)getControlOrGroup()).setLayoutType(LayoutType.BUTTON);
		} 
		else if (ButtonMode.DEFAULT_BUTTON.equals(buttonMode)) {
			((MenuCommand)getControlOrGroup()).setLayoutType(LayoutType.DEFAULT_BUTTON);
		}
		//to samen met layouttype
		((MenuCommand)getControlOrGroup()).setAlwaysShowAsButton(ButtonMode.FORCE_BUTTON.equals(buttonMode)); 
	}
	
	
	public void setShortcutKey(String combination) {((MenuCommand)getControlOrGroup()).setShortcutKey(combination);}

	/**
	 * A command holds no children, so it offers no container.
	 */
	@Override
	IControlOrGroupContainer getContainer() {return null;}

	/**
	 * Returns null when the element is absent or has no multiple labels. setLabels and resetLabels
	 * instead throw ClassCastException in that case.
	 */
	public String[] getLabels() {
		String[] fields = null;
		ControlOrGroup control = getControlOrGroup();
		if (control != null && (control instanceof IMultiLabelControl)){
			fields = ((IMultiLabelControl) getControlOrGroup()).getLabels();
		}
		return fields;
	}
	
	public void setLabels(String[] fields) {
		((IMultiLabelControl) getControlOrGroup()).setLabels(fields);
	}

	public void resetLabels() {((IMultiLabelControl) getControlOrGroup()).resetLabels();}

	public void addSeparator() {
		// only for pop up menus!!!!!
		((MenuCommand)getControlOrGroup()).addSeparator();
	}
}
