/*
 * Models a line control on a form: the setters store an alignment and a vertical flag, and
 * writeXML turns them into attributes.
 */
package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.util.Position;

import org.jdom.Element;

/**
 * A horizontal or vertical line on a form, optionally with a label.
 */
public class Line extends Control
{
  private FieldAlignment m_fieldAlignment;
  private boolean m_verticalLine;

  public Line()
  {
  }

  public Line(final Position position)
  {
    super(position);
  }

  public void setFieldAlignment(final FieldAlignment fieldAlignment)
  {
    m_fieldAlignment = fieldAlignment;
  }

  public void setVerticalLine(final boolean verticalLine)
  {
    m_verticalLine = verticalLine;
  }

  /**
   * Writes this line's own attributes first, then lets Control add the shared ones.
   */
  void writeXML(final Element element)
  {
    setAttribute(element, "fieldAlignment", m_fieldAlignment);
    // Written only when true, so a horizontal line leaves the attribute out.
    if (m_verticalLine)
      element.setAttribute("vertical", "true");
    super.writeXML(element);
  }
}
