/*
 * Prepares a backend connection for a CAS single sign-on session. The web user's name becomes the
 * backend user name, and a freshly requested CAS proxy ticket from CasSSOUtil.sendPTRequest
 * becomes its password.
 */
package com.branerix.webui.server.sso.cas;

import com.branerix.webui.server.sso.ISSOBackendHandler;
import com.calravio.webtop.server.AbstractBackend;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;

import java.util.Iterator;

import javax.servlet.http.HttpSession;

public class CasSSOBackendHandler implements ISSOBackendHandler {

    @Override
    public void handleBackend(AbstractBackend backend, HttpSession session) {
        // Any failure here becomes an IllegalStateException naming the backend. That includes a
        // missing or non-CAS SSO session in sendPTRequest and a reply without a ticket.
        try {
            WebTopServlet.setAttribute(session, backend.getIdentifier() + ".username",
                    WebTopServlet.getAttribute(session, "webtop.user"));

            final String freshPassword = CasSSOUtil.sendPTRequest(session, backend.getTargetServiceName(session));

            WebTopServlet.removeAttribute(session, backend.getIdentifier() + ".password");
            WebTopServlet.setAttribute(session, backend.getIdentifier() + ".password", freshPassword);

            session.setAttribute("renew.connection", "true");
        } catch (final Exception e) {
            throw new IllegalStateException("Could not obtain proxy ticket for backend " + backend.getIdentifier(), e);
        }
    }

    @Override
    public Iterator<String> getEnvironments() {
        // Environment names come from the shared properties under a fixed key, not from the
        // session.
        return WebtopProperties.getInstance().getBaanEnvironments("jca.baanlogin.sso").iterator();
    }

}
