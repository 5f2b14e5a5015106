/*
 * Adds the settings a container's layout uses to a single control: a group id, whether the next
 * control sits behind it, a dependency on a parent or on another control, the label position and a
 * serial number. writeXML writes each setting only when it differs from its default (null, false,
 * 0 or BEFORE). It then lets ControlOrGroup add the common attributes, so default values never
 * appear in the XML.
 */
package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.util.EnumeratedType;

import org.jdom.Element;

/**
 * A single control of a form.
 */
public abstract class Control extends ControlOrGroup
{
  /**
   * Where the label of a control is shown: before it or above it.
   */
  public static class LabelPosition extends EnumeratedType
  {
    /**
     * With a private constructor, BEFORE and ABOVE are the only instances, which makes the
     * identity comparison in writeXML work.
     */
    private LabelPosition(final String code) {super(code);}
    public static final LabelPosition BEFORE = new LabelPosition("BEFORE");
    public static final LabelPosition ABOVE = new LabelPosition("ABOVE");
    public static final EnumeratedType.Info info = new EnumeratedType.Info(LabelPosition.class);
  }

  private String m_groupId;
  private boolean m_childFieldBehind;
  /**
   * Zero means no parent dependency and is then not written.
   */
  private int m_parentDependency;
  private Control m_dependsOnControl;
  private LabelPosition m_labelPosition = LabelPosition.BEFORE;
  private int m_serialNumber;

  protected Control()
  {
  }

  protected Control(final Position position)
  {
    super(position);
  }

  public void setGroupId(final String groupId)
  {
    m_groupId = groupId;
  }

  public String getGroupId()
  {
    return m_groupId;
  }

  /**
   * Whether the next control is placed behind this one.
   */
  public boolean getChildFieldBehind()
  {
    return m_childFieldBehind;
  }

  /**
   * Only sets the flag; nothing here clears it again.
   */
  public void setChildFieldBehind()
  {
    m_childFieldBehind = true;
  }

  public void setParentDependency(final int parentDependency)
  {
    m_parentDependency = parentDependency;
  }

  public void setDependsOnControl(final Control dependsOnControl)
  {
    m_dependsOnControl = dependsOnControl;
  }

  public void setLabelPosition(final LabelPosition labelPosition)
  {
    m_labelPosition = labelPosition;
  }

  public LabelPosition getLabelPosition()
  {
    return m_labelPosition;
  }

  public void setSerialNumber(final int serialNumber)
  {
    m_serialNumber = serialNumber;
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "groupId", m_groupId);
    if (m_childFieldBehind)
      element.setAttribute("childFieldBehind", "true");
    if (m_parentDependency != 0)
      element.setAttribute("parentDependency", String.valueOf(m_parentDependency));
    // The dependency is written as the other control's label, so if that control has no label,
    // setAttribute writes no dependsOn attribute.
    if (m_dependsOnControl != null)
      setAttribute(element, "dependsOn", m_dependsOnControl.getLabel());
    if (m_labelPosition != LabelPosition.BEFORE)
      setAttribute(element, "labelPosition", m_labelPosition);
    if (m_serialNumber != 0)
      element.setAttribute("serialNumber", String.valueOf(m_serialNumber));
    super.writeXML(element);
  }
}
