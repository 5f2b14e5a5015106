package com.branerix.webui.server.sso;

import com.calravio.webtop.server.AbstractBackend;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;

import java.util.Iterator;

import javax.servlet.http.HttpSession;

/**
 * Helpers the sign-on handlers share.
 */
public class SsoUtil {
    /** The PROTOCOL of the environments that are logged on to through the sign-on. */
    private static final String SSO_PROTOCOL = "jca.baanlogin.sso";

    /** Puts the signed-on user into the session as the back end's user. */
    public static void handleBackend(AbstractBackend backend, HttpSession session) {
        WebTopServlet.setAttribute(session, backend.getIdentifier() + ".username",
                WebTopServlet.getAttribute(session, "webtop.user"));
    }

    public static Iterator<String> getEnvironments() {
        return WebtopProperties.getInstance().getBaanEnvironments(SSO_PROTOCOL).iterator();
    }

    /**
     * The environment whose LOGICALID parameter is the given logical id; it becomes the session's
     * environment. Null, and the session is left as it is, when no environment has that id.
     */
    public static String handleLogicalId(String logicalId, HttpSession session) {
        if (logicalId == null) {
            return null;
        }
        final WebtopProperties properties = WebtopProperties.getInstance();
        for (final String environment : properties.getBaanEnvironments(SSO_PROTOCOL)) {
            if (logicalId.equals(properties.getBaanEnvironmentParam(environment, "LOGICALID"))) {
                WebTopServlet.setAttribute(session, "rbhp.baan.environment", environment);
                return environment;
            }
        }
        return null;
    }
}
