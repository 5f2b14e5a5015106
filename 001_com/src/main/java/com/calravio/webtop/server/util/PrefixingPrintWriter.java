package com.calravio.webtop.server.util;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter that adds a fixed string in front of every line
 * of output sent to the underlying writer.
 */
public class PrefixingPrintWriter extends PrintWriter
{
  /**
   * Creates a PrefixingPrintWriter that adds a fixed string in front of every line
   * of output sent to the writer.
   * 
   * @param writer The underlying writer.
   * @param prefix This string will be prefixed to every line output.
   */
  public PrefixingPrintWriter(final Writer writer, final String prefix)
  {
    // PrefixingWriter flushes after every write, so prefixed output reaches the writer
    // immediately.
    super(new PrefixingWriter(writer, prefix));
  }
}
