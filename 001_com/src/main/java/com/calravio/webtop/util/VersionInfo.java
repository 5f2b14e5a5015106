package com.calravio.webtop.util;

/**
 * Versions of the program's parts.
 */
public final class VersionInfo {
  /** Version of the generated form classes; cached forms are kept apart per version. */
  private static final String FORM_GENERATOR_VERSION = "1.0";

  private VersionInfo() {
  }

  public static String getFormGeneratorVersion() {
    return FORM_GENERATOR_VERSION;
  }
}
