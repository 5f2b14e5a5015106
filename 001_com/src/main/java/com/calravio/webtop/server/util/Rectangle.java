package com.calravio.webtop.server.util;

/**
 * A box on a row/column grid: its top left position and its size.
 */
public class Rectangle
{
  private final Position m_position;
  private final Size m_size;

  public Rectangle(final Position position, final Size size)
  {
    m_position = position;
    m_size = size;
  }

  /** the row of the top left corner */
  public int getRow() {return m_position.getRow();}

  /** the column of the top left corner */
  public int getColumn() {return m_position.getColumn();}
}
