/*
 * Passes a session's proxy-granting ticket, user and environment on to a later request that names
 * that session in its sso_id parameter. prepare stores the three values under the current session
 * ID in a static table shared by all instances. check on the later request looks them up, copies
 * them into that request's session and drops the entry, so each prepared entry can be used once.
 */
package com.branerix.webui.server.sso.cas;

import com.branerix.webui.server.sso.ISSOJNLPHandler;
import com.calravio.webtop.servlet.WebTopServlet;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CasSSOJNLPHandler implements ISSOJNLPHandler {

    /**
     * Entries are {pgt, environment, user}, keyed by the ID of the session that prepared them.
     */
    private static Hashtable<String, String[]> s_pgts = new Hashtable<String, String[]>();

    @Override
    public void check(HttpServletRequest request) {
        final HttpSession session = request.getSession();
        final String ssoId = request.getParameter("sso_id");

        if (ssoId != null) {
            final String[] pgtInfo = s_pgts.get(ssoId);
            if (pgtInfo != null) {
                final String pgt = pgtInfo[0];
                if (pgt != null) {
                    // The entry is removed before copying, so a second request with the same
                    // sso_id finds nothing; an entry whose pgt is null stays in the table.
                    s_pgts.remove(ssoId);
                    // A session that already holds a pgt keeps its own ticket and user; only the
                    // environment is overwritten.
                    if (WebTopServlet.getAttribute(session, "pgt") == null) {
                        WebTopServlet.setAttribute(session, "pgt", pgt);
                        WebTopServlet.setAttribute(session, "webtop.user", pgtInfo[2]);
                    }
                    if (pgtInfo[1] != null) {
                        WebTopServlet.setAttribute(session, "rbhp.baan.environment", pgtInfo[1]);
                    }
                }
            }
        }

    }

    @Override
    public boolean prepare(HttpSession session, String environment) {
        // Returns false and leaves an existing entry as it is. For example, a second prepare from
        // session A1 before any check keeps the first environment.
        if (s_pgts.get(session.getId()) != null) {
            // already prepared
            return false;
        }
        final String pgt = (String) WebTopServlet.getAttribute(session, "pgt");
        final String user = (String) WebTopServlet.getAttribute(session, "webtop.user");
        s_pgts.put(session.getId(), new String[]{pgt, environment, user});
        return true;
    }

}
