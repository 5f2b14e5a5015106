package com.calravio.webtop.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Where the server keeps its configuration, and lookup of resources on the class path or on disk.
 */
public final class WebtopUtils {
  /** System property naming the configuration folder; the folder holds webtop.xml and Credential.properties. */
  private static final String CONFIG_DIR_PROPERTY = "webtop.config.dir";
  private static final String[] FEDLET_TEMPLATES = {"idp-extended.xml", "sp.xml", "sp-extended.xml", "fedlet.cot", "FederationConfig.properties"};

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

  /** The folder of the SAML (fedlet) configuration: fedlet in the configuration folder. */
  public static String getFedletConfigPath() {
    return getWebtopConfigPath() + "fedlet";
  }

  /**
   * The folder of the SAML configuration templates: fedlet-template in the configuration folder,
   * where a missing template is first copied from the templates that ship with the program.
   */
  public static String getFedletTemplatePath() {
    File dir = new File(getWebtopConfigPath() + "fedlet-template");
    dir.mkdirs();
    for (String name : FEDLET_TEMPLATES) {
      File file = new File(dir, name);
      if (!file.exists()) {
        try (InputStream is = WebtopUtils.class.getResourceAsStream("fedlet/" + name)) {
          if (is != null)
            Files.copy(is, file.toPath());
        } catch (IOException e) {
          // the missing template is reported by its reader
        }
      }
    }
    return dir.getPath();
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
