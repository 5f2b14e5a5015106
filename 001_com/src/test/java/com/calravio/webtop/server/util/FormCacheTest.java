/*
 * Checks CachedForm and CacheDisposer on a form cache built under a temporary directory. The path
 * of the cache is the base path plus the javaforms package path and the form generator version. A
 * CachedForm counts as existing only once its writer is closed, and it reports its module
 * directory and copies its bytes. CacheDisposer requires an existing directory and clears files
 * matched by a prefix or a filter. clear returns whether anything was removed.
 */
package com.calravio.webtop.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calravio.webtop.util.VersionInfo;

class FormCacheTest {
  /**
   * JUnit supplies a new temporary directory for each test and removes it afterwards.
   */
  @TempDir
  Path m_dir;

  @Test
  void aCachedFormIsWrittenCopiedAndItsPrefixCleared() throws Exception {
    String cachePath = CacheDisposer.appendCachePathName(m_dir.toString());
    // The package part is joined with '/', but the version is joined with the platform separator.
    assertEquals(m_dir + "/com/calravio/javaforms" + File.separator + VersionInfo.getFormGeneratorVersion(), cachePath);
    File sales = new File(cachePath, "tdsls");
    sales.mkdirs();
    CachedForm form = new CachedForm(new File(sales, "tdsls4100m000.class"));
    PrintWriter writer = form.getWriter();
    // The file only counts as existing once the writer is closed.
    assertFalse(form.exists());
    writer.print("form bytes");
    writer.close();
    assertTrue(form.exists());
    // The module is the name of the directory holding the class file, here tdsls.
    assertEquals("tdsls", form.getPackageModule());
    assertEquals(sales.getCanonicalPath(), form.getFormDir());
    ByteArrayOutputStream copy = new ByteArrayOutputStream();
    form.copy(copy);
    assertEquals("form bytes", copy.toString());

    File other = new File(cachePath, "tccom/tccom1100m000.class");
    other.getParentFile().mkdirs();
    Files.writeString(other.toPath(), "x");
    Files.writeString(new File(sales, "tdsls4100m000.ser").toPath(), "y");
    // The prefix filter removes the tdsls directory with both of its files, keeps tccom, and
    // returns true because something was removed.
    assertTrue(new CacheDisposer(new File(cachePath)).clear(new CacheDisposer.PrefixCacheFileFilter("tdsls")));
    assertFalse(sales.exists());
    assertTrue(other.exists());

    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    System.setErr(new PrintStream(err, true, "UTF-8"));
    try {
      CacheDisposer.main(new String[0]);
    } finally {
      System.setErr(old);
    }
    // main only prints its default path, followed by a line separator.
    assertEquals("c:\\temp" + System.lineSeparator(), err.toString("UTF-8"));
  }

  @Test
  void clearingNeedsAnExistingCacheAndReportsWhetherAnythingWent() throws Exception {
    // A path that does not exist, or one that is a plain file, is refused with IOException.
    assertThrows(IOException.class, () -> new CacheDisposer(m_dir.resolve("missing").toFile()));
    File file = Files.writeString(m_dir.resolve("file"), "x").toFile();
    assertThrows(IOException.class, () -> new CacheDisposer(file));
    CacheDisposer disposer = new CacheDisposer(m_dir.toFile());
    // A prefix or filter that matches nothing returns false.
    assertFalse(disposer.clear("missing"));
    assertFalse(disposer.clear(new CacheDisposer.PrefixCacheFileFilter("tdsls")));
    // A null prefix clears everything in the directory, so the file written above is deleted.
    assertTrue(disposer.clear((String) null));
    assertFalse(file.exists());
  }
}
