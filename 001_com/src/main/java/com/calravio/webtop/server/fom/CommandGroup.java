package com.calravio.webtop.server.fom;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * A sub menu: a group of commands and command groups, with separators between them.
 */
public class CommandGroup extends BaseGroup
{
  private final String m_description;
  private final String m_actionId;
  private final boolean m_multiBind;
  /** for each separator, the number of children before it */
  private final List<Integer> m_separators = new ArrayList<Integer>();

  public CommandGroup(final String description, final String actionId, final boolean multiBind)
  {
    m_description = description;
    m_actionId = actionId;
    m_multiBind = multiBind;
  }

  /**
   * Puts a separator after the children added so far.
   */
  public void addSeparator()
  {
    m_separators.add(Integer.valueOf(getControlOrGroups().size()));
  }

  /**
   * A menu item takes no place in the layout.
   */
  public boolean isLayouted()
  {
    return false;
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "description", m_description);
    setAttribute(element, "actionId", m_actionId);
    if (m_multiBind)
      element.setAttribute("multiBind", "true");
    super.writeXML(element);
  }

  void writeChildren(final Element element)
  {
    List children = getControlOrGroups();
    for (int index = 0; index <= children.size(); index++)
    {
      for (Integer separator : m_separators)
        if (separator.intValue() == index)
          element.addContent(new Element("Separator"));
      if (index < children.size())
        element.addContent(((ControlOrGroup) children.get(index)).toXML());
    }
  }
}
