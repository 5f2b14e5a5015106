package com.branerix.webui.server.sso;

import javax.servlet.http.HttpServletRequest;

/**
 * A user's sign-on, kept in the HTTP session (SSOSessionAccess). Its handlers log the user on to a
 * back end and hand the sign-on to the desktop client.
 */
public interface ISSOSession {
    ISSOBackendHandler getBackendHandler();

    ISSOJNLPHandler getJNLPHandler();

    /** Where the client goes to sign off. */
    String getLogoffURI(HttpServletRequest request);
}
