/*
 * Routes each GET and POST login request to one of three servlets that are registered under fixed
 * names. The choice is made per request from the "sso.type" setting in the "Login" section. init
 * looks up the three named dispatchers once and caches them in fields. handleGetAndPost reads the
 * property again on every call, picks the matching dispatcher and forwards the untouched request
 * to it. A ServletException or UnsupportedOperationException is rendered as a status report with
 * status 500, and an IOException is only logged.
 */
package com.calravio.webtop.servlet.login;

import com.branerix.webui.server.util.StatusReport;
import com.branerix.webui.servlet.Admin;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet  that  dispatches incoming request, depending on the configured
 * SSO type (property "sso.type" in section "Login"), to
 * 1) Krb5LoginServlet, for IWA
 * 2) WebtopLoginServlet, for no SSO
 * 3) fedletapplication, otherwise
 */
public class FsLoginServlet extends WebTopServlet {
  private static final Logger LOG = Logger.getLogger(FsLoginServlet.class);
  private static final String LOGIN_SERVLET = "WebtopLoginServlet";
  private static final String KRB5_SERVLET = "Krb5LoginServlet";
  private static final String FEDLET_SERVLET = "fedletapplication";

  /**
   * Set once in init from the servlet name; each field stays null if the container has no servlet
   * registered under that name.
   */
  private RequestDispatcher loginServlet;
  private RequestDispatcher krb5Servlet;
  private RequestDispatcher adfsServlet;


  /**
   * Initialize of servlet
   */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    loginServlet = config.getServletContext().getNamedDispatcher(LOGIN_SERVLET);
    adfsServlet = config.getServletContext().getNamedDispatcher(FEDLET_SERVLET);
    krb5Servlet = config.getServletContext().getNamedDispatcher(KRB5_SERVLET);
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
    try {
      try {
        // These defaults, set before the switch, keep the fedlet target in effect for any SsoType
        // constant that the switch does not list.
        RequestDispatcher forwarder = adfsServlet;
        String name = FEDLET_SERVLET;

        // When the property is absent, the fallback is SSO_IFS's own property string, so an unset
        // type routes to the fedlet servlet.
        Admin.SsoType sso = Admin.SsoType.parse(WebtopProperties.getInstance().getProperty("Login","sso.type",Admin.SsoType.SSO_IFS.asProperty()));
        switch(sso) {
          case SSO_IFS: {
              forwarder = adfsServlet;
              name = FEDLET_SERVLET;
              break;
          }
          case SSO_IWA: {
            forwarder = krb5Servlet;
            name = KRB5_SERVLET;
            break;
          }
          case SSO_NONE:{
            forwarder = loginServlet;
            name = LOGIN_SERVLET;
            break;
          }
        }
        LOG.info("handleGetAndPost(): SSO type '" + sso.asProperty() + "', forwarding to " + name);
        // The original request and response are passed on unchanged, and the target servlet writes
        // the whole reply.
        forwarder.forward(request, response);
      } catch (ServletException e) {
        LOG.error("handleGetAndPost(): " + e);
        // Both handlers render an error report into the response and then set status 500.
        StatusReport.getInstance(request, e).render(response);
        response.setStatus(500);
      } catch  (UnsupportedOperationException e) {
        LOG.error("handleGetAndPost(): " + e);
        StatusReport.getInstance(request, e).render(response);
        response.setStatus(500);
      }
    } catch (IOException e) {
      // An IOException from forwarding or from rendering the report is only logged, and no status
      // is set here.
      LOG.error("handleGetAndPost(): " + e);
    }
  }

}
