package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.fom.type.GroupAlignment;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Size;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * A node of the form object model (FOM): a control or a group of them. It knows the container
 * it was added to, its position, size, label, layout and the columns it exposes to the alignment
 * of its container.
 */
public abstract class ControlOrGroup
{
  /**
   * The columns a control or group exposes to the column alignment of its container: all of
   * them, only the first, none, or those of a child field behind it.
   */
  public enum Columns
  {
    ALL,
    FIRST,
    NONE,
    CFB
  }

  private IControlOrGroupContainer m_container;
  private Position m_position;
  private Size m_size;
  private LayoutType m_layoutType;
  private String m_label;
  private Columns m_exposedColumns = Columns.ALL;
  private GroupAlignment m_groupAlignment;

  protected ControlOrGroup()
  {
  }

  protected ControlOrGroup(final Position position)
  {
    m_position = position;
  }

  public boolean isContainer()
  {
    return this instanceof IControlOrGroupContainer;
  }

  /**
   * @param rc the position as "row,column"
   */
  public void setPosition(final String rc)
  {
    m_position = Position.createRC(rc);
  }

  /**
   * A null position removes it.
   */
  public void setPosition(final Position position)
  {
    m_position = position;
  }

  /** the column, or -1 without a position */
  public int getPositionX()
  {
    return m_position == null ? -1 : m_position.getX();
  }

  /** the row, or -1 without a position */
  public int getPositionY()
  {
    return m_position == null ? -1 : m_position.getY();
  }

  public void setSize(final Size size)
  {
    m_size = size;
  }

  public Size getSize()
  {
    return m_size;
  }

  public void setLayoutType(final LayoutType layoutType)
  {
    m_layoutType = layoutType;
  }

  LayoutType getLayoutType()
  {
    return m_layoutType;
  }

  /**
   * Whether this takes a place in the layout of its container; command areas do not.
   */
  public boolean isLayouted()
  {
    return m_layoutType != LayoutType.AREA;
  }

  public void setLabel(final String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void exposeColumns(final Columns columns)
  {
    m_exposedColumns = columns;
  }

  public Columns getExposedColumns()
  {
    return m_exposedColumns;
  }

  public void setGroupAlignment(final GroupAlignment groupAlignment)
  {
    m_groupAlignment = groupAlignment;
  }

  /**
   * The container this was last added to, or null.
   */
  public IControlOrGroupContainer getContainer()
  {
    return m_container;
  }

  final void setContainer(final IControlOrGroupContainer container)
  {
    m_container = container;
  }

  public boolean hasNextInContainer()
  {
    return getNextInContainer() != null;
  }

  /**
   * The sibling that follows this in its container, or null.
   */
  public ControlOrGroup getNextInContainer()
  {
    List<ControlOrGroup> siblings = getSiblings();
    int index = siblings.indexOf(this);
    return (index >= 0 && index + 1 < siblings.size()) ? siblings.get(index + 1) : null;
  }

  /**
   * All siblings that follow this in its container, as a new list.
   */
  public List getAllNextInContainer()
  {
    List<ControlOrGroup> siblings = getSiblings();
    int index = siblings.indexOf(this);
    return new ArrayList<ControlOrGroup>(index < 0 ? new ArrayList<ControlOrGroup>() : siblings.subList(index + 1, siblings.size()));
  }

  @SuppressWarnings("unchecked")
  private List<ControlOrGroup> getSiblings()
  {
    return m_container == null ? new ArrayList<ControlOrGroup>() : (List<ControlOrGroup>) m_container.getControlOrGroups();
  }

  /**
   * This node as an XML element named after its FOM class.
   */
  Element toXML()
  {
    Class<?> fomClass = getClass();
    while (fomClass.getPackage() != ControlOrGroup.class.getPackage())
      fomClass = fomClass.getSuperclass();
    Element element = new Element(Util.getShortClassname(fomClass));
    writeXML(element);
    return element;
  }

  /**
   * Writes what this node holds into its element; subclasses add theirs after calling this.
   */
  void writeXML(final Element element)
  {
    setAttribute(element, "label", m_label);
    setAttribute(element, "layout", m_layoutType);
    if (m_exposedColumns != Columns.ALL)
      setAttribute(element, "columns", m_exposedColumns);
    setAttribute(element, "groupAlignment", m_groupAlignment);
    if (m_position != null)
      element.addContent(m_position.toXML());
    if (m_size != null)
      element.addContent(new Element("Size").setAttribute("width", String.valueOf(m_size.getWidth()))
          .setAttribute("height", String.valueOf(m_size.getHeight())));
  }

  /**
   * Sets the attribute to the value's text; a null value sets nothing.
   */
  static void setAttribute(final Element element, final String name, final Object value)
  {
    if (value != null)
      element.setAttribute(name, value.toString());
  }
}
