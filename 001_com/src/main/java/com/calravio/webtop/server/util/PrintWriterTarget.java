package com.calravio.webtop.server.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/*
 * Stores a PrintWriter and keeps track of
 * whether output needs to be flushed
 * or an underlying OutputStream needs to be closed.
 * Useful when a PrintWriter is created from an OutputStream
 * or when there is a possibility that the underlying
 * writer is System.out or System.err.
 * 
 */
public class PrintWriterTarget
{
  /**
   * The caller owns this PrintWriter; close only flushes it.
   */
  public PrintWriterTarget(final PrintWriter printWriter)
  {
    m_printWriter = printWriter;
  }

  public PrintWriterTarget(final Writer writer)
  {
    // Autoflush is on, so println output is flushed at once.
    m_printWriter = new PrintWriter(writer, true);
  }

  public PrintWriterTarget(final OutputStream outputStream)
  {
    // A stream passed in by the caller is never closed here.
    this(outputStream, false);
  }
  
  public PrintWriterTarget(String fileName) throws IOException
  {
    this(fileName, false);
  }

	public PrintWriterTarget(String fileName, boolean append) throws IOException
	{
		// File streams opened here are closed by close().
		this(new FileOutputStream(fileName, append), true);
	}

  public PrintWriterTarget(final File file, final boolean append) throws IOException
  {
    this(new FileOutputStream(file, append), true);
  }

	private PrintWriterTarget(final OutputStream outputStream, boolean outputStreamIsManagedByThisObject)
	{
    this(new PrintWriter(outputStream, true));
    if (outputStreamIsManagedByThisObject)
      m_outputStreamToBeClosed = outputStream;
	}

  public PrintWriter getPrintWriter()
	{
		return m_printWriter;
	}
  
  /**
   * The PrintWriter itself is never closed, so a target wrapping System.out or System.err leaves
   * it usable.
   */
  public void close() throws IOException
  {
    m_printWriter.flush();
    if (m_outputStreamToBeClosed != null)
      m_outputStreamToBeClosed.close();
  }

  // streams created by the class that needs to be closed at the end
  private OutputStream m_outputStreamToBeClosed;
  
 	private final PrintWriter m_printWriter;

}
