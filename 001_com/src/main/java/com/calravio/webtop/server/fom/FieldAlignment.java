/*
 * Defines the field text alignments none, left, right and center as shared constants, each built
 * from its code.
 */
package com.calravio.webtop.server.fom;

import com.calravio.webtop.util.EnumeratedType;

/**
 * The alignment of the text in a field.
 */
public class FieldAlignment extends EnumeratedType
{
  /**
   * The constructor is private, so no alignment outside these four can be made elsewhere.
   */
  private FieldAlignment(final String code) {super(code);}
  public static final FieldAlignment NONE = new FieldAlignment("none");
  public static final FieldAlignment LEFT = new FieldAlignment("left");
  public static final FieldAlignment RIGHT = new FieldAlignment("right");
  public static final FieldAlignment CENTER = new FieldAlignment("center");
  public static final EnumeratedType.Info info = new EnumeratedType.Info(FieldAlignment.class);
}
