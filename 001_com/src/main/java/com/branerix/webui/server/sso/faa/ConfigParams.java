/*
 * Carries the settings that FAASSOConfig.save writes into the SAML service provider configuration
 * files: relying party ID, web UI base URL, debug level and keystore details.
 */
package com.branerix.webui.server.sso.faa;

public class ConfigParams {
    private String m_relyingPartyId = "";
    /**
     * Used as the prefix of servlet URLs, e.g. base B gives B/servlet/fslogin. A trailing slash
     * would appear doubled, as in B//servlet/fslogin.
     */
    private String m_baseUrl        = "";
    /**
     * FAASSOConfig maps 1 to warning, 2 to message, and 0 or any other value to error.
     */
    private int    m_debugLevel     = 0;

    private String m_keystorePath      = "";
    /**
     * Written unchanged into both password files.
     */
    private String m_keystorePassword  = "";
    private String m_keystoreAlias     = "";

    public String getRelyingPartyId() {
        return m_relyingPartyId;
    }

    public void setRelyingPartyId(String m_relyingPartyId) {
        this.m_relyingPartyId = m_relyingPartyId;
    }

    public String getWebUIBaseUrl() {
        return m_baseUrl;
    }

    public void setWebUIBaseUrl(String m_baseUrl) {
        this.m_baseUrl = m_baseUrl;
    }

    public int getDebugLevel() {
        return m_debugLevel;
    }

    public void setDebugLevel(int m_debugLevel) {
        this.m_debugLevel = m_debugLevel;
    }

    public String getKeystorePath() {
        return m_keystorePath;
    }

    public void setKeystorePath(String m_keystorePath) {
        this.m_keystorePath = m_keystorePath;
    }

    public String getKeystorePassword() {
        return m_keystorePassword;
    }

    public void setKeystorePassword(String m_keystorePassword) {
        this.m_keystorePassword = m_keystorePassword;
    }

    public String getKeystoreAlias() {
        return m_keystoreAlias;
    }

    public void setKeystoreAlias(String m_keystoreAlias) {
        this.m_keystoreAlias = m_keystoreAlias;
    }

}
