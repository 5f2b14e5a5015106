package com.calravio.webtop.server.fom;

import org.jdom.Element;

/**
 * A string of at most a maximum length, in a case.
 */
public class StringType extends DataType
{
  /**
   * The case of the characters: upper, lower, or either.
   */
  public enum Case
  {
    UPPER,
    LOWER,
    NOCASE
  }

  private Case m_case;
  private final int m_maxLength;
  private boolean m_multiByte;

  public StringType(final Case caze, final int maxLength)
  {
    m_case = caze;
    m_maxLength = maxLength;
  }

  public void setCase(final Case caze)
  {
    m_case = caze;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  /**
   * Whether the string holds a multi byte character set.
   */
  public void setMultiByte(final boolean multiByte)
  {
    m_multiByte = multiByte;
  }

  void writeXML(final Element element)
  {
    element.setAttribute("case", m_case.name());
    element.setAttribute("maxLength", String.valueOf(m_maxLength));
    if (m_multiByte)
      element.setAttribute("multiByte", "true");
  }
}
