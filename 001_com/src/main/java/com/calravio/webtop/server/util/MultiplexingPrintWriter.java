package com.calravio.webtop.server.util;

import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * A PrintWriter that multiplexes its output
 * to multiple underlying writers.
 */
public class MultiplexingPrintWriter extends PrintWriter
{
  /**
   * Every print goes to each writer from the enumeration, in order.
   */
  public MultiplexingPrintWriter(Enumeration writers) { super(new MultiplexingWriter(writers)); }
}
