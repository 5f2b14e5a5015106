/*
 * Covers the small utility classes: zip archives, %NAME% parameter substitution in readers,
 * reading a whole file, comma lists in brackets, prefixing and multiplexing print writers, binary
 * and multiway trees, and a log4j level filter. Each test builds its input in memory or in a JUnit
 * temporary directory, so none of them depends on the installed configuration.
 */
package com.calravio.webtop.server.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilitiesTest {
  @TempDir
  Path m_dir;

  @Test
  void archivePacksListsAndUnpacks() throws Exception {
    Path a = Files.writeString(m_dir.resolve("a.txt"), "alpha");
    Path b = Files.writeString(m_dir.resolve("b.txt"), "beta");
    Archive archive = new Archive(m_dir.resolve("files.zip").toFile());
    archive.pack(new java.io.File[] { a.toFile(), b.toFile() });
    // list returns bare file names in the order they were packed, not the source paths.
    assertArrayEquals(new String[] { "a.txt", "b.txt" }, archive.list());
    Path out = Files.createDirectory(m_dir.resolve("out"));
    archive.unpack(out.toFile());
    assertEquals("beta", Files.readString(out.resolve("b.txt")));
  }

  @Test
  void archiveRefusesAnEntryOutsideTheDestination() throws Exception {
    Path zip = m_dir.resolve("evil.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
      out.putNextEntry(new ZipEntry("../evil.txt"));
      out.write('x');
    }
    Path dest = Files.createDirectory(m_dir.resolve("dest"));
    // An entry whose name climbs out with "../" must make unpack throw IOException, and no file
    // may appear next to the destination directory.
    assertThrows(IOException.class, () -> new Archive(zip.toFile()).unpack(dest.toFile()));
    assertFalse(Files.exists(m_dir.resolve("evil.txt")));
  }

  @Test
  void parametersAreSubstituted() throws Exception {
    Hashtable<String, String> values = new Hashtable<String, String>();
    values.put("NAME", "World");
    values.put("EMPTY", "");
    // "%EMPTY%" maps to an empty string, so nothing follows the "!".
    assertEquals("Hello World!", read(new ParameterSubstitutionReader(new StringReader("Hello %NAME%!%EMPTY%"), values)));
    // only upper-case names between two delimiters are parameters
    assertEquals("%name% %NA ME% 100%%%", read(new ParameterSubstitutionReader(new StringReader("%name% %NA ME% 100%%%"), values)));
    // A well-formed name that has no value fails with IllegalStateException. The error is raised
    // while the text is read, not when the reader is built.
    assertThrows(IllegalStateException.class, () -> read(new ParameterSubstitutionReader(new StringReader("%OTHER%"), values)));
  }

  @Test
  void readerContentsKeepTheFilesLines() throws Exception {
    Path file = Files.writeString(m_dir.resolve("template.html"), "<p>one\ntwo</p>\n");
    // Both the inner newline and the trailing newline must survive.
    assertEquals("<p>one\ntwo</p>\n", new ReaderContents(file.toString()).contents());
  }

  @Test
  void commaSeparatedListQuotesAndSeparates() {
    CommaSeparatedList list = new CommaSeparatedList();
    list.append("a");
    list.append(3);
    list.appendInDoubleQuotes("say \"hi\"\n\u00e9");
    list.appendInDoubleQuotes((String)null);
    list.appendSurroundedWith("x", '\'');
    assertEquals("(a, 3, \"say \\\"hi\\\"\\n\\u00e9\", null, 'x')", list.getInBrackets());
  }

  @Test
  void writersPrefixLinesAndMultiplex() {
    StringWriter first = new StringWriter();
    StringWriter second = new StringWriter();
    MultiplexingPrintWriter both = new MultiplexingPrintWriter(new java.util.Vector<StringWriter>(Arrays.asList(first, second)).elements());
    PrefixingPrintWriter prefixed = new PrefixingPrintWriter(both, "> ");
    // The prefix goes at the start of each line whatever the line terminator, so "\r\n" and "\n"
    // are both kept as written.
    prefixed.print("one\r\ntwo\n");
    // Text with no trailing newline still gets its prefix once.
    prefixed.print("three");
    prefixed.flush();
    assertEquals("> one\r\n> two\n> three", first.toString());
    assertEquals(first.toString(), second.toString());
  }

  @Test
  void treesAreCompiledAndFilled() {
    // the selector splits a number range around its middle
    BinaryTreeCompiler compiler = new BinaryTreeCompiler(new IBinaryTreeSelector() {
      public BinaryTree getLeftSubTree(Object rootData) {
        int[] r = (int[])rootData;
        // Worked trace: [1, 3] gives a left child [1, 2], which gives [1, 1]. That node has no
        // child because its bounds are equal, and with no right subtrees the tree is a single
        // chain.
        return r[0] < r[1] ? new BinaryTree(new int[] { r[0], r[1] - 1 }, null, null) : null;
      }

      public BinaryTree getRightSubTree(Object rootData) {
        return null;
      }
    });
    List<Object> ranges = new ArrayList<Object>();
    compiler.compile(new int[] { 1, 3 }).fill(ranges);
    List<String> texts = new ArrayList<String>();
    for (Object r : ranges)
      texts.add(Arrays.toString((int[])r));
    // fill adds each node before its children, so the ranges come out in creation order.
    assertEquals("[[1, 3], [1, 2], [1, 1]]", texts.toString());

    MultiwayTree tree = new MultiwayTree("a");
    MultiwayTree b = new MultiwayTree("b");
    b.add(new MultiwayTree("c"));
    tree.add(b);
    tree.add(new MultiwayTree("d"));
    List<Object> all = new ArrayList<Object>();
    tree.fill(all);
    assertEquals("[a, b, c, d]", all.toString());
    // toString nests each child inside its parent's angle brackets, in the order the children were
    // added.
    assertEquals("<a<b<c>><d>>", tree.toString());
  }

  @Test
  void levelFilterDropsEventsBelowItsLevel() throws Exception {
    Path log = m_dir.resolve("filtered.log");
    Properties config = new Properties();
    config.setProperty("log4j.logger.levelfilter.test", "DEBUG, F");
    // Without additivity set to false, the events would also reach any appenders on the root
    // logger.
    config.setProperty("log4j.additivity.levelfilter.test", "false");
    config.setProperty("log4j.appender.F", "org.apache.log4j.FileAppender");
    config.setProperty("log4j.appender.F.File", log.toString());
    config.setProperty("log4j.appender.F.layout", "org.apache.log4j.PatternLayout");
    config.setProperty("log4j.appender.F.layout.ConversionPattern", "%p %m%n");
    config.setProperty("log4j.appender.F.filter.1", LevelFilter.class.getName());
    // The filter is configured through its Level property; DEBUG and INFO are below WARN and must
    // be dropped.
    config.setProperty("log4j.appender.F.filter.1.Level", "WARN");
    PropertyConfigurator.configure(config);
    Logger logger = Logger.getLogger("levelfilter.test");
    logger.debug("d");
    logger.info("i");
    logger.warn("w");
    logger.error("e");
    // Detaches the file appender, so later logging under this name no longer reaches the file.
    logger.removeAllAppenders();
    assertEquals(Arrays.asList("WARN w", "ERROR e"), Files.readAllLines(log));
  }

  private static String read(Reader reader) throws IOException {
    StringWriter out = new StringWriter();
    // Reader.transferTo needs Java 10 or later.
    reader.transferTo(out);
    return out.toString();
  }
}
