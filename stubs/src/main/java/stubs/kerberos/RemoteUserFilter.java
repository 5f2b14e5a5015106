// Stand-in for the container's Kerberos (SPNEGO) sign-in, which can't be had here. It takes the
// user from the request header X-Remote-User, else from the filter's init-param "user", and hands
// the request on with that remote user; without a user it answers 401 as the sign-in would.
package stubs.kerberos;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

public class RemoteUserFilter implements Filter {
  private static final String HEADER = "X-Remote-User";

  private String m_user;

  public void init(FilterConfig config) {
    m_user = config.getInitParameter("user");
  }

  public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
    HttpServletRequest request = (HttpServletRequest) req;
    String header = request.getHeader(HEADER);
    final String user = header != null && header.length() > 0 ? header : m_user;
    if (user == null || user.length() == 0) {
      HttpServletResponse response = (HttpServletResponse) resp;
      response.setHeader("WWW-Authenticate", "Negotiate");
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
      return;
    }
    chain.doFilter(new HttpServletRequestWrapper(request) {
      public String getRemoteUser() {
        return user;
      }
    }, resp);
  }

  public void destroy() {
  }
}
