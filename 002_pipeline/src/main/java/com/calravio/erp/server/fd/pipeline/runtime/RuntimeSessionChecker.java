/*
 * Decides whether a cached compiled session class is still current by comparing the class file's
 * timestamp with the form date fetched from the backend. isUpToDate only compares the two dates,
 * while updateBackendFormDate fetches the backend date and stores it on the session properties.
 */
package com.calravio.erp.server.fd.pipeline.runtime;

import com.calravio.erp.server.connection.Connection;
import com.calravio.erp.server.fd.pipeline.document.ERPSessionProperties;
import com.calravio.webtop.server.fd.pipeline.ExecutionException;
import com.calravio.webtop.server.fd.pipeline.SessionPipeLine;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class RuntimeSessionChecker {
	private static final Logger LOG = Logger.getLogger(RuntimeSessionChecker.class);

	/**
	 * Private constructor so the class is used only through its static methods.
	 */
	private RuntimeSessionChecker() {

	}

	public static boolean isUpToDate(Connection connection, String fqcn, ERPSessionProperties properties)
			throws IOException {

		boolean isUpToDate = false;

		String sessionId;
		String sessionMode;

		sessionId = properties.getSessionId();

		File sessionClassFile = new File(SessionPipeLine.getFullyQualifiedClassFileName(fqcn, properties));
		// File.lastModified returns 0 for a missing file, so a missing class yields the epoch and
		// any backend date makes it stale.
		Date modifiedDate = new Date(sessionClassFile.lastModified());
		Date backendFormDate = OnlineFormRetriever.getFormDate(connection, properties);

		if (LOG.isDebugEnabled()) {
			sessionMode = properties.getSessionMode();
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
			final String modifiedDateStr = dateFormat.format(modifiedDate);
			final String backendFormDateStr = dateFormat.format(backendFormDate);
			LOG.debug("Last modified date of cached session: " + modifiedDateStr
					+ " -- Last modified date of backend session: " + backendFormDateStr + " -- Session: " + sessionId
					+ sessionMode);
		}

		// If the backend date is null the result stays false, so the session counts as out of
		// date.
		if (modifiedDate != null && backendFormDate != null) {
			// Equal timestamps count as up to date; only a strictly newer backend date marks the
			// cache stale.
			isUpToDate = !backendFormDate.after(modifiedDate);
		}

		return isUpToDate;
	}

	public static Date updateBackendFormDate(Connection connection, ERPSessionProperties properties)
			throws ExecutionException {
		final Date backendFormDate = OnlineFormRetriever.getFormDate(connection, properties);
		properties.setSessionLastModified(backendFormDate);
		return backendFormDate;
	}
}
