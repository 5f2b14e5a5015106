/*
 * Holds the proxy-granting ticket of a CAS login and wires the CAS backend and JNLP handlers into
 * the common SSO session base.
 */
package com.branerix.webui.server.sso.cas;

import com.branerix.webui.server.sso.AbstractSSOSession;

import javax.servlet.http.HttpServletRequest;

public class CasSSOSession extends AbstractSSOSession {

    private final String ticket;

    public CasSSOSession(final String ticket) {
        super(new CasSSOBackendHandler(), new CasSSOJNLPHandler());
        this.ticket = ticket;
    }

    public String getProxyGrantingTicket() {
        return this.ticket;
    }

    @Override
    public String getLogoffURI(final HttpServletRequest request) {
        // This is a relative URI, so it resolves against the current request path.
        return "ssologin?logoff=true";
    }

}
