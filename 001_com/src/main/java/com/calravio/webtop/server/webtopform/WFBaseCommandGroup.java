/*
 * Adds commands and nested command groups to the FOM container wrapped by this group.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;

public abstract class WFBaseCommandGroup extends WFContainer {
  WFBaseCommandGroup(IControlOrGroupContainer container, ControlOrGroup collab) {
    super(container, collab);
  }

  /**
   * Delegates to WFCommandCreator only when the wrapped object reports itself a container;
   * otherwise nothing is created and null is returned.
   */
  public WFCommand creaddWFCommand(String[] captions, String command, WFCommand.ButtonMode mode, boolean inherit) {
      WFCommand wfCommand = null;
    
    ControlOrGroup obj = getControlOrGroup();
    if (obj.isContainer()) { 
      wfCommand = new WFCommandCreator((IControlOrGroupContainer) obj).creaddWFCommand(captions, command, mode, inherit);
    }

    return wfCommand;
  }
  
  public WFCommand creaddWFCommand(String[] captions, String command, boolean inherit) {
    return creaddWFCommand(captions, command, WFCommand.ButtonMode.NO_BUTTON, inherit);
  }

  public WFCommandGroup creaddWFCommandGroup() {
    // Defaults: no id, no caption, inherit true.
    return creaddDefaultWFCommandGroup(null, null, true);
  }

  public WFCommandGroup creaddWFCommandGroup(String id, String caption, boolean inherit) {
    return creaddDefaultWFCommandGroup(id, caption, inherit);
  }
  
  /**
   * Create a command group in this command group.
   * 
   * @param id the id
   * @param caption the caption
   * @param inherit the inherit flag
   * @return the group appended to this group 
   */
  private WFCommandGroup creaddDefaultWFCommandGroup(String id, String caption, boolean inherit){
    // Casts without the isContainer check used for commands, so the wrapped object must be a
    // container. The constructor receives caption before id, the reverse of this method's
    // parameter order.
    return new WFCommandGroup((IControlOrGroupContainer) getControlOrGroup(), caption, id, inherit);
  }
  
}
