/*
 * Gives buttons access to labels only when the wrapped FOM object implements IMultiLabelControl.
 * For any other object getLabels returns null and the setters do nothing.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.IMultiLabelControl;

abstract class WFBaseButton extends WFVisibleControl {
  public WFBaseButton(IControlOrGroupContainer container, ControlOrGroup b) {
    super(container, b);
  }
  
  /**
   * Get the labels for this button.
   * 
   * @return the labels
   */
  public String[] getLabels() {
    if (isMultiLabelControl())
      return getMultiLabelControl().getLabels();
    
    return null;
  }

  /**
   * Set the labels for this button.
   * 
   * @param labels the labels
   */
  public void setLabels(String[] labels) {
    if (isMultiLabelControl())
      getMultiLabelControl().setLabels(labels);
  }
  
  public void resetLabels() {
    if (isMultiLabelControl())
      getMultiLabelControl().setLabels(null);
  }

  private IMultiLabelControl getMultiLabelControl() {
    if (isMultiLabelControl())
      return (IMultiLabelControl)getControlOrGroup();
    
    return null;
  }

  /**
   * Checked on every call, so it follows any later replacement of the wrapped object through
   * setControlOrGroup.
   */
  private boolean isMultiLabelControl() {
    return (getControlOrGroup() instanceof IMultiLabelControl);
  }
}
