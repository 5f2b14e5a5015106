/*
 * A log4j filter that denies events below the level set through setLevel. Other events are left
 * NEUTRAL, so later filters or the appender still decide them.
 */
package com.calravio.webtop.server.util;

import org.apache.log4j.Level;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

public class LevelFilter extends Filter
{
  public LevelFilter()
  {
    super();
  }

  public void setLevel(String strLevel)
  {
    m_strLevel = strLevel;
    m_level = Level.toLevel(strLevel);
  }

  public String getLevel()
  {
    return m_strLevel;
  }

  public int decide(LoggingEvent event)
  {
    if (event.getLevel().isGreaterOrEqual(m_level))
      return Filter.NEUTRAL;
    return Filter.DENY;
  }

  private String m_strLevel;
  private Level m_level;
}
