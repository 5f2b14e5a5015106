package com.calravio.webtop.server;

import javax.servlet.http.HttpSession;

/**
 * A back end the server logs users on to. Its identifier prefixes the session attributes that hold
 * the log-on (&lt;identifier&gt;.username, &lt;identifier&gt;.password).
 */
public abstract class AbstractBackend {
  private final String m_identifier;

  protected AbstractBackend(String identifier) {
    m_identifier = identifier;
  }

  public String getIdentifier() {
    return m_identifier;
  }

  /** The service a sign-on ticket for this back end is issued for. */
  public abstract String getTargetServiceName(HttpSession session);
}
