package com.calravio.webtop.util;

/**
 * String helpers.
 */
public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean notEmpty(String s) {
    return !isEmpty(s);
  }

  /** Lower-cased identifier; see stringToIdentifier(String, boolean). */
  public static String stringToIdentifier(String s) {
    return stringToIdentifier(s, true);
  }

  /**
   * Turns a string into a Java identifier: each character that can't stand in one becomes '_', and
   * a leading character that can't start one gets a '_' before it. Applying it twice gives the same
   * result as once.
   */
  public static String stringToIdentifier(String s, boolean lowerCase) {
    StringBuilder b = new StringBuilder(s.length() + 1);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      b.append(Character.isJavaIdentifierPart(c) && !Character.isIdentifierIgnorable(c) ? c : '_');
    }
    if (b.length() == 0 || !Character.isJavaIdentifierStart(b.charAt(0)))
      b.insert(0, '_');
    String result = b.toString();
    return lowerCase ? result.toLowerCase() : result;
  }

  /** Writes each character outside printable ASCII as a JavaScript \\uXXXX escape. */
  public static String jsUniCode(String s) {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c > 0x7e)
        b.append(String.format("\\u%04x", (int) c));
      else
        b.append(c);
    }
    return b.toString();
  }

  /** Escapes a value for an XML attribute or text; null gives "". */
  public static String normalize(String s) {
    if (s == null)
      return "";
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
      case '<': b.append("&lt;"); break;
      case '>': b.append("&gt;"); break;
      case '&': b.append("&amp;"); break;
      case '"': b.append("&quot;"); break;
      case '\'': b.append("&apos;"); break;
      default: b.append(c);
      }
    }
    return b.toString();
  }

  /** Replaces every occurrence of from by to. */
  public static String replace(String s, String from, String to) {
    return s == null ? null : s.replace(from, to);
  }
}
