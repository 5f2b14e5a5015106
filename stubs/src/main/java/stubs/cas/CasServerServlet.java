// Stand-in for the proxy-ticket (CAS protocol) sign-in server, which can't be had here; mapped at
// /cas/* and reached through the setting Login/infor.sso.url.
//   /cas/login?user=U&service=URL  signs U in: a new proxy-granting ticket, then a redirect to
//                                  URL with pgt and user
//   /cas/proxy?targetService=S&pgt=P  a fresh proxy ticket for a known P, else a proxy failure
//   /cas/validate?pgt=P            the user P was handed to, else an authentication failure
package stubs.cas;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CasServerServlet extends HttpServlet {
  private static final long serialVersionUID = 1L;
  /** The users of the proxy-granting tickets handed out. */
  private static final Map<String, String> s_grantingTickets = new ConcurrentHashMap<String, String>();
  private static final AtomicInteger s_ticketCount = new AtomicInteger();

  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String path = request.getPathInfo();
    if ("/login".equals(path)) {
      login(request, response);
    } else if ("/proxy".equals(path)) {
      proxy(request, response);
    } else if ("/validate".equals(path)) {
      validate(request, response);
    } else {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }
  }

  private void login(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String user = request.getParameter("user");
    String service = request.getParameter("service");
    if (user == null || user.length() == 0 || service == null || service.length() == 0) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "user and service are needed");
      return;
    }
    String pgt = "PGT-" + UUID.randomUUID();
    s_grantingTickets.put(pgt, user);
    response.sendRedirect(service + (service.indexOf('?') < 0 ? '?' : '&') + "pgt=" + pgt
        + "&user=" + URLEncoder.encode(user, "UTF-8"));
  }

  private void proxy(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String pgt = request.getParameter("pgt");
    String targetService = request.getParameter("targetService");
    response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">");
    if (pgt != null && s_grantingTickets.containsKey(pgt) && targetService != null && targetService.length() > 0) {
      out.println("  <cas:proxySuccess><cas:proxyTicket>PT-" + s_ticketCount.incrementAndGet() + "-" + UUID.randomUUID()
          + "</cas:proxyTicket></cas:proxySuccess>");
    } else {
      out.println("  <cas:proxyFailure code=\"INVALID_TICKET\">unknown proxy-granting ticket or no target service</cas:proxyFailure>");
    }
    out.println("</cas:serviceResponse>");
  }

  private void validate(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String pgt = request.getParameter("pgt");
    String user = pgt == null ? null : s_grantingTickets.get(pgt);
    response.setContentType("text/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">");
    if (user != null) {
      out.println("  <cas:authenticationSuccess><cas:user>" + user + "</cas:user></cas:authenticationSuccess>");
    } else {
      out.println("  <cas:authenticationFailure code=\"INVALID_TICKET\">unknown proxy-granting ticket</cas:authenticationFailure>");
    }
    out.println("</cas:serviceResponse>");
  }
}
