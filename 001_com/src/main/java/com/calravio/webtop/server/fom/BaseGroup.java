/*
 * Keeps an ordered list of child controls and groups, and the container link of each. add appends
 * a child and points it at this group; remove drops it but clears the link only if it still points
 * here. The children-per-row value decides the orientation. When it is not 1, writeXML writes it
 * as an attribute, then writes the children in list order. Subclasses such as CommandGroup
 * override writeChildren to put other elements between them.
 */
package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.fom.type.ContainerOrientation;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.server.util.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * A FOM node that holds controls and groups in order, placed by its children per row.
 */
public abstract class BaseGroup extends ControlOrGroup implements IControlOrGroupContainer
{
  /**
   * Insertion order is kept, and it is the XML order and the sibling order that getNextInContainer
   * reads.
   */
  private final Vector<ControlOrGroup> m_controlOrGroups = new Vector<ControlOrGroup>();
  /** 1: one child per row, -1: all in one row, n: rows of n */
  private int m_childrenPerRow = 1;

  protected BaseGroup()
  {
  }

  protected BaseGroup(final Position position)
  {
    super(position);
  }

  public void add(final ControlOrGroup controlOrGroup)
  {
    m_controlOrGroups.add(controlOrGroup);
    controlOrGroup.setContainer(this);
  }

  /**
   * The child keeps another container it was added to meanwhile.
   */
  public void remove(final ControlOrGroup controlOrGroup)
  {
    m_controlOrGroups.remove(controlOrGroup);
    if (controlOrGroup.getContainer() == this)
      controlOrGroup.setContainer(null);
  }

  public void setChildrenPerRow(final int childrenPerRow)
  {
    m_childrenPerRow = childrenPerRow;
  }

  /**
   * Any value other than 1 and -1, such as 0 or 3, counts as multi row and column.
   */
  public ContainerOrientation getOrientation()
  {
    if (m_childrenPerRow == 1)
      return ContainerOrientation.SINGLE_COLUMN;
    if (m_childrenPerRow == -1)
      return ContainerOrientation.SINGLE_ROW;
    return ContainerOrientation.MULTI_ROW_AND_COLUMN;
  }

  public boolean isEmpty()
  {
    return m_controlOrGroups.isEmpty();
  }

  public List getControlOrGroups()
  {
    // Returns the live list, so an element added through it bypasses add and gets no container
    // link.
    return m_controlOrGroups;
  }

  public boolean isArea()
  {
    return getLayoutType() == LayoutType.AREA;
  }

  public boolean hasGroup()
  {
    return !getGroups().isEmpty();
  }

  /**
   * Builds a new list on each call, holding only the direct children that are groups, in order;
   * groups nested deeper are not searched.
   */
  public List<BaseGroup> getGroups()
  {
    List<BaseGroup> groups = new ArrayList<BaseGroup>();
    for (ControlOrGroup controlOrGroup : m_controlOrGroups)
      if (controlOrGroup instanceof BaseGroup)
        groups.add((BaseGroup) controlOrGroup);
    return groups;
  }

  void writeXML(final Element element)
  {
    super.writeXML(element);
    if (m_childrenPerRow != 1)
      element.setAttribute("childrenPerRow", String.valueOf(m_childrenPerRow));
    writeChildren(element);
  }

  void writeChildren(final Element element)
  {
    for (ControlOrGroup controlOrGroup : m_controlOrGroups)
      element.addContent(controlOrGroup.toXML());
  }
}
