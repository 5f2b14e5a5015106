package com.branerix.webui.server.sso.wia;

import com.branerix.webui.server.sso.AbstractSSOSession;
import com.calravio.webtop.servlet.WebTopServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Sign-on through Windows integrated login: the container has authenticated the user.
 */
public class Krb5SSOSession extends AbstractSSOSession {

    private final String m_loginURI;

    public Krb5SSOSession(HttpSession session, String user, String loginURI) {
        super(new Krb5SSOBackendHandler(), new Krb5SSOJNLPHandler());
        m_loginURI = loginURI;
        WebTopServlet.setAttribute(session, "webtop.user", user);
    }

    /** The login request itself: the client signs on again with the user's Windows login. */
    @Override
    public String getLogoffURI(HttpServletRequest request) {
        return m_loginURI;
    }

}
