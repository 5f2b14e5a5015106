package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.util.Position;
import com.calravio.webtop.server.util.Size;

import org.jdom.Element;

/**
 * A group of controls and groups: a plain layout group, a group box, a tab set or tab, a command
 * area or a positioned group.
 */
public class Group extends BaseGroup
{
  private String m_id;
  private boolean m_showAsTabs;
  private boolean m_showBox;
  private String m_checkboxField;
  private boolean m_gridcontent;
  private boolean m_gridlabel;
  private boolean m_dashboardGroup;

  public Group()
  {
  }

  /**
   * A group placed at the given position.
   */
  public Group(final Position position)
  {
    super(position);
  }

  public void setId(final String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  /**
   * Shows the child groups as the tabs of a tab set.
   */
  public void setShowAsTabs(final boolean showAsTabs)
  {
    m_showAsTabs = showAsTabs;
  }

  /**
   * Draws a box around the group.
   */
  public void setShowBox(final boolean showBox)
  {
    m_showBox = showBox;
  }

  /**
   * The data field of the check box that switches the group.
   */
  public void setCheckboxField(final String checkboxField)
  {
    m_checkboxField = checkboxField;
  }

  public void setGridcontent(final boolean gridcontent)
  {
    m_gridcontent = gridcontent;
  }

  public void setGridlabel(final boolean gridlabel)
  {
    m_gridlabel = gridlabel;
  }

  public void setDashboardGroup(final boolean dashboardGroup)
  {
    m_dashboardGroup = dashboardGroup;
  }

  public void setSize(final int width, final int height)
  {
    setSize(Size.create(width, height));
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "id", m_id);
    if (m_showAsTabs)
      element.setAttribute("showAsTabs", "true");
    if (m_showBox)
      element.setAttribute("showBox", "true");
    setAttribute(element, "checkboxField", m_checkboxField);
    if (m_gridcontent)
      element.setAttribute("gridcontent", "true");
    if (m_gridlabel)
      element.setAttribute("gridlabel", "true");
    if (m_dashboardGroup)
      element.setAttribute("dashboardGroup", "true");
    super.writeXML(element);
  }
}
