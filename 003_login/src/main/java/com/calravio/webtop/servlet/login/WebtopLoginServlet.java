package com.calravio.webtop.servlet.login;

import com.branerix.webui.server.sso.ISSOBackendHandler;
import com.branerix.webui.server.sso.ISSOSession;
import com.branerix.webui.server.sso.SSOSessionAccess;
import com.branerix.webui.server.sso.cas.CasSSOJNLPHandler;
import com.branerix.webui.server.sso.cas.CasSSOSession;
import com.calravio.webtop.server.AbstractBackend;
import com.calravio.webtop.server.login.LoginParameters;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;
import com.calravio.webtop.util.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * The login. A session signed on (see SSOSessionAccess) is logged on to the requested back end
 * environment through its sign-on; otherwise the user name and password of the request are
 * checked with the configured authenticator. The user is kept in the session and the answer is
 * the launch file of the desktop client. The desktop client returns with the sso_id of its launch
 * file, which takes the sign-on into its new session.
 */
public class WebtopLoginServlet extends WebTopServlet {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(WebtopLoginServlet.class);
  private static final String USER_PARAMETER = "webtop.user";
  private static final String PASSWORD_PARAMETER = "webtop.password";

  /** A back end environment of the settings (BaanERP); its name is its identifier. */
  private static final class EnvironmentBackend extends AbstractBackend {
    EnvironmentBackend(String environment) {
      super(environment);
    }

    public String getTargetServiceName(HttpSession session) {
      return getIdentifier();
    }
  }

  public void handleDoGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    handleDoGetAndPost(request, response);
  }

  public void handleDoPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    handleDoGetAndPost(request, response);
  }

  private void handleDoGetAndPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    HttpSession session = request.getSession();
    String environment = request.getParameter("baan.environment");

    if (request.getParameter("sso_id") != null) {
      // the desktop client's return: the proxy-ticket sign-on kept for its launch file
      new CasSSOJNLPHandler().check(request);
      String pgt = (String) getAttribute(session, "pgt");
      if (pgt != null && !SSOSessionAccess.hasSSOSession(session))
        SSOSessionAccess.setSSOSession(new CasSSOSession(pgt), session);
    }

    ISSOSession ssoSession = SSOSessionAccess.getSSOSession(session);
    if (ssoSession != null) {
      if (environment == null)
        environment = (String) getAttribute(session, "rbhp.baan.environment");
      ISSOBackendHandler backendHandler = ssoSession.getBackendHandler();
      for (Iterator<String> i = backendHandler.getEnvironments(); environment != null && i.hasNext();) {
        if (environment.equals(i.next())) {
          backendHandler.handleBackend(new EnvironmentBackend(environment), session);
          LOG.info("User '" + getAttribute(session, "webtop.user") + "' logged on to " + environment + " by sign-on");
          break;
        }
      }
    } else {
      String user = request.getParameter(USER_PARAMETER);
      String password = request.getParameter(PASSWORD_PARAMETER);
      if (StringUtil.isEmpty(user) || StringUtil.isEmpty(password)
          || !LoginParameters.getInstance().getAuthenticator().authenticate(user, password, request)) {
        LOG.info("Login refused for user '" + user + "'");
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Wrong user name or password");
        return;
      }
      setAttribute(session, "webtop.user", user);
      LOG.info("User '" + user + "' logged in");
    }

    // the launch file sends the client back here, on this server and web application
    String url = request.getRequestURL().toString();
    String codeBase = url.substring(0, url.length() - request.getRequestURI().length()) + request.getContextPath() + "/";
    String query = request.getQueryString();
    if ("POST".equals(request.getMethod())) {
      // a posted login's fields are in its body: the login URL carries them as a GET would
      StringBuilder posted = new StringBuilder();
      for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet())
        for (String value : parameter.getValue())
          posted.append(posted.length() == 0 ? "" : "&").append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
              .append('=').append(URLEncoder.encode(value, "UTF-8"));
      query = posted.toString();
    }
    JNLPBuilderServlet.writeJNLP(request, response, codeBase, query == null ? "" : query, ssoSession != null,
        WebtopProperties.getInstance().getHeapSpaceSize(), environment);
  }
}
