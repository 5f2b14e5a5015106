package com.calravio.webtop.server.fom.parser.model;

/**
 * A UTC date and time, shown as its time or as its date.
 */
public class UTCModelItemType extends ModelItemType
{
  private final boolean m_time;

  /**
   * @param time true when the item is shown as a time, false as a date
   */
  public UTCModelItemType(final boolean time)
  {
    m_time = time;
  }

  public boolean isTime()
  {
    return m_time;
  }
}
