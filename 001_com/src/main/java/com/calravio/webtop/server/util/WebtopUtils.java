package com.calravio.webtop.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the server keeps its configuration, and lookup of resources on the class path or on disk.
 */
public final class WebtopUtils {
  /** System property naming the configuration folder; the folder holds webtop.xml and Credential.properties. */
  public static final String CONFIG_DIR_PROPERTY = "webtop.config.dir";

  private WebtopUtils() {
  }

  /**
   * The configuration folder, ending with a separator: the system property webtop.config.dir, or
   * .webtop in the user's home folder.
   */
  public static String getWebtopConfigPath() {
    String dir = System.getProperty(CONFIG_DIR_PROPERTY, System.getProperty("user.home") + File.separator + ".webtop");
    return dir.endsWith("/") || dir.endsWith(File.separator) ? dir : dir + File.separator;
  }

  /**
   * Opens a resource from the class path, else the file of that name (as given, or inside the
   * configuration folder). Null when there is none.
   */
  public static InputStream getResourceAsStream(String name) {
    String path = name.startsWith("/") ? name.substring(1) : name;
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    InputStream is = loader == null ? null : loader.getResourceAsStream(path);
    if (is == null)
      is = WebtopUtils.class.getClassLoader().getResourceAsStream(path);
    if (is != null)
      return is;
    File file = new File(name);
    if (!file.isFile())
      file = new File(getWebtopConfigPath() + name);
    try {
      return file.isFile() ? new FileInputStream(file) : null;
    } catch (IOException e) {
      return null;
    }
  }
}
