// Stand-in for the SAML service-provider endpoint "fedletapplication" of the federation library's
// fedlet, which can't be had here. A posted SAMLResponse that is no XML document fails as the
// fedlet would; otherwise it answers that the SAML sign-on endpoint was reached.
package stubs.fedlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

public class FedletApplicationServlet extends HttpServlet {
  private static final long serialVersionUID = 1L;

  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    String samlResponse = request.getParameter("SAMLResponse");
    if (samlResponse != null) {
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.newDocumentBuilder().parse(new ByteArrayInputStream(Base64.getMimeDecoder().decode(samlResponse)));
      } catch (Exception e) {
        throw new ServletException("Invalid SAML response", e);
      }
    }
    response.setContentType("text/plain;charset=UTF-8");
    response.getWriter().println("fedletapplication: SAML sign-on endpoint");
  }
}
