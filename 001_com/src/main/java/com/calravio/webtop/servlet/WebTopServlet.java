package com.calravio.webtop.servlet;

import com.branerix.webui.server.util.LanguageUtils;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base of the server's servlets. GET and POST are passed to handleDoGet and handleDoPost, which a
 * servlet overrides for the requests it answers. The static helpers keep the server's values in
 * the HTTP session.
 */
public class WebTopServlet extends HttpServlet {
  private static final long serialVersionUID = 1L;
  /** Session attribute holding the session's connection id. */
  private static final String CONNECTION_ID = "connection.id";
  /** Session attribute holding the language the user works in (a language name of section I18N). */
  private static final String LANGUAGE = "webtop.language";

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    handleDoGet(request, response);
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    handleDoPost(request, response);
  }

  /** Answers a GET; unless overridden the method is not allowed. */
  public void handleDoGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    super.doGet(request, response);
  }

  /** Answers a POST; unless overridden the method is not allowed. */
  public void handleDoPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    super.doPost(request, response);
  }

  public static Object getAttribute(HttpSession session, String name) {
    return session.getAttribute(name);
  }

  public static void setAttribute(HttpSession session, String name, Object value) {
    session.setAttribute(name, value);
  }

  public static void removeAttribute(HttpSession session, String name) {
    session.removeAttribute(name);
  }

  /** The id of the client connection working in this session, made on first use. */
  public static synchronized String getConnectionId(HttpSession session) {
    String connId = (String) session.getAttribute(CONNECTION_ID);
    if (connId == null) {
      connId = UUID.randomUUID().toString();
      session.setAttribute(CONNECTION_ID, connId);
    }
    return connId;
  }

  /**
   * Sets the session's language from a language code such as "en" or "en_US"; a code of no
   * installed language leaves the session's language as it is.
   */
  public static void setLanguageOnSessionByLanguageCode(HttpSession session, String languageCode) {
    String language = LanguageUtils.getInstance().getLanguageFromCode(languageCode);
    if (language != null)
      session.setAttribute(LANGUAGE, language);
  }
}
