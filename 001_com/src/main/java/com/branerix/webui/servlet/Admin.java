/*
 * Holds constants for the properties dialog. These are argument names, action names, method names
 * and the single sign-on types. The class is final and has a private constructor, so it only
 * exposes static members. SsoType converts between a stored property value and its enum constant.
 */
package com.branerix.webui.servlet;

/**
 * Constants for the properties dialog.
 */
@SuppressWarnings("javadoc")
public final class Admin {

    /** Action to perform on the server. */
    public static final String METHOD = "webtop.method";
    /** Action (submit, getdata, ...). */
    public static final String ACTION = "action";

    /** Whether to save the passwords. */
    public static final String ARG_SAVEPASSWORDS = "savepasswords";

    /** HTTPS (TLS) port to listen on. */
    public static final String ARG_HTTPS_PORT = "https.port";
    /** Whether the keystore was found. */
    public static final String ARG_HTTPS_KEYSTORE_FOUND = "https.keystore.found";
    /**
     * The SSO argument names share the "sso." prefix, except the first one; ARG_SSO_TYPE carries a
     * value that SsoType.parse reads.
     */
    public static final String ARG_SSO_INFOR_URL = "infor.sso.url";
    public static final String ARG_SSO_TYPE = "sso.type";
    public static final String ARG_SSO_WIA_ACCOUNT = "sso.wia.account.name";
    public static final String ARG_SSO_WIA_PASSWORD = "sso.wia.account.password";
    public static final String ARG_SSO_WIA_HOSTNAME = "sso.wia.hostname";
    public static final String ARG_SSO_WIA_DOMAIN = "sso.wia.domain";
    public static final String ARG_SSO_IFS_WS = "sso.ifs.webservice";
    public static final String ARG_SSO_IFS_RPI = "sso.ifs.rpi";
    /**
     * These HTTPS argument names use the same "https." prefix as ARG_HTTPS_PORT; the reply and
     * trusted-CA keys each come with matching ".info" and ".validation" variants.
     */
    public static final String ARG_HTTPS_C = "https.c";
    public static final String ARG_HTTPS_S = "https.s";
    public static final String ARG_HTTPS_L = "https.l";
    public static final String ARG_HTTPS_O = "https.o";
    public static final String ARG_HTTPS_OU = "https.ou";
    public static final String ARG_HTTPS_CN = "https.cn";
    public static final String ARG_HTTPS_CSR = "https.csr";
    public static final String ARG_HTTPS_CA_REPLY = "https.ca.reply";
    public static final String ARG_HTTPS_CA_REPLY_INFO = "https.ca.reply.info";
    public static final String ARG_HTTPS_CA_REPLY_VALIDATION = "https.ca.reply.validation";
    public static final String ARG_HTTPS_TRUSTED_CA = "https.trusted.ca";
    public static final String ARG_HTTPS_TRUSTED_CA_INFO = "https.trusted.ca.info";
    public static final String ARG_HTTPS_TRUSTED_CA_VALIDATION = "https.trusted.ca.validation";

    /** Heap size. */
    public static final String ARG_HEAP_SIZE = "heap.size";
    /** URL where to download the JRE from. */
    public static final String ARG_JRE_URL = "jre.download.url";

    /**
     * Single sign-on type, with its property value and description.
     */
    public enum SsoType {
        /**
         * Each constant pairs the text stored in the properties with a description; SSO_NONE is
         * the fallback of parse.
         */
        SSO_NONE("none", ""),
        SSO_IFS("adfs", "Federation Services"),
        SSO_IWA("kerberos", "Integrated Windows Authentication"),
        SSO_INFOR("infor", "Infor SSO");

        /** the value stored in the properties. */
        private final String propertyValue;
        private final String description;

        private SsoType(final String propertyValue, final String description) {
            this.propertyValue = propertyValue;
            this.description = description;
        }

        /**
         * @param s
         *            the propertyValue to interpret.
         * @return the SsoType enumeration matching the propertyValue or the
         *         default value if the propertyValue is invalid
         */
        public static SsoType parse(final String s) {
            // Starts from SSO_NONE, so null or unknown input yields it; for example, "x" gives
            // SSO_NONE.
            SsoType result = SSO_NONE;

            // The loop has no break, so the last match would win, but the four property values
            // differ even ignoring case, so at most one constant matches.
            for (SsoType sso : values()) {
                // Matching ignores case, so "KERBEROS" and "kerberos" both give SSO_IWA; a null s
                // never matches because equalsIgnoreCase(null) is false.
                if (sso.propertyValue.equalsIgnoreCase(s)) {
                    result = sso;
                }
            }

            return result;
        }

        @SuppressWarnings("javadoc")
        public String getDescription() {
            return this.description;
        }

        /**
         * The inverse of parse: parse(t.asProperty()) returns t for every constant, because the
         * property values are distinct.
         */
        public String asProperty() {
            return this.propertyValue;
        }
    }

    /**
     * The action names; SUBMIT and GET_DATA match the examples given in the ACTION comment.
     */
    public static class Action {
        public static final String SUBMIT = "submit";
        public static final String GET_DATA = "getdata";
        public static final String SSO_SELECTED = "sso.selected";
        public static final String SSO_CONFIGURED = "sso.configured";
        public static final String TOMCAT_HTTPS_CONFIGURE = "tomcat.https.configure";
        public static final String TOMCAT_HTTPS_CONFIGURED = "tomcat.https.configured";
        public static final String TOMCAT_GENERATE_CRS = "login.tomcat.generate.crs";
        public static final String TOMCAT_IMPORT_CA_REPLY = "login.tomcat.import.careply";
        public static final String TOMCAT_IMPORT_TRUSTED_CA = "login.tomcat.import.trustedca";
    }

    /**
     * The values named for the METHOD argument.
     */
    public static class Method {
        public static final String LOGIN_CONFIGURATION = "login.configuration";
        public static final String CLIENT_JAVA_CONFIGURATION = "client.java.configuration";
    }

    /**
     * Blocks instantiation; only the static constants are meant to be used.
     */
    private Admin() {
    }
}
