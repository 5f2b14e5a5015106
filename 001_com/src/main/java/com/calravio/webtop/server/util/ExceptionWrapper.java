package com.calravio.webtop.server.util;

/**
 * Base for checked exceptions that either wrap a cause or carry a message.
 */
public class ExceptionWrapper extends Exception
{
  public ExceptionWrapper(final Throwable cause)
  {
    super(cause);
  }

  public ExceptionWrapper(final String message)
  {
    super(message);
  }
}
