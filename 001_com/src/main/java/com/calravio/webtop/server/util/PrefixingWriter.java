package com.calravio.webtop.server.util;

import com.calravio.webtop.server.lang.Contract;

import java.io.IOException;
import java.io.Writer;

/**
 * A Writer that adds a fixed string in front of every line
 * of output sent to it.
 * 
 * End-of-line sequences supported include carriage return line feeds (CR LF),
 * carriage returns (CR) and line feeds (LF).
 * 
 */
public class PrefixingWriter extends Writer
{
  
  /* Implementation notes:
   *   
   * - m_afterOrBetweenEOL is true iff the first output
   *   or the last character output was an end of line sequence.
   * - m_lastChar is set to last character written
   */
  
  /**
   * Creates a PrefixingWriter that adds a fixed string in front of every line
   * of output sent to the writer.
   * 
   * @param writer The underlying writer.
   * @param prefix This string will be prefixed to every line output.
   */
  public PrefixingWriter(final Writer writer, final String prefix)
  {
    Contract.require(!Contract.isOff() && (writer == null) ? "expected a valid writer" : null);
    m_writer = writer;
    m_prefix = prefix;
  }
  
  /**
   * Writes a portion of an array of characters.
   */
  public synchronized void write(char[] chars, int off, int len) throws IOException
  {
    StringBuffer toBeWritten = new StringBuffer();
    for (int i = 0; i < len; i++)
    {
      char nextC = chars[off + i];
      // The prefix goes before any character that follows an end of line, except an LF right after
      // a CR, so CR LF is one line end. With prefix "> ", "a\r\nb" becomes "> a\r\n> b". A
      // trailing newline gets no prefix until more text arrives. State carries across calls.
      boolean endOfLineJustEncountered = (m_afterOrBetweenEOL && !(m_lastChar == CR && nextC == LF));
      if (endOfLineJustEncountered)
        toBeWritten.append(m_prefix);
      toBeWritten.append(nextC);
      m_afterOrBetweenEOL = isEOL(nextC);
      m_lastChar = nextC;
    }
    m_writer.write(toBeWritten.toString());
    // Flushing on every write keeps the underlying writer current with the prefixed text.
    flush();
  }

  /**
   * Flushes the stream.
   */
  public void flush() throws IOException
  {
    m_writer.flush();
  }

  /**
   * Closes the stream (and flushes it first).
   */
  public void close() throws IOException
  {
    // Flushes first so buffered output reaches the writer before it closes.
    flush();
    m_writer.close();
  }

  // private static members
  
  /*
   * Returns true iff the specified character is an end of line sequence,
   * i.e. is CR or LF (but not CR LF).
   */
  private static boolean isEOL(char ch)
  {
    return ch == CR || ch == LF;
  }

  // private state
  
  /**
   * The underlying writer.
   */
  private final Writer m_writer;
  
  /**
   * The prefix that will be output for every line.
   */
  private final String m_prefix;
  
  /**
   * Whether the prefix still needs to be output.
   */
  private boolean m_afterOrBetweenEOL = true;
  
  /**
   * The last character sent to the writer.
   */
  private char m_lastChar;

  // private constants
  
  /** The Carriage Return character. */
  private static final char CR = '\r'; 
  
  /** The Linefeed character. */
  private static final char LF = '\n'; 
}
