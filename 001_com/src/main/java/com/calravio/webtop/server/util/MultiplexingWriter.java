/*
 * Forwards each write, flush and close to every writer in a list, in the order the constructor's
 * enumeration supplied them. The list is filled once, at construction. If one writer throws an
 * IOException, the exception propagates at once and the writers after it are skipped for that
 * call.
 */
package com.calravio.webtop.server.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Writer that multiplexes its output
 * to multiple underlying writers.
 */
public class MultiplexingWriter extends Writer
{
  public MultiplexingWriter(Enumeration writers)
  {
    Enumeration remaining = writers;
    while (remaining.hasMoreElements())
    {
      Writer w = (Writer)remaining.nextElement();
      m_writers.addElement(w);
    }

  }

  public void write(char[] chars, int off, int len) throws IOException
  {
    Enumeration all = m_writers.elements();
    while (all.hasMoreElements())
    {
      Writer writer = (Writer)all.nextElement();
      // off and len are passed unchanged, so every writer receives the same slice of chars.
      writer.write(chars, off, len);
    }
  }

  public void flush() throws IOException
  {
    Enumeration all = m_writers.elements();
    while (all.hasMoreElements())
    {
      Writer writer = (Writer)all.nextElement();
      writer.flush();
    }
  }

  public void close() throws IOException
  {
    Enumeration all = m_writers.elements();
    while (all.hasMoreElements())
    {
      Writer writer = (Writer)all.nextElement();
      writer.close();
    }
  }



  // list of Writers
  private final Vector m_writers = new Vector();
}
