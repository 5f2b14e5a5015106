package com.calravio.webtop.util;

/**
 * Escapes the characters that are special in XML text.
 */
public class SpecialCharacterEscaper {
  public String convert(String text) {
    return StringUtil.normalize(text);
  }
}
