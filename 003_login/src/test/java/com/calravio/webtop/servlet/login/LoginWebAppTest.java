/*
 * Starts Jetty on a free localhost port with the web application from src/main/webapp under
 * /webtop, then drives the login servlets over real HTTP with clients that keep their session
 * cookie. A session listener records every server session by id, so tests can read the attributes
 * the servlets stored. Parent-first class loading makes the servlets share the test's settings
 * singletons, and settings changed through setting() stay as the last test left them, so a test
 * that depends on sso.type or infor.sso.url sets it first.
 */
package com.calravio.webtop.servlet.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.webui.server.sso.ISSOSession;
import com.branerix.webui.server.sso.SSOSessionAccess;
import com.branerix.webui.server.sso.cas.CasSSOSession;
import com.branerix.webui.server.sso.faa.FaaSSOSession;
import com.branerix.webui.server.sso.wia.Krb5SSOSession;
import com.calravio.webtop.server.login.CredentialProperties;
import com.calravio.webtop.server.util.WebtopProperties;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The web program (src/main/webapp with its web.xml) in Jetty on localhost, with the shipped
 * settings in the test's configuration folder; each job is run through HTTP.
 */
class LoginWebAppTest {
  /**
   * Filled by the listener below and never emptied, because sessionDestroyed does nothing; an
   * invalidated session can still be looked up here.
   */
  private static final Map<String, HttpSession> s_sessions = new ConcurrentHashMap<>();
  private static Server s_server;
  private static String s_base;

  @BeforeAll
  static void start() throws Exception {
    s_server = new Server();
    ServerConnector connector = new ServerConnector(s_server);
    connector.setHost("localhost");
    // Port 0 lets the system pick a free port; the real port can only be read from the connector
    // after start, which is why s_base is built below.
    connector.setPort(0);
    s_server.addConnector(connector);
    WebAppContext context = new WebAppContext("src/main/webapp", "/webtop");
    // Parent-first loading gives the web application the test's own classes, so WebtopProperties,
    // CredentialProperties and SSOSessionAccess here are the instances the servlets use.
    context.setParentLoaderPriority(true);
    context.getSessionHandler().addEventListener(new HttpSessionListener() {
      public void sessionCreated(HttpSessionEvent se) {
        s_sessions.put(se.getSession().getId(), se.getSession());
      }

      public void sessionDestroyed(HttpSessionEvent se) {
      }
    });
    s_server.setHandler(context);
    s_server.start();
    s_base = "http://localhost:" + connector.getLocalPort() + "/webtop/";
    // The user and password that plainLogin logs in with.
    CredentialProperties.getInstance().setProperty("alice", "secret");
  }

  @AfterAll
  static void stop() throws Exception {
    s_server.stop();
  }

  /**
   * A null value deletes the Login setting rather than storing null, so the default applies;
   * frontDoorForwardsBySsoType relies on this for its unset sso.type case.
   */
  private static void setting(String name, String value) {
    if (value == null)
      WebtopProperties.getInstance().deleteProperty("Login", name);
    else
      WebtopProperties.getInstance().changeProperty("Login", name, value);
  }

  /** A client that keeps its session cookie. */
  private static final class Client {
    final CookieManager m_cookies = new CookieManager();
    /**
     * Redirects are followed, so a chain such as cas/login to ssologin yields only the final
     * answer, and the cookie manager carries JSESSIONID across all of it.
     */
    final HttpClient m_http = HttpClient.newBuilder().cookieHandler(m_cookies).followRedirects(HttpClient.Redirect.NORMAL).build();

    HttpResponse<String> get(String path, String... headers) throws Exception {
      HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(s_base + path));
      if (headers.length > 0)
        b.headers(headers);
      return m_http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    HttpResponse<String> post(String path, String form) throws Exception {
      return m_http.send(HttpRequest.newBuilder(URI.create(s_base + path))
          .header("Content-Type", "application/x-www-form-urlencoded")
          .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
    }

    HttpSession session() {
      for (HttpCookie c : m_cookies.getCookieStore().getCookies())
        if (c.getName().equals("JSESSIONID"))
          return s_sessions.get(c.getValue().replaceAll("\\..*", ""));
      // No session cookie yet means the server never created a session for this client.
      return null;
    }
  }

  /** The argument elements of a launch file. */
  private static String[] jnlpArguments(HttpResponse<String> response) throws Exception {
    // Fails the test unless the answer is a successful JNLP launch file. Index 0 is the login URL
    // the client returns to, 1 the sign-on flag, 2 the code base and 3 the environment.
    assertEquals(200, response.statusCode());
    assertTrue(response.headers().firstValue("Content-Type").get().startsWith("application/x-java-jnlp-file"));
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(response.body().getBytes(StandardCharsets.UTF_8)));
    NodeList args = doc.getElementsByTagName("argument");
    String[] result = new String[args.getLength()];
    for (int i = 0; i < result.length; i++)
      result[i] = args.item(i).getTextContent();
    return result;
  }

  @Test
  void frontDoorForwardsBySsoType() throws Exception {
    // Pairs of sso.type value and expected route; a null value removes the setting, and it routes
    // to the fedlet exactly as adfs and infor do.
    String[][] cases = {{"none", "401"}, {"kerberos", "jnlp"}, {"adfs", "fedlet"}, {null, "fedlet"}, {"infor", "fedlet"}};
    for (String[] c : cases) {
      setting("sso.type", c[0]);
      HttpResponse<String> r = new Client().get("servlet/fslogin", "X-Remote-User", "bob");
      // A 401 status, a body holding a jnlp element or a body starting with fedletapplication;
      // anything else is kept as the whole body so the assertion shows it.
      String route = r.statusCode() == 401 ? "401"
          : r.body().contains("<jnlp") ? "jnlp" : r.body().startsWith("fedletapplication") ? "fedlet" : r.body();
      assertEquals(c[1], route, "sso.type " + c[0]);
    }
  }

  @Test
  void plainLogin() throws Exception {
    setting("sso.type", "none");
    Client client = new Client();
    String login = "webtop.user=alice&webtop.password=secret&baan.environment=ERP";
    HttpResponse<String> posted = client.post("servlet/fslogin", login);
    String[] args = jnlpArguments(posted);
    assertEquals("alice", client.session().getAttribute("webtop.user"));
    // The posted fields come back as a query in posted order: the login servlet rebuilds a
    // GET-style query from the parameter map.
    assertEquals(s_base + "servlet/login?" + login, args[0]);
    // A GET with the same query yields a byte-identical launch file.
    assertEquals(new Client().get("servlet/fslogin?" + login).body(), posted.body());
    assertEquals("ERP", args[3]);

    Client wrong = new Client();
    // A wrong password is refused, and the refused session gets no user attribute.
    assertEquals(401, wrong.get("servlet/login?webtop.user=alice&webtop.password=wrong").statusCode());
    assertNull(wrong.session().getAttribute("webtop.user"));
    // An empty password is refused before the authenticator is asked.
    assertEquals(401, new Client().get("servlet/login?webtop.user=alice&webtop.password=").statusCode());
  }

  @Test
  void kerberosLogin() throws Exception {
    setting("sso.type", "kerberos");
    Client client = new Client();
    // The X-Remote-User header names the user, bob, under kerberos sign-on.
    String[] args = jnlpArguments(client.get("servlet/fslogin?baan.environment=ERPSSO", "X-Remote-User", "bob"));
    HttpSession session = client.session();
    assertTrue(SSOSessionAccess.getSSOSession(session) instanceof Krb5SSOSession);
    assertEquals("bob", session.getAttribute("webtop.user"));
    assertEquals("true", args[1]);
    // Without that header there is nobody to sign on, so the front door answers 401.
    assertEquals(401, new Client().get("servlet/fslogin").statusCode());
  }

  @Test
  void jnlpFile() throws Exception {
    String[] args = jnlpArguments(new Client().get("servlet/jnlp?baan.environment=ERPSSO"));
    // Exactly four argument elements; the sign-on flag is true for ERPSSO and false for ERP.
    assertEquals(4, args.length);
    assertEquals(s_base + "servlet/login?baan.environment=ERPSSO", args[0]);
    assertEquals("true", args[1]);
    assertEquals(s_base, args[2]);
    assertEquals("ERPSSO", args[3]);
    assertEquals("false", jnlpArguments(new Client().get("servlet/jnlp?baan.environment=ERP"))[1]);
    // Without an environment the launch file names none.
    assertEquals("none", jnlpArguments(new Client().get("servlet/jnlp"))[3]);
  }

  @Test
  void failedForwardGivesErrorPage() throws Exception {
    setting("sso.type", "adfs");
    // A SAMLResponse the fedlet cannot read makes the forward throw; X-Probe checks that the error
    // page echoes request headers.
    HttpResponse<String> r = new Client().m_http.send(HttpRequest.newBuilder(URI.create(s_base + "servlet/fslogin"))
        .header("Content-Type", "application/x-www-form-urlencoded").header("X-Probe", "probe-value")
        .POST(HttpRequest.BodyPublishers.ofString("SAMLResponse=%25%25")).build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(500, r.statusCode());
    assertTrue(r.headers().firstValue("Content-Type").get().startsWith("text/html"));
    assertTrue(r.body().contains("javax.servlet.ServletException"), r.body());
    assertTrue(r.body().contains("probe-value"));
  }

  private static String encode(String s) {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  @Test
  void proxyTicketSignOnAndHandOver() throws Exception {
    // Points the sign-in server at this web application itself, so cas/login answers and redirects
    // to the service URL with pgt and user.
    setting("infor.sso.url", s_base);
    Client browser = new Client();
    // Following the redirects ends at ssologin, which answers with the sign-on launch file.
    String[] args = jnlpArguments(browser.get("cas/login?user=dave&service=" + encode(s_base + "servlet/ssologin?baan.environment=ERPSSO")));
    HttpSession session = browser.session();
    ISSOSession ssoSession = SSOSessionAccess.getSSOSession(session);
    assertTrue(ssoSession instanceof CasSSOSession);
    Iterator<String> environments = ssoSession.getBackendHandler().getEnvironments();
    // The sign-on offers ERPSSO as its only environment.
    assertEquals("ERPSSO", environments.next());
    assertFalse(environments.hasNext());
    assertEquals("true", args[1]);
    assertTrue(args[0].contains("sso_id="), args[0]);

    // back end log-on with a fresh proxy ticket each time
    jnlpArguments(browser.get("servlet/login?baan.environment=ERPSSO"));
    assertEquals("dave", session.getAttribute("ERPSSO.username"));
    String ticket = (String) session.getAttribute("ERPSSO.password");
    assertTrue(ticket.startsWith("PT-"), ticket);
    browser.get("servlet/login?baan.environment=ERPSSO");
    // A second log-on gets a new ticket, not the one stored before.
    assertNotEquals(ticket, session.getAttribute("ERPSSO.password"));

    // the desktop client follows the launch file into a new session
    Client desktop = new Client();
    // The launch file's login URL is absolute; cutting off s_base leaves the path this client
    // resolves against the same base.
    HttpResponse<String> back = desktop.get(args[0].substring(s_base.length()));
    assertEquals(200, back.statusCode(), args[0]);
    HttpSession desktopSession = desktop.session();
    // The new session gets the ticket, the user and the environment through the sso_id of the
    // launch file, without signing in again.
    assertEquals(session.getAttribute("pgt"), desktopSession.getAttribute("pgt"));
    assertEquals("dave", desktopSession.getAttribute("webtop.user"));
    assertEquals("ERPSSO", desktopSession.getAttribute("rbhp.baan.environment"));
    Client stranger = new Client();
    // An sso_id the server never issued is refused and carries no ticket over.
    assertEquals(401, stranger.get("servlet/login?sso_id=unknown").statusCode());
    assertNull(stranger.session().getAttribute("pgt"));

    // an unknown ticket signs no one on, and a known one signs on its own user only
    Client forged = new Client();
    // The sign-in server doesn't know this ticket, so validation fails and no user is stored.
    assertEquals(401, forged.get("servlet/ssologin?pgt=PGT-forged&user=eve").statusCode());
    assertNull(forged.session().getAttribute("webtop.user"));
    Client claimed = new Client();
    jnlpArguments(claimed.get("servlet/ssologin?pgt=" + session.getAttribute("pgt") + "&user=eve"));
    // A known ticket with a false user parameter still signs on the ticket's own user, since the
    // user is taken from the server's answer.
    assertEquals("dave", claimed.session().getAttribute("webtop.user"));

    // The logoff URI is relative to servlet/ and ends in logoff=true, which invalidates the
    // session and answers with plain text.
    HttpResponse<String> off = browser.get("servlet/" + ssoSession.getLogoffURI(null));
    assertEquals(200, off.statusCode());
    assertTrue(off.body().startsWith("Signed off"));
  }

  @Test
  void samlSignOn() throws Exception {
    setting("sso.type", "adfs");
    // Maps the logical id in the RelayState to the ERPSSO environment.
    WebtopProperties.getInstance().changeProperty("BaanERP", "baanerp.environment.ERPSSO.LOGICALID", "lid://erp.sso");
    String xml = "<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\""
        + " ID=\"_r1\" Version=\"2.0\" IssueInstant=\"2026-01-01T00:00:00Z\"><saml:Issuer>http://localhost/idp</saml:Issuer>"
        + "<samlp:Status><samlp:StatusCode Value=\"urn:oasis:names:tc:SAML:2.0:status:Success\"/></samlp:Status>"
        + "<saml:Assertion ID=\"_a1\" Version=\"2.0\" IssueInstant=\"2026-01-01T00:00:00Z\"><saml:Issuer>http://localhost/idp</saml:Issuer>"
        + "<saml:Subject><saml:NameID>nid-42</saml:NameID></saml:Subject>"
        + "<saml:AuthnStatement AuthnInstant=\"2026-01-01T00:00:00Z\" SessionIndex=\"s-7\"><saml:AuthnContext>"
        + "<saml:AuthnContextClassRef>urn:oasis:names:tc:SAML:2.0:ac:classes:Password</saml:AuthnContextClassRef></saml:AuthnContext></saml:AuthnStatement>"
        + "<saml:AttributeStatement><saml:Attribute Name=\"uid\"><saml:AttributeValue>carol</saml:AttributeValue></saml:Attribute></saml:AttributeStatement>"
        + "</saml:Assertion></samlp:Response>";
    Client browser = new Client();
    // The SAML response is Base64 and then URL-encoded; the RelayState is encoded twice so its own
    // LogicalId and language parameters survive as one value.
    String[] args = jnlpArguments(browser.post("servlet/fslogin", "SAMLResponse=" + encode(Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8)))
        + "&RelayState=" + encode("http://localhost/webtop?LogicalId=" + encode("lid://erp.sso") + "&inforCurrentLanguage=en_US")));
    HttpSession session = browser.session();
    FaaSSOSession ssoSession = (FaaSSOSession) SSOSessionAccess.getSSOSession(session);
    assertEquals("carol", session.getAttribute("webtop.user"));
    // en_US from the RelayState becomes the language name english.
    assertEquals("english", session.getAttribute("webtop.language"));
    assertEquals("ERPSSO", session.getAttribute("rbhp.baan.environment"));
    assertEquals("ERPSSO", args[3]);

    // Without an environment parameter the login falls back to the one the sign-on kept in
    // rbhp.baan.environment.
    jnlpArguments(browser.get("servlet/login"));
    assertEquals("carol", session.getAttribute("ERPSSO.username"));
    String password = (String) session.getAttribute("ERPSSO.password");
    assertEquals(ssoSession.getFaaSecurityInfo(), password);
    // The back end password is the security info of the sign-on, holding the NameID and the
    // SessionIndex of the assertion.
    assertTrue(password.contains("nid-42") && password.contains("SessionIndex=\"s-7\""), password);

    // A request stub that answers /webtop to every method call, enough for getContextPath, from
    // which the logoff URI is built.
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (proxy, method, a) -> "/webtop");
    assertEquals("/webtop/signedout.jsp", ssoSession.getLogoffURI(request));
  }
}
