/*
 * Prepares a backend for a SAML-based SSO session. The shared steps run in SsoUtil.handleBackend,
 * then the serialized SAML response held by the FaaSSOSession is stored as the backend's password
 * attribute.
 */
package com.branerix.webui.server.sso.faa;

import com.branerix.webui.server.sso.ISSOBackendHandler;
import com.branerix.webui.server.sso.SSOSessionAccess;
import com.branerix.webui.server.sso.SsoUtil;
import com.calravio.webtop.server.AbstractBackend;
import com.calravio.webtop.servlet.WebTopServlet;

import java.util.Iterator;

import javax.servlet.http.HttpSession;

public class FaaSSOBackendHandler implements ISSOBackendHandler {

    @Override
    public void handleBackend(AbstractBackend backend, HttpSession session) {
        // The cast happens outside the try, so a session holding another SSO session type fails
        // with an unwrapped ClassCastException.
        FaaSSOSession ssoSession = (FaaSSOSession) SSOSessionAccess.getSSOSession(session);
        try {
            SsoUtil.handleBackend(backend, session);

            String faaSecurityInfo = ssoSession.getFaaSecurityInfo();

            WebTopServlet.removeAttribute(session, backend.getIdentifier() + ".password");
            WebTopServlet.setAttribute(session, backend.getIdentifier() + ".password", faaSecurityInfo);

        } catch (final Exception e) {
            throw new IllegalStateException("Failed to set up SSO for backend " + backend.getIdentifier(), e);
        }
    }

    @Override
    public Iterator<String> getEnvironments() {
        // Environments come from SsoUtil rather than from a property of this handler.
        return SsoUtil.getEnvironments();
    }

}
