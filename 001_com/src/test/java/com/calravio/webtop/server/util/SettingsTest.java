/*
 * Checks the shared settings object against the installed configuration file, and checks that
 * XMLReadWriteProperties writes its changes to disk. The first test edits the real configuration,
 * so it undoes each change: the user-context directory is put back if it existed, and the test
 * property is deleted in a finally block. The second test captures what XMLProperties.main prints
 * by swapping System.out and restoring it in a finally block.
 */
package com.calravio.webtop.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
  @TempDir
  Path m_dir;

  @Test
  void settingsAreReadWithDefaultsAndAChangeIsWrittenAndReadBack() throws Exception {
    WebtopProperties props = WebtopProperties.getInstance();
    assertEquals("english", props.getProperty("I18N", "en"));
    assertEquals("wuc", props.getUserContextSuffix());
    // The three-argument form returns its last argument when the setting is missing.
    assertEquals("fallback", props.getProperty("Login", "no.such.setting", "fallback"));
    assertTrue(props.getBaanEnvironments("jca.baanlogin.sso").contains("ERPSSO"));
    String directory = props.getProperty("UserContext", "directory");
    props.deleteProperty("UserContext", "directory");
    // Once the directory setting is removed, the expected default is the configuration path
    // followed by "usercontext".
    assertEquals(WebtopUtils.getWebtopConfigPath() + "usercontext", props.getUserContextDirectory());
    if (directory != null)
      props.changeProperty("UserContext", "directory", directory);

    File file = new File(WebtopUtils.getWebtopConfigPath() + WebtopProperties.FILE_NAME);
    try {
      props.changeProperty("Test", "changed.value", "written");
      // Checking both the raw file and a new reader shows that changeProperty saved the value to
      // disk, not only in memory.
      assertTrue(Files.readString(file.toPath()).contains("written"));
      assertEquals("written", new XMLReadWriteProperties(file.getPath()).getProperty("Test", "changed.value"));
    } finally {
      props.deleteProperty("Test", "changed.value");
    }
    assertEquals(null, new XMLReadWriteProperties(file.getPath()).getProperty("Test", "changed.value"));

    Path commented = m_dir.resolve("commented.xml");
    // The file has an XML comment before its root element; a new instance must still read back the
    // added value and not find the deleted one.
    Files.writeString(commented, "<!-- site settings --><PROPERTIES><CATEGORY NAME=\"Login\"><PROPERTY NAME=\"kept\">1</PROPERTY>"
        + "<PROPERTY NAME=\"dropped\">2</PROPERTY></CATEGORY></PROPERTIES>");
    XMLReadWriteProperties settings = new XMLReadWriteProperties(commented.toString());
    settings.changeProperty("Login", "added", "3");
    settings.deleteProperty("Login", "dropped");
    XMLReadWriteProperties reread = new XMLReadWriteProperties(commented.toString());
    assertEquals("1", reread.getProperty("Login", "kept"));
    assertEquals("3", reread.getProperty("Login", "added"));
    assertEquals(null, reread.getProperty("Login", "dropped"));
  }

  @Test
  void xmlPropertiesMainPrintsItsLookups() throws Exception {
    Path xml = m_dir.resolve("sample.xml");
    Files.writeString(xml, "<PROPERTIES><CATEGORY NAME=\"Dispatch\"><PROPERTY NAME=\"webtop.host\"> host1 </PROPERTY></CATEGORY>"
        + "<CATEGORY NAME=\"BaanERP\"><PROPERTY NAME=\"baanerp.environment.B.PROTOCOL\">p</PROPERTY>"
        + "<PROPERTY NAME=\"baanerp.environment.A.PROTOCOL\">p</PROPERTY></CATEGORY></PROPERTIES>");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      XMLProperties.main(new String[] { xml.toString() });
    } finally {
      System.setOut(old);
    }
    // The expected output is the host value with its spaces trimmed, then "Not Found", then a
    // servlet class name, then the environments. A is listed before B, although the file declares
    // B first.
    assertEquals(String.join(System.lineSeparator(), "host1", "Not Found", "com.calravio.webtop.servlet.LoginServlet",
        "Environment:baanerp.environment.A.PROTOCOL", "Environment:baanerp.environment.B.PROTOCOL", ""), out.toString("UTF-8"));
  }
}
