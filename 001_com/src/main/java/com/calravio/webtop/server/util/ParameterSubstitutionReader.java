package com.calravio.webtop.server.util;

import com.calravio.webtop.server.lang.Contract;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * ParameterSubstitutionReader is a reader that replaces procedural parameters
 * in an underlying reader with their values.
 *
 * A parameter in the underlying reader is surrounded on both sides with the same parameter
 * delimiter character (for instance '%').  Parameters occurring in the underlying reader
 * are replaced in this reader with their values (from a provided map).
 * 
 * There is some special handling of superfluous
 * parameter characters.  In particular:
 * <p>
 * * A space or special character inside a parameter, or an empty parameter, or a half parameter,
 *   are copied literally.
 * <pre>
 *   test%ABC%test --> test&lt;value of ABC&gt;test
 *   test%abc%test --> test%abc%test
 *   test%A BC%test --> test%A BC%test 
 *   test%AB$C%test --> test%AB$C%test 
 *   test% ABC%test --> test% ABC%test 
 *   test%%%test --> test%%%test
 *   test%ABC test --> test%ABC test    
 * </pre>
 */
public class ParameterSubstitutionReader extends FilterReader
{
  /**
   * Characters read from the underlying reader but not yet returned. This is a plain character, a
   * partial parameter copied literally, or a substituted value.
   */
  private String m_buffer = "";
  private final Hashtable m_parameterMap;


  public ParameterSubstitutionReader(
          final Reader reader,
          final Hashtable parameterMap)
  {
    super(reader);
    m_parameterMap = parameterMap;
  }

  public int read(char[] cbuf, int off, int len) throws java.io.IOException
  {
    Contract.require(!Contract.isOff() && (cbuf == null) ? "a valid char array was expected" : null);
    Contract.require(!Contract.isOff() && (off < 0) ? "offset is " + off + ", but should be non-negative" : null);
    Contract.require(!Contract.isOff() && (len < 0) ? "length is " + len + ", but should be non-negative" : null);
    Contract.require(!Contract.isOff() && (cbuf.length < off + len) ? new String(cbuf) + " should be at least " + off + " + " + len + " long, but is " + cbuf.length + " long" : null);
    // A zero length returns 0 without reading.
    if (len > 0 && atEnd())
    {
      return -1;
    }
    for (int dest = 0; dest < len; dest++)
    {
      if (atEnd())
      {
        return dest;
      }
      // Each character goes through read(), so a parameter split across calls is still
      // substituted.
      cbuf[off + dest] = (char)read();
    }
    return len;
  }

  public int read(char[] cbuf) throws java.io.IOException
  {
    return read(cbuf, 0, cbuf.length);
  }

  public int read() throws java.io.IOException
  {
    if (atEnd())
      return -1;
    Contract.check(!Contract.isOff() && bufferIsEmpty() ? "the buffer should not be empty now" : null);
    final char next = m_buffer.charAt(0);
    m_buffer = m_buffer.substring(1);
    return next;
  }

  public boolean ready() throws java.io.IOException
  {
    // True when buffered characters wait, even if the underlying reader is not ready.
    return !bufferIsEmpty() || super.ready();
  }

  private boolean isOpeningDelimiter(final char c)
  {
    return c == '%';
  }

  private boolean isClosingDelimiter(final char c)
  {
    return c == '%';
  }

  private boolean isParameterIdentifierPart(final char c)
  {
    // Only upper-case identifier characters qualify. Digits and '_' end the attempt, so "%A1%" is
    // copied literally.
    return Character.isJavaIdentifierPart(c) && Character.isUpperCase(c);
  }

  private boolean atEnd() throws java.io.IOException
  {
    if (bufferIsEmpty())
      tryToFillBuffer();
    final boolean hasEnded = bufferIsEmpty();
    Contract.ensure(!Contract.isOff() && !hasEnded && bufferIsEmpty() ? "if the result of atEnd() is false, then the buffer should not be empty" : null);
    return hasEnded;
  }

  private boolean bufferIsEmpty()
  {
    return m_buffer.length() == 0;
  }

  private void tryToFillBuffer() throws java.io.IOException
  {
    Contract.require(!Contract.isOff() && !bufferIsEmpty() ? "the buffer should be empty" : null);
    do
    {
      // Loops because a substitution may leave the buffer empty (an empty value). In that case the
      // next character is read.
      final int nextC = getNextCharacterOrMinusOne();
      if (nextC == -1)
        return;
      m_buffer = new String(new char[]{(char)nextC});
      tryToPerformSubstitution();
    }
    while (bufferIsEmpty());
    Contract.ensure(!Contract.isOff() && bufferIsEmpty() ? "the buffer should be empty" : null);
  }

  private void tryToPerformSubstitution() throws java.io.IOException
  {
    Contract.require(!Contract.isOff() && (m_buffer.length() != 1) ? "the buffer should contain exactly one character, instead of " + m_buffer : null);
    final char c = m_buffer.charAt(0);
    if (!isOpeningDelimiter(c))
      return;

    // The character that ends the attempt stays in the buffer, so the whole text, e.g. "%A " in
    // "%A BC%", is copied literally.
    while (true)
    {
      final int nextC = getNextCharacterOrMinusOne();
      if (nextC == -1)
        return; // detected end of input, while searching for closing delimiter
      final char nc = (char)nextC;
      m_buffer += nc;
      if (isParameterIdentifierPart(nc) || isClosingDelimiter(nc))
      {
        if (isClosingDelimiter(nc))
          break;
      }
      else
        return; // unable to read an entire parameter
    }
    Contract.check(!Contract.isOff() && m_buffer.length() < 2 ? "at least two characters (opening + closing delimiter) should have been read, instead of " + m_buffer : null);
    // "%%" is emitted as two literal characters; "%%%" stays "%%%".
    if (m_buffer.length() == 2)
      return; // empty parameter
    final String parameterName = m_buffer.substring(1, m_buffer.length() - 1);
    // The value is not rescanned, so '%' inside a value is emitted literally.
    m_buffer = getParameterValue(parameterName);
  }

  private String getParameterValue(final String parameterName)
  {
    // The name must be a key of the map; this is checked only while contracts are on.
    Contract.require(!Contract.isOff() && !m_parameterMap.containsKey(parameterName) ? "parameter " + parameterName + " should occur in map " + m_parameterMap : null);
    return (String)m_parameterMap.get(parameterName);
  }

  private int getNextCharacterOrMinusOne() throws java.io.IOException
  {
    return getUnderlyingReader().read();
  }

  private Reader getUnderlyingReader()
  {
    return in;
  }

}
