package com.calravio.webtop.server.fom;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * A set of values of an element data type to choose from.
 */
public class EnumeratedSet extends DataType
{
  private DataType m_dataType;
  private final List<Value> m_values = new ArrayList<Value>();
  private boolean m_multiSelect;

  public EnumeratedSet()
  {
  }

  public void setDataType(final DataType dataType)
  {
    m_dataType = dataType;
  }

  public DataType getDataType()
  {
    return m_dataType;
  }

  public void addValue(final Value value)
  {
    m_values.add(value);
  }

  /**
   * Whether several values can be chosen at once.
   */
  public void setMultiSelect(final boolean multiSelect)
  {
    m_multiSelect = multiSelect;
  }

  void writeXML(final Element element)
  {
    if (m_multiSelect)
      element.setAttribute("multiSelect", "true");
    if (m_dataType != null)
      element.addContent(m_dataType.toXML());
    for (Value value : m_values)
      element.addContent(value.toXML());
  }
}
