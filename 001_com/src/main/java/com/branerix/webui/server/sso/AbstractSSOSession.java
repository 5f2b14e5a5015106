/*
 * Holds the two handlers a sign-on hands out. Subclasses pass them to the constructor once and
 * supply only getLogoffURI, as Krb5SSOSession does.
 */
package com.branerix.webui.server.sso;

/**
 * A sign-on with its back end and JNLP handlers.
 */
public abstract class AbstractSSOSession implements ISSOSession {

    /**
     * Final and set once, so each getter returns the same handler object for the sign-on's whole
     * life.
     */
    private final ISSOBackendHandler m_backendHandler;
    private final ISSOJNLPHandler m_jnlpHandler;

    protected AbstractSSOSession(ISSOBackendHandler backendHandler, ISSOJNLPHandler jnlpHandler) {
        m_backendHandler = backendHandler;
        m_jnlpHandler = jnlpHandler;
    }

    @Override
    public ISSOBackendHandler getBackendHandler() {
        return m_backendHandler;
    }

    @Override
    public ISSOJNLPHandler getJNLPHandler() {
        return m_jnlpHandler;
    }

}
