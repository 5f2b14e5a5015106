package com.calravio.webtop.server.util;

import com.calravio.webtop.server.lang.Contract;

/**
 * Base for integer coordinate pairs. The getters are package-private, so subclasses decide whether
 * to expose them.
 */
abstract public class Point
{
  private final int m_x;
  private final int m_y;

  /**
   * Creates a point with two integer values.
   * The integer values are stored
   * and can be obtained
   * via the methods <code>getX()</code> and <code>getY()</code>.
   */
  protected Point(final int x, final int y)
  {
    m_x = x;
    m_y = y;
  }

  /**
   * Creates a point with two integer values.
   * The integer values are represented by a string
   * of the form <i>num1</i>,<i>num2</i>,
   * where <i>num1</i> and <i>num2</i>
   * are strings representing integers.
   * <i>num1</i> is the Y value and <i>num2</i> is the X value.
   */
  protected Point(final String val)
  {
    String numbera = null;
    String numberb = null;
    // The string is "Y,X": "5,2" gives y=5 and x=2. A comma in first or last position is rejected.
    final int c = val.indexOf(",");
    final int l = val.length();
    Contract.require(!Contract.isOff() && ((c <= 0) || (c >= (l - 1))) ? "Both X and Y values must be supplied" : null);
    numbera = val.substring(0, c);
    numberb = val.substring(c + 1);
    int x = 0;
    int y = 0;
    try
    {
      x = Integer.valueOf(numberb).intValue();
      y = Integer.valueOf(numbera).intValue();
    }
    catch (NumberFormatException nfe)
    {
      // Whitespace is not trimmed, so "5, 2" counts as non-integer, and so does "1,2,3".
      Contract.unreachable("Point values are not integers");
    }
    m_x = x;
    m_y = y;
  }

  /**
   * Returns a string of the form "(<i>X Value</i>,<i>Y Value</i>)"
   */
  public String toString()
  {
    // X is printed first, the reverse of the string constructor: "5,2" prints "(2,5)".
    return "(" + m_x + "," + m_y + ")";
  }

  /**
   * Returns the X value of the position.
   */
  int getX() {return m_x;}

  /**
   * Returns the Y value of the position.
   */
  int getY() {return m_y;}
}
