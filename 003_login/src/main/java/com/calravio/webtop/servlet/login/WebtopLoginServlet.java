package com.calravio.webtop.servlet.login;

import com.calravio.webtop.server.login.LoginParameters;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;
import com.calravio.webtop.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Login without sign-on: checks the user name and password of the request with the configured
 * authenticator, keeps the user in the session and answers with the launch file of the desktop
 * client.
 */
public class WebtopLoginServlet extends WebTopServlet {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(WebtopLoginServlet.class);
  private static final String USER_PARAMETER = "webtop.user";
  private static final String PASSWORD_PARAMETER = "webtop.password";

  public void handleDoGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    handleDoGetAndPost(request, response);
  }

  public void handleDoPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    handleDoGetAndPost(request, response);
  }

  private void handleDoGetAndPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    HttpSession session = request.getSession();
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

    String environment = request.getParameter("baan.environment");
    // the launch file sends the client back here, on this server and web application
    String url = request.getRequestURL().toString();
    String codeBase = url.substring(0, url.length() - request.getRequestURI().length()) + request.getContextPath() + "/";
    String query = request.getQueryString();
    JNLPBuilderServlet.writeJNLP(request, response, codeBase, query == null ? "" : query, false,
        WebtopProperties.getInstance().getHeapSpaceSize(), environment);
  }
}
