package com.calravio.webtop.servlet.login;

import com.branerix.webui.server.sso.SSOSessionAccess;
import com.branerix.webui.server.sso.cas.CasSSOSession;
import com.branerix.webui.server.sso.cas.CasSSOUtil;
import com.calravio.webtop.servlet.WebTopServlet;
import com.calravio.webtop.util.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Login through the proxy-ticket sign-in server (setting Login/infor.sso.url): it takes the
 * proxy-granting ticket (pgt) the server hands back, asks the server whose ticket it is, keeps
 * ticket and user as the session's sign-on and answers with the sign-on launch file. With
 * logoff=true it signs the session off.
 */
public class SsoLoginServlet extends WebTopServlet {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(SsoLoginServlet.class);

  public void handleDoGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    handleDoGetAndPost(request, response);
  }

  public void handleDoPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    handleDoGetAndPost(request, response);
  }

  private void handleDoGetAndPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    HttpSession session = request.getSession();
    if ("true".equals(request.getParameter("logoff"))) {
      LOG.info("User '" + getAttribute(session, "webtop.user") + "' signed off");
      session.invalidate();
      response.setContentType("text/plain;charset=UTF-8");
      response.getWriter().println("Signed off");
      return;
    }

    String pgt = request.getParameter("pgt");
    String user = request.getParameter("user");
    if (StringUtil.isEmpty(pgt) || StringUtil.isEmpty(user)) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No proxy-granting ticket or user");
      return;
    }
    try {
      // the sign-in server names the ticket's user; a ticket it doesn't know is refused
      user = CasSSOUtil.getValue(CasSSOUtil.getDocument(CasSSOUtil.send("validate?pgt=" + URLEncoder.encode(pgt, "UTF-8"))), "cas:user");
    } catch (Exception e) {
      LOG.info("Sign-on refused for user '" + user + "'", e);
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Unknown proxy-granting ticket");
      return;
    }
    setAttribute(session, "pgt", pgt);
    setAttribute(session, "webtop.user", user);
    SSOSessionAccess.setSSOSession(new CasSSOSession(pgt), session);
    LOG.info("User '" + user + "' signed on");

    // the launch file carries the environment, not the ticket
    String environment = request.getParameter("baan.environment");
    AppletBuilderServlet.writeSSOApplet(request, response,
        environment == null ? null : "baan.environment=" + URLEncoder.encode(environment, "UTF-8"));
  }
}
