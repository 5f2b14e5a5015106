/*
 * Back-end handler for the Windows-login sign-on. Both calls go to SsoUtil, so a back end gets
 * only the user from webtop.user, never a password, and the environments of the sign-on protocol.
 */
package com.branerix.webui.server.sso.wia;

import com.branerix.webui.server.sso.ISSOBackendHandler;
import com.branerix.webui.server.sso.SsoUtil;
import com.calravio.webtop.server.AbstractBackend;

import java.util.Iterator;

import javax.servlet.http.HttpSession;

public class Krb5SSOBackendHandler implements ISSOBackendHandler {

    @Override
    public void handleBackend(AbstractBackend backend, HttpSession session) {
        // the back end trusts the Windows login; it gets the user only
        SsoUtil.handleBackend(backend, session);
    }

    @Override
    public Iterator<String> getEnvironments() {
        return SsoUtil.getEnvironments();
    }

}
