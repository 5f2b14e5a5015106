package com.calravio.webtop.server.util;

import com.calravio.webtop.server.fom.Util;

import org.jdom.Element;

/** <p>Title: Position</p>
 * <p>Description:a 2D position, elements are <code>int</code></p>
 */
public class Position extends Point
{
  /**
   * creates 2D position, X and Y integer
   */
  private Position(final int x, final int y) {super(x, y);}

  /**
   * creates 2D position, rc integers separated by comma e.g. "5,2"
   */
  private Position(final String rc) {super(rc);}

  /**
   * creates 2D position with the given X and Y values
   */
  static public Position createXY(final int x, final int y) {return new Position(x, y);}

  /**
   * creates 2D position from rc format
   */
  static public Position createRC(final String rc) {return new Position(rc);}

  /**
   * creates 2D position, rc integers
   */
  static public Position createRC(final int r, final int c) {return new Position(c, r);}

  /**
   * reveals the X value of this position
   */
  public int getX() {return super.getX();}

  /**
   * reveals the Y value of this position
   */
  public int getY() {return super.getY();}

  /**
   * gets the row part (y value)
   */
  public int getRow() {return getY();}

  /**
   * gets the column part (x value)
   */
  public int getColumn() {return getX();}

  /**
   * adds another position to this one
   */
  public Position add(final Point oPos) {return createXY((this.getX() + oPos.getX()), (this.getY() + oPos.getY()));}

  /**
   * The element is named after the short class name, with row taken from Y and column from X.
   * createRC("5,2") gives row="5" and column="2".
   */
  public Element toXML()
  {
    final Element xmlNode = new Element(Util.getShortClassname(this.getClass()));
    final int rValue = this.getY();
    final Integer row = new Integer(rValue);
    xmlNode.setAttribute("row", row.toString());
    final int cValue = this.getX();
    final Integer column = new Integer(cValue);
    xmlNode.setAttribute("column", column.toString());
    return xmlNode;
  }
}
