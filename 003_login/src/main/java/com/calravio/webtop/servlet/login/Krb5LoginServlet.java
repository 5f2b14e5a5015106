/*
 * Handles the SSO login path that FsLoginServlet chooses for the IWA setting. For each GET or
 * POST, it takes the user name the container authenticated and stores it in the HTTP session as a
 * Krb5SSOSession, together with the request URI and query. AppletBuilderServlet then writes the
 * SSO applet page. Failures while writing are only logged and are not reported to the client.
 */
package com.calravio.webtop.servlet.login;

import com.branerix.webui.server.sso.SSOSessionAccess;
import com.branerix.webui.server.sso.wia.Krb5SSOSession;
import com.calravio.webtop.servlet.WebTopServlet;
import com.calravio.webtop.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class Krb5LoginServlet extends WebTopServlet {
  private static final Logger LOG = Logger.getLogger(Krb5LoginServlet.class);

  /**
   * Initialize of servlet
   */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    LOG.info("Initialization completed");
  }

  /**
   * Entry point for Get Request
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) {
    handleGetAndPost(request, response);
  }

  /**
   * Entry point for Post Request
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) {
    handleGetAndPost(request, response);
  }

  /**
   * Dispatch method for Get  and  Post requests
   */
  private void handleGetAndPost(HttpServletRequest request, HttpServletResponse response) {
    HttpSession session  = request.getSession();

    // getRemoteUser gives the name the container authenticated, or null when the request carries
    // no authenticated user.
    String username = request.getRemoteUser();

    // rebuild the request URI together with its query string
    StringBuffer queryString = new StringBuffer(request.getRequestURI().toString());
    String q = request.getQueryString();
    // The '?' is added only for a non-empty query. A path with no query stays as it is, and one
    // with query q=x becomes path?q=x.
    if (StringUtil.notEmpty(q)) {
      queryString.append('?').append(q);
    }

    try {
      // The SSO session is stored before the applet is written. writeSSOApplet receives only the
      // raw query, which may be null.
      SSOSessionAccess.setSSOSession(new Krb5SSOSession(session, username, queryString.toString()), session);
      AppletBuilderServlet.writeSSOApplet(request, response, q);
    } catch (IOException e) {
      // Errors are logged only; no status or error page is sent.
      LOG.error("Failed to create SSO applet: " + e);
    } catch (ServletException e) {
      LOG.error("Failed to create SSO applet: " + e);
    }
  }
}
