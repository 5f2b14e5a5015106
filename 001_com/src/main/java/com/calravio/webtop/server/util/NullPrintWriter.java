package com.calravio.webtop.server.util;

import java.io.PrintWriter;

/**
 * Discards all output sent to it.
 */
public class NullPrintWriter extends PrintWriter
{
  /**
   * Stands in where a PrintWriter is required but nothing should be written.
   */
  public NullPrintWriter()
  {
    super(new NullWriter());
  }
}
