/*
 * Wraps one cache file and gives access to its timestamp, an existence check that treats empty
 * files as absent, one writer, a copy of its bytes and parts of its path. The canonical path is
 * resolved once in the constructor, and getFormName and getFormDir split it and cache the results.
 * getWriter opens one PrintWriter per instance on first call, truncating the file.
 */
package com.calravio.webtop.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class CachedForm {
	private File m_file = null;

	private PrintWriter m_printWriter;

	private String m_formName;

	private String m_formDir;

	private String m_languageCode;

	private String m_packageCombination;

	private String m_canonicalPath;

	public CachedForm(File file) throws IOException {
		m_file = file;
		m_canonicalPath = m_file.getCanonicalPath();
	}

	public final long lastModified() {
		return m_file.lastModified();
	}

	public final boolean exists() {
		// A missing file also reports length 0, so it returns false here as well.
		if (m_file.length() == 0) {
			return false;
		}
		return m_file.exists();
	}

	public final synchronized PrintWriter getWriter() throws IOException {
		if (m_printWriter == null) {
			boolean autoFlush = false;
			// With auto flush off, written text reaches the file only on flush or close.
			m_printWriter = new PrintWriter(new FileOutputStream(m_file), autoFlush);
		}
		return m_printWriter;
	}

	public final void copy(OutputStream os) throws IOException {
		FileInputStream inputStream = new FileInputStream(m_file);
		try {
		synchronized (inputStream) {
			synchronized (os) {
				byte[] buffer = new byte[4096];
				// read returns -1 at end of file, which ends the loop.
				for (int length = inputStream.read(buffer); length > 0; length = inputStream.read(buffer)) {
					os.write(buffer, 0, length);
				}
				inputStream.close();
                // The caller's stream is closed here as well.
                os.close();
			}
		}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * get the full file name of this cached form
	 */
	public String getFullFileName() throws IOException {
		return m_file.getCanonicalPath();
	}

	public File getFile() {
		return m_file;
	}

	public String getFormName() {
		if (m_formName == null) {
			// Adding the separator length skips past it, so /cache/forms/ABCDE01 gives ABCDE01.
			int pos = m_canonicalPath.lastIndexOf(File.separator) + File.separator.length();
			m_formName = m_canonicalPath.substring(pos);
		}
		return m_formName;
	}

	public String getFormDir() {
		if (m_formDir == null) {
			int pos = m_canonicalPath.lastIndexOf(File.separator);
			m_formDir = m_canonicalPath.substring(0, pos);
		}
		return m_formDir;
	}

	public String getLanguageCode() {
		return m_languageCode;
	}

	public String getPackageCombination() {
		return m_packageCombination;
	}

	public String getPackageModule() {
		String name = getFormName();
		// Names shorter than five characters throw StringIndexOutOfBoundsException.
		return name.substring(0, 5);
	}

	public void setLanguageCode(String code) {
		m_languageCode = code;
	}

	public void setPackageCombination(String aPCId) {
		m_packageCombination = aPCId;
	}
}
