// Stand-in for the SAML assertion consumer "fedletapplication" of the federation library's
// fedlet, which can't be had here. It reads the posted SAMLResponse into the library's Response
// (no signature check), creates the program's FaaSSOSession from it with the user (attribute uid,
// else the name id), the RelayState, the IdP, the session index and the name id, and hands on to
// the sign-on launch answer. The program's classes are reached by name: stubs build before them.
package stubs.fedlet;

import com.sun.identity.saml2.assertion.Assertion;
import com.sun.identity.saml2.assertion.Attribute;
import com.sun.identity.saml2.assertion.AttributeStatement;
import com.sun.identity.saml2.common.SAML2Exception;
import com.sun.identity.saml2.protocol.ProtocolFactory;
import com.sun.identity.saml2.protocol.Response;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FedletApplicationServlet extends HttpServlet {
  private static final long serialVersionUID = 1L;

  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    String samlResponse = request.getParameter("SAMLResponse");
    if (samlResponse == null) {
      response.setContentType("text/plain;charset=UTF-8");
      response.getWriter().println("fedletapplication: SAML sign-on endpoint, post a SAMLResponse");
      return;
    }
    Response saml;
    try {
      saml = ProtocolFactory.getInstance().createResponse(new String(Base64.getMimeDecoder().decode(samlResponse), StandardCharsets.UTF_8));
    } catch (SAML2Exception | IllegalArgumentException e) {
      throw new ServletException("Invalid SAML response", e);
    }
    // Unlike the fedlet, which turns away a response whose status is not success or whose
    // assertion's audience, validity times or recipient do not fit, this stub reads no status and
    // takes the first assertion of any response that parses.
    if (saml.getAssertion() == null || saml.getAssertion().isEmpty()) {
      throw new ServletException("SAML response without assertion");
    }
    Assertion assertion = (Assertion) saml.getAssertion().get(0);
    String idpEntityId = (saml.getIssuer() != null ? saml.getIssuer() : assertion.getIssuer()).getValue();
    String nameId = assertion.getSubject().getNameID().getValue();
    String sessionIndex = assertion.getAuthnStatements().isEmpty() ? null : assertion.getAuthnStatements().get(0).getSessionIndex();
    String uid = nameId;
    for (AttributeStatement statement : assertion.getAttributeStatements()) {
      for (Attribute attribute : statement.getAttribute()) {
        List<?> values = attribute.getAttributeValueString();
        if ("uid".equals(attribute.getName()) && values != null && !values.isEmpty()) {
          uid = (String) values.get(0);
        }
      }
    }

    HttpSession session = request.getSession();
    try {
      Object ssoSession = Class.forName("com.branerix.webui.server.sso.faa.FaaSSOSession")
          .getConstructor(HttpSession.class, Response.class, String.class, String.class, String.class, String.class, String.class)
          .newInstance(session, saml, uid, request.getParameter("RelayState"), idpEntityId, sessionIndex, nameId);
      Class.forName("com.branerix.webui.server.sso.SSOSessionAccess")
          .getMethod("setSSOSession", Class.forName("com.branerix.webui.server.sso.ISSOSession"), HttpSession.class)
          .invoke(null, ssoSession, session);
      Class.forName("com.calravio.webtop.servlet.login.AppletBuilderServlet")
          .getMethod("writeSSOApplet", HttpServletRequest.class, HttpServletResponse.class, String.class)
          .invoke(null, request, response, null);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof ServletException)
        throw (ServletException) e.getCause();
      if (e.getCause() instanceof IOException)
        throw (IOException) e.getCause();
      throw new ServletException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new ServletException(e);
    }
  }
}
