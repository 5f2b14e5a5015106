/*
 * Talks to the CAS server over HTTP to turn a session's proxy-granting ticket into a proxy ticket
 * for one target service. sendPTRequest checks for a CasSSOSession and builds the proxy request
 * path. send prefixes that path with the server base from getCasServer and reads the whole reply
 * as UTF-8 text. getDocument parses the reply and getValue pulls the ticket out of it.
 */
package com.branerix.webui.server.sso.cas;

import com.branerix.webui.server.sso.ISSOSession;
import com.branerix.webui.server.sso.SSOSessionAccess;
import com.calravio.webtop.server.util.WebtopProperties;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.servlet.http.HttpSession;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CasSSOUtil {

    /**
     * Throws if the session has no SSO session or has one of another kind. The target service is
     * URL-encoded as UTF-8; the ticket is appended as it is.
     */
    public static String sendPTRequest(final HttpSession session, final String targetService) throws Exception {
        if (!SSOSessionAccess.hasSSOSession(session)) {
            throw new RuntimeException("No PGT available");
        }
        final ISSOSession ssoSession = SSOSessionAccess.getSSOSession(session);
        if (!(ssoSession instanceof CasSSOSession)) {
            throw new RuntimeException("SSO Session is not an instance of CasSSOSession");
        }
        final String proxyGrantingTicket = ((CasSSOSession) ssoSession).getProxyGrantingTicket();
        final String xmlResponse = send("proxy?targetService=" + URLEncoder.encode(targetService, "UTF-8") + "&pgt=" + proxyGrantingTicket);
        // The text of the reply's first cas:proxyTicket element is the result; a reply without
        // that element makes getValue throw.
        final String proxyTicket = getValue(getDocument(xmlResponse), "cas:proxyTicket");

        return proxyTicket;
    }

    public static String send(final String path) throws Exception {
        final String casServer = getCasServer();
        final String urlText = casServer + path;
        final URL url = new URL(urlText);
        final URLConnection connection = url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        final InputStream inputStream = connection.getInputStream();
        final InputStreamReader reader = new InputStreamReader(inputStream, "UTF8");
        final StringBuffer buffer = new StringBuffer();
        try {
            // Reads 16384 chars at a time until read reports no more data, so a reply of any
            // length is collected whole.
            final char[] bytes = new char[16384];
            int count = reader.read(bytes);
            while (count > 0) {
                final String s = new String(bytes, 0, count);
                buffer.append(s);
                count = reader.read(bytes);
            }
        } finally {
            // Both close calls run even if a read throws.
            reader.close();
            inputStream.close();
        }
        final String xml = buffer.toString();
        return xml;
    }

    public static Document getDocument(final String xmlString) throws Exception {
        final DOMParser parser = new DOMParser();
        // the server response needs no DTD; refuse it to keep external entities out
        parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        final StringReader stringReader = new StringReader(xmlString);
        parser.parse(new InputSource(stringReader));
        final Document document = parser.getDocument();
        return document;
    }

    public static String getCasServer() {
        // Example: a configured value base/sso becomes base/sso/cas/, and base/sso/ gives the
        // same, since the slash is added only when missing.
        String casServer = WebtopProperties.getInstance().getProperty("Login", "infor.sso.url", "");

        if (!casServer.endsWith("/")) {
            casServer += "/";
        }

        casServer += "cas/";

        return casServer;
    }

    /**
     * Returns the text of the first element with this tag name, including the text of nested
     * elements. A null document or no match throws instead of returning null.
     */
    public static String getValue(final Document document, final String name) {
        String data = null;
        if (document != null) {
            final NodeList list = document.getElementsByTagName(name);
            if (list != null && list.getLength() > 0) {
                final Node node = list.item(0);
                data = node.getTextContent();
            }
        }
        if (data == null) {
            throw new RuntimeException("Could not get the text value of xml-node with tag: " + name + ".");
        }
        return data;
    }
}
