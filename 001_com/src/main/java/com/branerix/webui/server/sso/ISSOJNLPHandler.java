package com.branerix.webui.server.sso;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Hands the sign-on over to the desktop client, which starts from the JNLP launch file in a new
 * HTTP session.
 */
public interface ISSOJNLPHandler {
    /** Takes the sign-on of the request's sso_id into the request's session. */
    void check(HttpServletRequest request);

    /** Keeps the session's sign-on for the client's request; false when there was nothing (more) to keep. */
    boolean prepare(HttpSession session, String environment);
}
