package com.calravio.webtop.server.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The server's settings: webtop.xml in the configuration folder (see WebtopUtils). A missing file
 * is first copied from the settings that ship with the program; a missing setting falls back to
 * its default here.
 */
public class WebtopProperties extends XMLReadWriteProperties {
  public static final String FILE_NAME = "webtop.xml";
  private static final String ENVIRONMENT_PREFIX = "baanerp.environment.";

  private static WebtopProperties s_instance;

  private WebtopProperties(String fileName) {
    super(fileName);
  }

  public static synchronized WebtopProperties getInstance() {
    if (s_instance == null) {
      File file = new File(WebtopUtils.getWebtopConfigPath() + FILE_NAME);
      if (!file.exists())
        copyShippedSettings(file);
      s_instance = new WebtopProperties(file.getPath());
    }
    return s_instance;
  }

  private static void copyShippedSettings(File file) {
    try (InputStream is = WebtopProperties.class.getResourceAsStream(FILE_NAME)) {
      if (is == null)
        return;
      file.getAbsoluteFile().getParentFile().mkdirs();
      try (OutputStream os = new FileOutputStream(file)) {
        is.transferTo(os);
      }
    } catch (IOException e) {
      System.out.println("Error writing XML properties file " + file.getPath());
    }
  }

  public String getUserContextDirectory() {
    return getProperty("UserContext", "directory", WebtopUtils.getWebtopConfigPath() + "usercontext");
  }

  /** The file suffix of user profiles, without the dot. */
  public String getUserContextSuffix() {
    return getProperty("UserContext", "suffix", "wuc");
  }

  public int getUserContextPoolSize() {
    return Integer.parseInt(getProperty("UserContext", "pool.size", "100"));
  }

  /** The class name of the UserContextStorage. */
  public String getUserContextPoolStorage() {
    return getProperty("UserContext", "storage", "com.calravio.webtop.server.usercontext.UserContextStorageToFile");
  }

  public String getDefaultUserContext() {
    return getProperty("UserContext", "default", "default");
  }

  /** True when users log on to the back end with their own account, so profiles are kept per environment. */
  public boolean useBaanAuthentication() {
    return Boolean.parseBoolean(getProperty("Login", "baan.authentication", "false"));
  }

  public String getLoginAuthenticator() {
    return getProperty("Login", "authenticator", "com.calravio.webtop.server.login.PropertiesAuthenticator");
  }

  public String getLoginAuthorizer() {
    return getProperty("Login", "authorizer", "com.calravio.webtop.server.login.PropertiesAuthorizer");
  }

  /** The desktop client's maximum heap, as its launch file gives it to the JVM. */
  public String getHeapSpaceSize() {
    return getProperty("Login", "heap.size", "256m");
  }

  /**
   * A parameter of a back end environment: the property baanerp.environment.ENV.PARAM of the
   * BaanERP category, or null.
   */
  public String getBaanEnvironmentParam(String environment, String param) {
    return getProperty("BaanERP", ENVIRONMENT_PREFIX + environment + "." + param);
  }

  /** The environments whose PROTOCOL parameter is the given protocol, in name order. */
  public List<String> getBaanEnvironments(String protocol) {
    List<String> environments = new ArrayList<String>();
    Collection<String> names = getPropertiesStartingWith("BaanERP", ENVIRONMENT_PREFIX);
    for (String name : names) {
      if (name.endsWith(".PROTOCOL") && protocol.equals(getProperty("BaanERP", name))) {
        environments.add(name.substring(ENVIRONMENT_PREFIX.length(), name.length() - ".PROTOCOL".length()));
      }
    }
    return environments;
  }
}
