package com.calravio.webtop.servlet.login;

import com.branerix.webui.server.sso.ISSOSession;
import com.branerix.webui.server.sso.SSOSessionAccess;
import com.calravio.webtop.servlet.WebTopServlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Answers a sign-on with the launch file of the desktop client.
 */
public class AppletBuilderServlet extends WebTopServlet {
  private static final long serialVersionUID = 1L;
  /** The servlet, as declared in the web application, that writes the launch file. */
  private static final String JNLP_SERVLET = "JNLPBuilderServlet";

  /**
   * Lets the session's sign-on JNLP handler prepare the hand-over to the desktop client, then
   * writes the launch file for the session and the given query.
   */
  public static void writeSSOApplet(HttpServletRequest request, HttpServletResponse response, final String query) throws IOException, ServletException {
    HttpSession session = request.getSession();
    ISSOSession ssoSession = SSOSessionAccess.getSSOSession(session);
    if (ssoSession == null) {
      throw new ServletException("No sign-on in session " + session.getId());
    }
    // the environment as the launch file takes it: the session's, else the request's
    String environment = (String) WebTopServlet.getAttribute(session, "rbhp.baan.environment");
    if (environment == null) {
      environment = request.getParameter("baan.environment");
    }
    ssoSession.getJNLPHandler().prepare(session, environment);

    RequestDispatcher jnlpServlet = request.getServletContext().getNamedDispatcher(JNLP_SERVLET);
    jnlpServlet.forward(new HttpServletRequestWrapper(request) {
      public String getQueryString() {
        return query;
      }
    }, response);
  }
}
