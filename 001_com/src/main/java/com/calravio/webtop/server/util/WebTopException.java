package com.calravio.webtop.server.util;

import org.apache.log4j.Logger;

/**
 * The application's error, built by its factory methods.
 */
public class WebTopException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(WebTopException.class);

  protected WebTopException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * An error the current request cannot get past. With log set, it is written to the log at once.
   */
  public static WebTopException createGeneralException(String message, String detail, Throwable cause, boolean log) {
    WebTopException e = new WebTopException(message, cause);
    if (log)
      LOG.error(message + (detail == null || detail.length() == 0 ? "" : " (" + detail + ")"), cause);
    return e;
  }

  /**
   * An error the server cannot get past, such as a plug-in class that does not load. The code,
   * when given, names the error for the user.
   */
  public static WebTopException createWebtopFatalException(String code, String message, Throwable cause, boolean log) {
    WebTopException e = new WebTopException(code == null ? message : code + ": " + message, cause);
    if (log)
      LOG.fatal(e.getMessage(), cause);
    return e;
  }

}
