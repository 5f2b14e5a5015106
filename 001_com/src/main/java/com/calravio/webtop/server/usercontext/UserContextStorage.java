package com.calravio.webtop.server.usercontext;

import java.io.InputStream;
import java.io.PrintWriter;

/**
 * Storage of user context documents, per environment and user. The UserContextPool
 * instantiates the implementation named in the properties.
 */
public interface UserContextStorage
{
	/**
	 * Returns a stream on the named document, or null if there is none.
	 */
	InputStream getWUCDocInputStream(String environment, String userName, String docName)
		throws UserContextException;

	/**
	 * Returns a writer that stores the named document when it is closed.
	 */
	PrintWriter getWUCDocWriter(String environment, String userName, String docName)
		throws UserContextException;

	void deleteWUCDoc(String environment, String userName, String docName);

	/**
	 * Returns the names of the user's documents, or null if the user has none.
	 */
	String[] listWUCDocs(String environment, String userName);

	boolean existsWUCName(String environment, String userName, String docName);

	/**
	 * Returns streams on the pending include documents of a document.
	 */
	InputStream[] getIncludeInputStreams(String environment, String userName, String wucName)
		throws UserContextException;

	void deleteIncludes(String environment, String userName, String wucName)
		throws UserContextException;

	String[] listUsers();
}
