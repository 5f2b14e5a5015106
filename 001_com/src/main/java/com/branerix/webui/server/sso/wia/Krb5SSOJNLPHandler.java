package com.branerix.webui.server.sso.wia;

import com.branerix.webui.server.sso.ISSOJNLPHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Krb5SSOJNLPHandler implements ISSOJNLPHandler {

    @Override
    public void check(HttpServletRequest request) {
        // nothing to check: the client's requests carry the Windows login themselves
    }

    @Override
    public boolean prepare(HttpSession session, String environment) {
        // nothing to prepare
        return false;
    }

}
