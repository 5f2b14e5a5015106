/*
 * Tests that saving the single sign-on settings writes the SAML metadata, circle-of-trust and
 * federation property files into the fedlet folder from an IdP metadata file put there first, and
 * that saving fails once that file is gone.
 */
package com.branerix.webui.server.sso.faa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calravio.webtop.server.util.WebTopException;
import com.calravio.webtop.server.util.WebtopUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class FAASSOConfigTest {
  /**
   * The folder is the real configuration path rather than a temporary one, so the test creates it
   * and clears earlier output itself.
   */
  private static final File DIR = new File(WebtopUtils.getFedletConfigPath());

  private static String xpath(String file, String expression) throws Exception {
    // The default builder is not namespace-aware, which lets the unprefixed paths below match
    // elements of the SAML metadata namespace.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DIR, file));
    return XPathFactory.newInstance().newXPath().evaluate(expression, doc);
  }

  private static Properties properties(String file) throws Exception {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(new File(DIR, file))) {
      p.load(in);
    }
    return p;
  }

  @Test
  void saveWritesTheSamlSettingsFromTheTemplates() throws Exception {
    DIR.mkdirs();
    // Deleting the output files first makes every later check read what this save wrote, not a
    // leftover from an earlier run.
    for (String name : new String[] {"idp-extended.xml", "sp.xml", "sp-extended.xml", "fedlet.cot", "FederationConfig.properties"})
      new File(DIR, name).delete();
    // the IdP's metadata, as it is put into the folder
    Files.writeString(new File(DIR, "idp.xml").toPath(), "<EntityDescriptor xmlns=\"urn:oasis:names:tc:SAML:2.0:metadata\" entityID=\"urn:idp\">"
        + "<IDPSSODescriptor protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\"/><Organization/></EntityDescriptor>");
    ConfigParams params = new ConfigParams();
    params.setRelyingPartyId("urn:webtop");
    params.setWebUIBaseUrl("http://localhost:8080/webtop");
    params.setDebugLevel(2);
    params.setKeystorePath("/keys/webtop.jks");
    params.setKeystorePassword("changeit");
    params.setKeystoreAlias("webtop-key");

    FAASSOConfig.save(params);

    // The save drops the Organization element from the IdP metadata while keeping its
    // IDPSSODescriptor.
    assertEquals("0", xpath("idp.xml", "count(/EntityDescriptor/Organization)"));
    assertEquals("1", xpath("idp.xml", "count(/EntityDescriptor/IDPSSODescriptor)"));
    assertEquals("urn:idp", xpath("idp-extended.xml", "/EntityConfig/@entityID"));
    assertEquals("urn:webtop", xpath("sp.xml", "/EntityDescriptor/@entityID"));
    // Endpoint locations join the base URL and a servlet path: the HTTP-POST consumer gets
    // /servlet/fslogin appended.
    assertEquals("http://localhost:8080/webtop/servlet/fslogin",
        xpath("sp.xml", "/EntityDescriptor/SPSSODescriptor/AssertionConsumerService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST']/@Location"));
    assertEquals("http://localhost:8080/webtop/servlet/fedletSloRedirect",
        xpath("sp.xml", "/EntityDescriptor/SPSSODescriptor/SingleLogoutService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect']/@ResponseLocation"));
    assertEquals("urn:webtop", xpath("sp-extended.xml", "/EntityConfig/@entityID"));
    assertEquals("webtop-key", xpath("sp-extended.xml", "/EntityConfig/SPSSOConfig/Attribute[@name='signingCertAlias']/Value"));
    assertEquals("http://localhost:8080/webtop/servlet/logout", xpath("sp-extended.xml", "/EntityConfig/SPSSOConfig/Attribute[@name='appLogoutUrl']/Value"));
    // The trusted providers list the IdP's entity id first, then the relying party id, joined by a
    // comma and a space.
    assertEquals("urn:idp, urn:webtop", properties("fedlet.cot").getProperty("sun-fm-trusted-providers"));
    assertEquals("/keys/webtop.jks", properties("FederationConfig.properties").getProperty("com.sun.identity.saml.xmlsig.keystore"));
    // Debug level 2 is written as the name message.
    assertEquals("message", properties("FederationConfig.properties").getProperty("com.iplanet.services.debug.level"));
    // The keystore password and the key password each go into their own file, holding the password
    // exactly as given.
    assertEquals("changeit", Files.readString(new File(DIR, ".storepass").toPath()));
    assertEquals("changeit", Files.readString(new File(DIR, ".keypass").toPath()));

    new File(DIR, "idp.xml").delete();
    // Without the IdP metadata to read, save fails with WebTopException.
    assertThrows(WebTopException.class, () -> FAASSOConfig.save(params));
  }
}
