/*
 * Does nothing for JNLP launches. check ignores the request, and prepare stores nothing and always
 * returns false, unlike the CAS handler, which returns true after storing.
 */
package com.branerix.webui.server.sso.faa;

import com.branerix.webui.server.sso.ISSOJNLPHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FaaSSOJNLPHandler implements ISSOJNLPHandler {

    @Override
    public void check(HttpServletRequest request) {
        // nothing to check
    }

    @Override
    public boolean prepare(HttpSession session, String environment) {
        // nothing to prepare
        return false;
    }


}
