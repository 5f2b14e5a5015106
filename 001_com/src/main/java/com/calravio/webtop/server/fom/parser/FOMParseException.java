package com.calravio.webtop.server.fom.parser;

/**
 * A form definition could not be parsed into the form object model.
 */
public class FOMParseException extends Exception
{
  /**
   * Why the parse failed.
   */
  public enum Cause
  {
    /** a part binds to nothing in the model */
    NO_BINDING,
    /** an element is not the one expected there */
    WRONG_ELEMENT,
    /** a value that must be an integer is not */
    NON_NUMERIC
  }

  private final Cause m_cause;

  public FOMParseException(final Cause cause, final String message)
  {
    super(cause + ": " + message);
    m_cause = cause;
  }

  public Cause getParseCause()
  {
    return m_cause;
  }
}
