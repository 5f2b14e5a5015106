package com.calravio.webtop.server.util;

/**
 * A 2D size, elements are <code>int</code>: the width (horizontal, columns) first, then the
 * height (vertical, rows).
 */
public class Size extends Point
{
  private Size(final int width, final int height) {super(width, height);}

  /**
   * creates a size of the given width (horizontal) and height (vertical)
   */
  static public Size create(final int width, final int height) {return new Size(width, height);}

  /**
   * the horizontal size
   */
  public int getWidth() {return getX();}

  /**
   * the vertical size
   */
  public int getHeight() {return getY();}
}
