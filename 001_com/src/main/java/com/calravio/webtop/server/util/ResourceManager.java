package com.calravio.webtop.server.util;

import java.util.ResourceBundle;

/**
 * The language resources of the server. They are loaded as resource bundles, which the JDK caches.
 */
public class ResourceManager {
  /**
   * Drops the cached language resources, so the next lookup reads them again (for example after
   * languages were installed).
   */
  public static void clearResourceCache() {
    ResourceBundle.clearCache(ResourceManager.class.getClassLoader());
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader != null)
      ResourceBundle.clearCache(loader);
  }
}
