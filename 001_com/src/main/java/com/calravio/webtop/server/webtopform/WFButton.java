/*
 * Creates a FOM Button with the given id, registers it in the container, and sets its captions
 * directly on the Button.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Button;
import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;

public class WFButton extends WFBaseButton implements IWFControlFactory {
  WFButton(IControlOrGroupContainer container, String caption[], String id) {
    super(container, new Button(id));
    ((Button)getControlOrGroup()).setLabels(caption);
  }
  
  /**
   * Forwards the object to bind to the underlying Button.
   */
  public void setBindObject(ControlOrGroup obj) {
    ((Button)getControlOrGroup()).setBindObject(obj);
  }

}
