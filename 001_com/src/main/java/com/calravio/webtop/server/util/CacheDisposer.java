package com.calravio.webtop.server.util;

import com.calravio.webtop.util.VersionInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * Used to delete cached stuff from a local disk cache
 */

public class CacheDisposer {
	private File m_cacheDirectory;

	/**
	 * The cache root must already exist and be a directory.
	 */
	public CacheDisposer(File f) throws IOException {
		if (!f.exists())
			throw new IOException(f.getPath() + " - does not exist");
		if (!f.isDirectory())
			throw new IOException(f.getPath() + " - not a directory");
		m_cacheDirectory = f;
	}

	public boolean clear(String subDir) {
		return clear(subDir, null);
	}

	public boolean clear(FileFilter filter) {
		return clear(null, filter);
	}

	public boolean clear(String subDir, FileFilter filter) {
		boolean updated = false;
		File d = m_cacheDirectory;
		if (subDir != null)
			d = new File(m_cacheDirectory, subDir);
		// A null filter accepts everything. listFiles gives null for a missing or non-directory
		// path, so a bad subDir returns false.
		File[] list = d.listFiles(filter);
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				File f = list[i];
				// Directories are removed recursively with the same filter. The result is true if
				// any single deletion succeeded.
				if (f.isDirectory()) {
					if (IOUtil.deleteDirectoryRecursively(f, filter))
						updated = true;
				} else {
					if (f.delete())
						updated = true;
				}
			}
		}
		return updated;
	}

	public static class PrefixCacheFileFilter implements FileFilter {
		private String m_prefix;

		/**
		 * Creates a PrefixCacheFileFilter.
		 * 
		 * @param prefix
		 *            The String to match names with during filtering.
		 */
		public PrefixCacheFileFilter(String prefix) {
			m_prefix = prefix;
		}

		/**
		 * Tests whether or not the specified file is a directory or starts with
		 * this instance's prefix.
		 * 
		 * @param f
		 *            The abstract pathname of a file to filter.
		 */
		public boolean accept(File f) {
			// Every directory is accepted so that clearing descends into it, and only files
			// carrying the prefix are removed.
			if (f.isDirectory() || (f.isFile() && f.getName().startsWith(m_prefix)))
				return true;
			return false;
		}
	}

	public static String appendCachePathName(String base) {

		// The result is base, then /com/calravio/javaforms, then a separator and the form
		// generator version.
		base += "/com/calravio/javaforms";
		String cacheTag = VersionInfo.getFormGeneratorVersion();
        base += File.separator + cacheTag;
         
        return base;
	}

	public static void main(String[] args) {
		File root = new File("c:\\temp");
		File r2 = new File(root, "");
		System.err.println(r2.getPath());
	}
}
