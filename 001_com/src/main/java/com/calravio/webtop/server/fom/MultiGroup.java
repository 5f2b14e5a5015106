package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * A grid: its children repeat for each record of its data source.
 */
public class MultiGroup extends BaseGroup
{
  private DataSource m_dataSource;
  private String m_gridOrientation;
  private String m_actionID;
  private int m_stepSize;

  public MultiGroup()
  {
  }

  public void setDataSource(final DataSource dataSource)
  {
    m_dataSource = dataSource;
  }

  /**
   * @param gridOrientation "horizontal", "vertical" or "multiline"
   */
  public void setGridOrientation(final String gridOrientation)
  {
    m_gridOrientation = gridOrientation;
  }

  public void setActionID(final String actionID)
  {
    m_actionID = actionID;
  }

  /**
   * The number of records the grid scrolls at a time.
   */
  public void setStepSize(final int stepSize)
  {
    m_stepSize = stepSize;
  }

  void writeXML(final Element element)
  {
    if (m_dataSource != null)
      element.setAttribute("dataSource", m_dataSource.getId());
    setAttribute(element, "orientation", m_gridOrientation);
    setAttribute(element, "actionID", m_actionID);
    if (m_stepSize != 0)
      element.setAttribute("stepSize", String.valueOf(m_stepSize));
    super.writeXML(element);
  }
}
