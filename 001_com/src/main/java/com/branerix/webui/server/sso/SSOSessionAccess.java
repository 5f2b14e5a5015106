/*
 * Stores and reads a session's ISSOSession under one session attribute through WebTopServlet, so
 * the sign-on given to setSSOSession is what getSSOSession and hasSSOSession later see.
 */
package com.branerix.webui.server.sso;

import com.calravio.webtop.servlet.WebTopServlet;

import javax.servlet.http.HttpSession;

/**
 * Keeps the sign-on of an HTTP session.
 */
public class SSOSessionAccess {
    private static final String SSO_SESSION = "sso.session";

    public static void setSSOSession(ISSOSession ssoSession, HttpSession session) {
        WebTopServlet.setAttribute(session, SSO_SESSION, ssoSession);
    }

    public static boolean hasSSOSession(HttpSession session) {
        return getSSOSession(session) != null;
    }

    public static ISSOSession getSSOSession(HttpSession session) {
        // The cast throws ClassCastException if anything other than an ISSOSession was stored
        // under this attribute name.
        return (ISSOSession) WebTopServlet.getAttribute(session, SSO_SESSION);
    }
}
