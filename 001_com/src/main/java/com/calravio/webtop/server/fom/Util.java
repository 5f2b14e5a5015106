package com.calravio.webtop.server.fom;

/**
 * Helpers of the form object model.
 */
public final class Util {
  private Util() {
  }

  /** The class name without its package. */
  public static String getShortClassname(Class<?> c) {
    String name = c.getName();
    return name.substring(name.lastIndexOf('.') + 1);
  }
}
