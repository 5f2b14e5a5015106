/*
 * Exercises UserContextPool with FakeSession sessions across the life of a user's context
 * document. The first session to open a context may edit it, and other sessions get read-only
 * copies marked with attributes. Another session can take over when the editor is invalidated or
 * asks with forceAccess. Include files are merged into the context, and the merger's duplicate
 * rules are checked. freshUser clears a user's directory before each scenario; setProperty and
 * value walk the APPLICATION, CATEGORY, COMPONENT and PROPERTY elements; parse builds DOM
 * documents from strings or streams.
 */
package com.calravio.webtop.server.usercontext;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;

class UserProfileTest {
  /**
   * The pool is a shared singleton, so each test uses its own user name: anna, bert or bob.
   */
  private final UserContextPool m_pool = UserContextPool.getInstance();

  @Test
  void oneSessionEditsOthersReadCopiesAndIncludesAreMerged() throws Exception {
    File home = freshUser("anna");
    HttpSession editor = FakeSession.create("s1"), other = FakeSession.create("s2");

    Document edited = m_pool.openWUC("anna", "main", editor, true, false);
    // getAttribute gives an empty string for a missing attribute, so an empty value means the
    // document is not marked read-only.
    assertEquals("", edited.getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY));
    setProperty(edited, "environment", "baan.environment", "ERP");
    m_pool.saveWUC(editor, edited);
    // The saved value is read back through the file storage, not through the pool.
    assertEquals("ERP", value(parse(new UserContextStorageToFile().getWUCDocInputStream(null, "anna", "main")), "baan.environment"));
    assertTrue(new File(home, "main.wuc").isFile());

    Document copy = m_pool.openWUC("anna", "main", other, true, false);
    // The second session gets its own document, marked read-only but holding the saved value.
    assertNotSame(edited, copy);
    assertEquals("true", copy.getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY));
    assertEquals("ERP", value(copy, "baan.environment"));
    assertTrue(m_pool.isReadonly(other, "anna", "main"));
    assertArrayEquals(new String[] { "main" }, m_pool.listWUCNames(other, "anna"));
    assertTrue(Arrays.asList(m_pool.listUsers()).contains("anna"));

    // Once the editor session is invalidated, the other session is no longer read-only and can
    // open the context for editing.
    editor.invalidate();
    assertFalse(m_pool.isReadonly(other, "anna", "main"));
    Document taken = m_pool.openWUC("anna", "main", other, true, false);
    assertEquals("", taken.getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY));

    // Includes for the context main are kept in the main_winc directory next to main.wuc.
    File include = new File(home, "main_winc/boss.winc");
    include.getParentFile().mkdirs();
    Files.writeString(include.toPath(), "<INCLUDE DUPLICATE=\"OVERWRITE\" ORIG_USER=\"boss\" ORIG_CONTEXT=\"main\"><APPLICATION NAME=\"erp\">"
        + "<CATEGORY NAME=\"settings\"><COMPONENT NAME=\"environment\"><PROPERTY NAME=\"baan.environment\">ERPSSO</PROPERTY>"
        + "<PROPERTY NAME=\"company\">100</PROPERTY></COMPONENT></CATEGORY></APPLICATION></INCLUDE>");
    // With true as the last argument, includes are merged: OVERWRITE replaces baan.environment and
    // adds company.
    Document merged = m_pool.openWUC("anna", "main", other, true, true);
    assertEquals("ERPSSO", value(merged, "baan.environment"));
    assertEquals("100", value(merged, "company"));
    // The include file is gone after merging, and the merged values are stored in the context
    // file.
    assertFalse(include.exists());
    UserContext stored = new UserContext("anna", "main");
    assertEquals("100", stored.getWUCValue("erp", "settings", "environment", "company"));
    assertEquals("ERPSSO", value(parse(new UserContextStorageToFile().getWUCDocInputStream(null, "anna", "main")), "baan.environment"));

    m_pool.deleteWUC("anna", "main", other);
    // After deletion the user lists no context names.
    assertArrayEquals(new String[0], m_pool.listWUCNames(other, "anna"));
    assertFalse(m_pool.existsWUCName(other, "anna", "main"));

    // System.err is swapped only around the call and restored in finally, so later output is
    // unaffected.
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    System.setErr(new PrintStream(err, true, "UTF-8"));
    try {
      UserContextIncludeMerger.main(new String[0]);
    } finally {
      System.setErr(old);
    }
    assertTrue(err.toString("UTF-8").contains("<PROPERTY NAME=\"brand_new\"><![CDATA[Nikon]]></PROPERTY>"));
  }

  @Test
  void readersGetTheEditorsConnectionAndCannotSaveOrDelete() throws Exception {
    File home = freshUser("bert");
    HttpSession editor = FakeSession.create("e1"), reader = FakeSession.create("r1");
    Document edited = m_pool.openWUC("bert", "main", editor, true, false);
    setProperty(edited, "environment", "baan.environment", "ERP");
    m_pool.saveWUC(editor, edited);

    // false as the fourth argument still gives a read-only copy; it is not obsolete, and it
    // carries the editor's connection id.
    Document copy = m_pool.openWUC("bert", "main", reader, false, false);
    Element root = copy.getDocumentElement();
    assertEquals("true", root.getAttribute(UserContextPool.ATTR_READONLY));
    assertEquals("", root.getAttribute(UserContextPool.ATTR_OBSOLETE));
    assertEquals(WebTopServlet.getConnectionId(editor), root.getAttribute(UserContextPool.ATTR_CONNID));

    setProperty(copy, "environment", "baan.environment", "READER");
    // A reader's save and delete change nothing: the stored value stays ERP and the file remains.
    m_pool.saveWUC(reader, copy);
    m_pool.deleteWUC("bert", "main", reader);
    assertEquals("ERP", new UserContext("bert", "main").getWUCValue("erp", "settings", "environment", "baan.environment"));
    assertTrue(new File(home, "main.wuc").isFile());

    // saveWUCOverride does write the reader's copy to storage.
    m_pool.saveWUCOverride(reader, copy);
    assertEquals("READER", value(parse(new UserContextStorageToFile().getWUCDocInputStream(null, "bert", "main")), "baan.environment"));
  }

  @Test
  void aNewProfileIsStoredAndAForcedTakeoverMakesTheNewSessionTheEditor() throws Exception {
    freshUser("bob");
    // b never times out (-1); c uses the 1800-second default.
    HttpSession b = FakeSession.create("b1", -1), c = FakeSession.create("c1");
    Document held = m_pool.openWUC("bob", "home", b, true, false);
    // A context that did not exist is stored as soon as it is opened.
    assertTrue(m_pool.existsWUCName(b, "bob", "home"));
    // a session that never times out keeps its editing access
    assertEquals("true", m_pool.openWUC("bob", "home", c, true, false).getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY));

    // The forceAccess attribute on the asking session lets it take editing away from b.
    c.setAttribute("forceAccess", "1");
    Document taken = m_pool.openWUC("bob", "home", c, true, false);
    assertEquals("", taken.getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY));
    // The document b was given earlier is itself now marked read-only.
    assertEquals("true", held.getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY));
    Element obsolete = m_pool.openWUC("bob", "home", b, true, false).getDocumentElement();
    assertEquals("true", obsolete.getAttribute(UserContextPool.ATTR_READONLY));
    // When b opens again, it gets a copy that is both read-only and obsolete.
    assertEquals("true", obsolete.getAttribute(UserContextPool.ATTR_OBSOLETE));
  }

  @Test
  void duplicateRulesDecideWhatAnIncludeChanges() throws Exception {
    // SKIP, like an unknown rule, keeps the old value.
    assertEquals("p=old;", merge("SKIP", "boss"));
    assertEquals("p=old;", merge("unknown", "boss"));
    // OVERWRITE_EX_OWNER leaves the value alone when the include's ORIG_USER is the context's own
    // user, anna, and overwrites it for boss; RENAME keeps p and adds the new value as p_new.
    assertEquals("p=old;", merge("OVERWRITE_EX_OWNER", "anna"));
    assertEquals("p=new;", merge("OVERWRITE_EX_OWNER", "boss"));
    assertEquals("p=old;p_new=new;", merge("RENAME", "boss"));
  }

  /**
   * Merges an include setting p to new into a context where p is old, and returns each property as
   * NAME=text; in document order, for example p=old;p_new=new;.
   */
  private static String merge(String duplicate, String origUser) throws Exception {
    String component = "<APPLICATION NAME=\"a\"><CATEGORY NAME=\"c\"><COMPONENT NAME=\"k\"><PROPERTY NAME=\"p\">%s</PROPERTY></COMPONENT></CATEGORY></APPLICATION>";
    UserContextIncludeMerger merger = new UserContextIncludeMerger(
        parse("<USERCONTEXT USER=\"anna\" NAME=\"main\">" + String.format(component, "old") + "</USERCONTEXT>"));
    merger.mergeDocument(parse("<INCLUDE DUPLICATE=\"" + duplicate + "\" ORIG_USER=\"" + origUser + "\" ORIG_CONTEXT=\"main\">"
        + String.format(component, "new") + "</INCLUDE>"));
    StringBuilder result = new StringBuilder();
    org.w3c.dom.NodeList properties = merger.getWucDocument().getElementsByTagName("PROPERTY");
    for (int i = 0; i < properties.getLength(); i++)
      result.append(((Element) properties.item(i)).getAttribute("NAME")).append('=').append(properties.item(i).getTextContent()).append(';');
    return result.toString();
  }

  private static File freshUser(String user) throws Exception {
    File home = new File(WebtopProperties.getInstance().getUserContextDirectory(), user);
    if (home.exists())
      try (var paths = Files.walk(home.toPath())) {
        // Paths are sorted in reverse, so files and subdirectories are deleted before the
        // directories that hold them; the directory no longer exists on return.
        paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
      }
    return home;
  }

  /** Sets erp/settings/COMPONENT/PROPERTY, making the elements that are missing. */
  private static void setProperty(Document doc, String component, String property, String value) {
    Element parent = doc.getDocumentElement();
    String[][] path = { { "APPLICATION", "erp" }, { "CATEGORY", "settings" }, { "COMPONENT", component }, { "PROPERTY", property } };
    for (String[] step : path) {
      Element child = null;
      // If several children match, the last one is used.
      for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        if (n instanceof Element && n.getNodeName().equals(step[0]) && ((Element) n).getAttribute("NAME").equals(step[1]))
          child = (Element) n;
      if (child == null) {
        child = doc.createElement(step[0]);
        child.setAttribute("NAME", step[1]);
        parent.appendChild(child);
      }
      parent = child;
    }
    parent.setTextContent(value);
  }

  private static String value(Document doc, String property) {
    // Finds the first PROPERTY with that NAME anywhere in the document, whatever its component;
    // returns null if none matches.
    org.w3c.dom.NodeList properties = doc.getElementsByTagName("PROPERTY");
    for (int i = 0; i < properties.getLength(); i++)
      if (((Element) properties.item(i)).getAttribute("NAME").equals(property))
        return properties.item(i).getTextContent();
    return null;
  }

  private static Document parse(String xml) throws Exception {
    return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  private static Document parse(InputStream in) throws Exception {
    // The stream is closed after parsing, on success or failure.
    try (in) {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
  }
}
