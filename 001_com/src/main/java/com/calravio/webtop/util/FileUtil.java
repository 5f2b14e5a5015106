/*
 * Static file helpers only; the private constructor below stops the class from being instantiated.
 */
package com.calravio.webtop.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public final class FileUtil {
  private FileUtil() {
  }

  /** Copies source to target, replacing target. */
  public static void copyFile(File source, File target) throws IOException {
    // An existing target is overwritten instead of making the copy fail.
    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
