package com.calravio.webtop.server.util;

import java.io.Writer;

/**
 * Discards all output sent to it.
 */
public class NullWriter extends Writer
{
  /**
   * Every call does nothing, so writing after close still succeeds.
   */
  public void write(char[] chars, int off, int len) {}
  public void flush() {}
  public void close() {}
}
