package com.branerix.webui.server.sso;

import com.calravio.webtop.server.AbstractBackend;

import java.util.Iterator;

import javax.servlet.http.HttpSession;

/**
 * Logs the signed-on user on to a back end: puts the user, and the credential of a sign-on that has
 * one, into the session as &lt;backend identifier&gt;.username and .password.
 */
public interface ISSOBackendHandler {
    void handleBackend(AbstractBackend backend, HttpSession session);

    /** The environments a user of this sign-on can log on to. */
    Iterator<String> getEnvironments();
}
