package com.calravio.webtop.server.usercontext;

import com.calravio.webtop.server.util.DOMWriter;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;
import com.calravio.webtop.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.parsers.DOMParser;
import org.jdom.JDOMException;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements the pooling of UserContext documents (Java representation of the
 * wuc xml file).<br><br>
 * The implementation of the UserContext XML document pooling is based on the
 * following rules:
 * <ol>
 * <li>There is just one editing session per UserContext at any given moment.</li>
 * <li>Multiple read access sessions to a UserContext are supported; readers
 * get a copy of the document marked as readonly.</li>
 * </ol>
 */
public class UserContextPool
{

	/**
	 * ATTR_READONLY is the read-only attribute of UserContext documents.
	 * Documents handed out to sessions without editing access carry
	 * READONLY=<b>true</b>; such documents are not saved by saveWUC. The flag
	 * is intended to inform the client side process.
	 */
	public static final String ATTR_READONLY = "READONLY", ATTR_OBSOLETE = "OBSOLETE", ATTR_NAME = "NAME", ATTR_USER = "USER";
	public static final String ATTR_CONNID = "CONNID", TRUE = "true";
	public static final String ATTR_REVISION = "REVISION";

	/**
	 * Pool element wraps the UserContext document and adds some methods that
	 * control the editing access.<br> The pool element is the unit of the pool
	 * that can expire and is bound to one editing session through a
	 * UserContextSessionBinder stored in that session.<br> Whenever a
	 * UserContext document is requested, the UserContextPool looks for a
	 * non-expired pool element in its local document pool. If no element is
	 * found, or if the element has expired, a new element is created.<br>
	 */
	protected class DocumentPoolElement
	{
		/**
		 * The pooled UserContext document.
		 */
		private Document m_document;

		/**
		 * To prevent multiple editing sessions, the document keeps a reference to
		 * the editing session.
		 */
		private HttpSession m_editingSession;

		/**
		 * Connection ID of the editing session at the time access was granted.
		 */
		private String m_connId;

		/**
		 * Need this to remove document elements from the pool when editing session
		 * is closed.
		 */
		private WUCKey m_key;

		/**
		 * Shared immutable empty list until the first include name arrives; addIncludeName swaps
		 * in an ArrayList first, because adding to EMPTY_LIST throws
		 * UnsupportedOperationException.
		 */
		private List m_includeNames = Collections.EMPTY_LIST;

		private DocumentPoolElement(Document document, WUCKey documentKey,
				HttpSession editingSession, boolean addToPool)
		{
			setDocument(document);
			m_key = documentKey;
			if (addToPool)
			{
				// The connection ID is captured when access is granted; isAccessibleFor later
				// requires both the same session ID and this connection ID, so a second connection
				// in the same session only gets a read-only copy.
				m_connId = WebTopServlet.getConnectionId(editingSession);
				obtainAccessFor(editingSession);
			}
		}

		private void setDocument(Document doc)
		{
			m_document = doc;
		}

		private Document getDocument()
		{
			return m_document;
		}

		/**
		 * Returns true only if the provided session is the editing session bound
		 * to this document pool element and has the same connection ID.
		 */
		private boolean isAccessibleFor(HttpSession session)
		{
			if (m_editingSession != null && session != null)
				return
					m_editingSession.getId().equals(session.getId())
						&& m_connId.equals(WebTopServlet.getConnectionId(session));
			return false;
		}

		private boolean isEditingSessionObsolete(HttpSession session)
		{
			// Obsolete means a different session ID now holds editing access; the same session on
			// another connection is not obsolete, only not accessible.
			if (m_editingSession != null && session != null)
				return !m_editingSession.getId().equals(session.getId());
			return false;
		}

		/**
		 * Try to obtain access for the provided session. It is allowed to obtain
		 * editing access again if the session is the same as it was for the editing
		 * session of this poolElement. Otherwise if there is already an editing
		 * session for the WUC the access is only given when the session carries
		 * the forceAccess attribute set to "1". Without a session the poolElement
		 * cannot give access. <br>
		 */
		private boolean obtainAccessFor(HttpSession session)
		{
			if (session == null)
				return false;
			// Re-entry by the current editor on the same connection succeeds without changes; any
			// other session needs forceAccess to take over.
			if (m_editingSession != null)
			{
				if (
					session.getId().equals(m_editingSession.getId())
						&& m_connId.equals(WebTopServlet.getConnectionId(session)))
					return true;
				else
					// provide a session attribute to force access for an
					// editing session that likes to take over the editing
					// access already bound to this pool element
					if ((session.getAttribute("forceAccess") != null))
					{
						// Only the exact value "1" forces the takeover; any other value denies
						// access.
						if (((String) session.getAttribute("forceAccess")).equals("1"))
						{
							// Create a new DocumentPoolElement first; it is put
							// into the map once the previous editor is closed
							DocumentPoolElement newDocElm;
							try
							{
								// A replacement element is read from storage for the same key; if
								// that fails the error is logged and the previous editor keeps
								// access.
								newDocElm = createDocumentPoolElement(
									m_key,
									session,
									true);
							}
							catch (UserContextException ex)
							{
								String msg =
									"Failed to create new DocumentPoolElement for " + m_key;
								m_log.error(msg + "\n" + ex.getMessage());
								ex.printStackTrace();
								return false;
							}
							// The previous editor is flagged as killed for its connection ID
							// before its editing access is closed.
							m_editingSession.removeAttribute(
								"connection.id." + m_connId);
							m_editingSession.setAttribute(
								"connection.killed." + m_connId,
								"yep");
							closeSession(m_editingSession);
							m_documentPool.put(m_key, newDocElm);
							// The new element has bound the session as its editor; a binder for this
							// element would replace that one and so release the new element.
							m_editingSession = session;
							return true;
						}
						return false;
					}
					else
						return false;
			}
			else
			{
				// Storing the binder in the session lets the container notify this element through
				// valueUnbound when the attribute is removed or the session ends.
				session.setAttribute(
					"session.binder",
					new UserContextSessionBinder(this, session.getId()));
				m_editingSession = session;
			}
			return true;
		}

		private boolean hasEditingSession()
		{
			return (m_editingSession != null);
		}

		private void closeSession(HttpSession session)
		{
			// Only the current editor on its own connection can close; other callers are ignored.
			if (isAccessibleFor(session))
				closeSessionById(session.getId());
		}

		private void closeSessionById(String id)
		{
			// Clearing the editor also removes the element from the pool, which marks the pooled
			// document READONLY.
			if (m_editingSession != null && id.equals(m_editingSession.getId()))
			{
				m_editingSession = null;
				removeDocumentPoolElement(m_key);
			}
		}

		/**
		 * Listener will notify with this method.
		 */
		protected void sessionUnbound(String id)
		{
			closeSessionById(id);
		}

		private void addIncludeName(String name)
		{
			if (StringUtil.notEmpty(name))
			{
				if (m_includeNames.isEmpty())
					m_includeNames = new ArrayList();
				m_includeNames.add(name);
			}
		}

		private boolean containsIncludeName(String name)
		{
			return m_includeNames.contains(name);
		}

		public boolean expired()
		{
			try
			{
				long now = new Date().getTime();
				// getMaxInactiveInterval is in seconds and the access times are in milliseconds.
				// Example: 1800 s gives 1,800,000 ms; a last access 31 minutes ago is 1,860,000 ms
				// back, so the element has expired.
				return m_editingSession.getMaxInactiveInterval() >= 0
					&& m_editingSession.getMaxInactiveInterval()
					* 1000 < (now - m_editingSession.getLastAccessedTime());

			}
			catch (IllegalStateException ise)
			{
				// An invalidated session throws IllegalStateException, which counts as expired.
				return true;
			}
		}

	}

	/**
	 * The class provides log methods that prefix messages with the pool size.
	 */
	private class PoolLog extends UserContextLog
	{
		private PoolLog(String prefix)
		{
			super(prefix);
		}

		void info(String msg)
		{
			super.info(poolSize() + msg);
		}

		void warning(String msg)
		{
			super.warning(poolSize() + msg);
		}

		void error(String msg)
		{
			super.error(poolSize() + msg);
		}

		private String poolSize()
		{
			// With three pooled elements a message starts with "[3]" and a tab.
			return "[" + Integer.toString(m_documentPool.size()) + "]\t";
		}
	}

	protected static class WUCKey
	{
		private String m_wucKey;
		private String m_environment;
		private String m_userName;
		private String m_wucName;

		protected WUCKey(String environment, String userName, String wucName)
		{
			if (environment != null)
			{
				environment = StringUtil.stringToIdentifier(environment, false);
			}

			// A wucName holding File.separator carries its own environment. Only the part before
			// the first separator is used, and it overrides the environment argument. Example on
			// Unix: "env/report" gives environment stringToIdentifier("env") and wucName "report".
			if ((wucName != null) && (wucName.indexOf(File.separator) != -1))
			{
				int separatorIndex = wucName.indexOf(File.separator);
				environment =
					StringUtil.stringToIdentifier(
						wucName.substring(0, separatorIndex),
						false);
				wucName = wucName.substring(separatorIndex + 1);
			}

			// The key string is "environment:user:wuc", or "user:wuc" without an environment;
			// equals and hashCode both rest on this string.
			this.m_wucKey = this.makeKeyString(environment, userName, wucName);
			m_environment = environment;
			m_userName = userName;
			m_wucName = wucName;
		}

		protected WUCKey(HttpSession session, String userName, String wucName)
		{
			// The session's environment is used only when there is a session and
			// useBaanAuthentication is on; otherwise only a separator in wucName can supply one.
			this(
				(session != null
					&& WebtopProperties.getInstance().useBaanAuthentication())
					? UserContextPool.getEnvironment(session)
					: null,
				userName,
				wucName);
		}

		public boolean equals(Object o)
		{
			if (o != null && o instanceof WUCKey)
			{
				WUCKey other = (WUCKey) o;
				return (this.toString().equals(other.toString()));
			}
			else
				return false;
		}

		public int hashCode()
		{
			return m_wucKey.hashCode();
		}

		public String toString()
		{
			return m_wucKey;
		}

		private String getUserName()
		{
			return m_userName;
		}

		private String getWUCName()
		{
			return m_wucName;
		}

		private String getEnvironment()
		{
			return m_environment;
		}

		// makeKeyString() TO-BE-DONE: need to add backslashes in front of
		// colons in wucName that are not NAME name separator
		private String makeKeyString(
			String environment,
			String userName,
			String wucName)
		{
			if (environment != null)
			{
				return environment + ":" + userName + ":" + wucName;
			}
			return userName + ":" + wucName;
		}
	}

	public static UserContextPool getInstance()
	{
		return m_instance;
	}

	/**
	 * Returns the environment stored in the session, or null if there is no
	 * session or the session carries a "pgt" attribute.
	 */
	private static String getEnvironment(HttpSession session)
	{
		String environment = null;
		if (session != null)
		{
			if (WebTopServlet.getAttribute(session, "pgt") == null)
				environment =
					(String)
						WebTopServlet.getAttribute(session, "baan.environment");
		}
		return environment;
	}

	private void getUserContextProperties()
	{

		try
		{
			WebtopProperties webtopProperties =
				WebtopProperties.getInstance();
			// Each setting is loaded only while still unset. They are read in order, so an
			// exception, for instance from an unknown storage class, leaves the later fields
			// unset; it is only printed.
			if (m_maxWUCPoolSize == 0)
				m_maxWUCPoolSize = webtopProperties.getUserContextPoolSize();
			if (m_documentPool == null)
				this.m_documentPool =
					Collections.synchronizedMap(
						new HashMap(m_maxWUCPoolSize, (float) 1.0));
			if (m_storage == null)
				m_storage =
					(
						UserContextStorage)
							Class
							.forName(webtopProperties.getUserContextPoolStorage())
							.newInstance();
			if (m_defaultWUCName == null)
				m_defaultWUCName = webtopProperties.getDefaultUserContext();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Maps WUC keys to their document pool elements.
	 */
	private Map m_documentPool = null;

	/**
	 * Initial capacity of the document pool, loaded from the properties.
	 */
	private int m_maxWUCPoolSize = 0;

	/**
	 * Document storage, instantiated from the class name given in the
	 * properties.
	 */
	private UserContextStorage m_storage = null;

	/**
	 * Loaded from properties file
	 */

	private String m_defaultWUCName = null;

	//Non-static Members
	private PoolLog m_log =
		new PoolLog("UserContextPool");

	/**
	 * Returns the UserContext document for the caller. If the session has
	 * editing access and <code>readWrite</code> is set, the pooled document
	 * itself is returned. Otherwise a copy of the pooled document is returned
	 * that is marked as readonly, or as obsolete if another session is editing
	 * it and <code>readWrite</code> is set.
	 * 
	 * @param userName
	 *            a string user name.
	 * @param wucName
	 *            a name of the UserContext.
	 * @param session
	 *            the http session of the caller, or null if session is not known.
	 * @param readWrite
	 *            describes caller's intention (requires write access only if
	 *            <code>true</code>) and condition to grant an editing session:
	 *            if there is no present editing session with a pool document the
	 *            <code>readWrite</code> flag is used.
	 * @param resolveIncludes
	 *            if <code>true</code>, pending include documents are merged
	 *            into the editable document, which is then saved.
	 * @return the pooled document or a copy of it.
	 * @throws UserContextException
	 *             when the pool doesn't succeed to create a pool document
	 *             object or to merge the include documents
	 */
	public final synchronized Document openWUC(
		String userName,
		String wucName,
		HttpSession session,
		boolean readWrite,
		boolean resolveIncludes)
		throws UserContextException
	{
		DocumentPoolElement docElement =
			getDocumentPoolElement4WUC(userName, wucName, session, readWrite);
		// Callers without editing access, or asking only to read, get a deep copy, so the pooled
		// document is never changed through them.
		if (!docElement.isAccessibleFor(session) || !readWrite)
		{
			Document resultDoc =
				(Document) docElement.getDocument().cloneNode(true);
			// The copy is marked OBSOLETE only when writing was asked for and another session ID
			// holds the element; otherwise it is READONLY with the editor's CONNID.
			if (readWrite && docElement.isEditingSessionObsolete(session))
			{
				return makeObsolete(resultDoc);
			}
			else
			{
				return makeReadOnly(docElement, resultDoc);
			}
		}
		Document resultDoc = docElement.getDocument();

		String envName = null;
		if (session != null)
		{
			envName = getEnvironment(session);
		}
		// A separator in wucName overrides the session's environment, and the value is written
		// back into the session for later calls.
		int envSepIndex = wucName.indexOf(java.io.File.separator);
		if (envSepIndex != -1 && readWrite)
		{

			envName = wucName.substring(0, envSepIndex);
			if (session != null)
			{
				WebTopServlet.setAttribute(
					session,
					"baan.environment",
					envName);
			}
		}

		if (resolveIncludes)
		{

			InputStream[] includes =
				this.m_storage.getIncludeInputStreams(
					envName,
					userName,
					wucName);
			Document[] includeDocuments = null;
			try
			{
				includeDocuments = getIncludeDocuments(includes);
			}
			catch (Exception ex)
			{
				m_log.error(
					"Failed to create Include Document "
						+ new WUCKey(envName, userName, wucName)
						+ "\n"
						+ ex.getMessage());
				// On failure the streams are closed before the exception leaves; nothing is merged
				// or deleted.
				closeStreams(includes);
				throw new UserContextException(
					"Failed to create Include Document "
						+ new WUCKey(envName, userName, wucName),
					ex);
			}

			if (includeDocuments != null && includeDocuments.length > 0)
			{
				try
				{

				// Re-retrieve WUC. NOTE: curr. resultDoc along with it's
				// document
				// pool element is no longer in pool.
				saveWUC(session, resultDoc); // save pool element
				removeDocumentPoolElement(
					new WUCKey(envName, userName, wucName));
				docElement =
					getDocumentPoolElement4WUC(
						userName,
						wucName,
						session,
						readWrite);
				resultDoc = docElement.getDocument();
				UserContextIncludeMerger merger =
					new UserContextIncludeMerger(resultDoc);
				for (int i = 0; i < includeDocuments.length; i++)
				{
					Document incDoc = includeDocuments[i];
					String incName =
						includeDocuments[i].getDocumentElement().getAttribute(
							ATTR_NAME);
					// An include whose NAME was already merged into this element is skipped, also
					// when the same name appears twice in one batch.
					if (!docElement.containsIncludeName(incName))
					{
						merger.mergeDocument(incDoc);
						docElement.addIncludeName(incName);
					}
				}

				try
				{
					resultDoc = merger.getWucDocument();
					docElement.setDocument(resultDoc);
				}
				catch (JDOMException jdome)
				{
					throw new UserContextException("Inclusion failure", jdome);
				}

				// The merged document is persisted before the include files are deleted, so if
				// saving throws, the includes remain for a later open.
				saveWUC(session, resultDoc); // persist merged wuc
				closeStreams(includes);
				m_storage.deleteIncludes(envName, userName, wucName);
				}
				finally
				{
					closeStreams(includes);
				}
			}
		}
		return resultDoc;
	}

	/**
	 * close streams
	 */
	private void closeStreams(InputStream[] includes)
	{
		// Close failures are ignored so every remaining stream still gets closed.
		for (int i = 0; i < includes.length; i++)
		{
			try
			{
				includes[i].close();
			}
			catch (IOException ioex)
			{
			}
		}
	}
	/**
	 * Makes a readonly version of the wuc document by searching the currently
	 * used connection Id from the doc pool element and adding as connid
	 * attribute to the wuc document
	 */
	private Document makeReadOnly(DocumentPoolElement docElement, Document doc)
	{

		// CONNID is the connection ID of the element's editor when access was granted, not the
		// caller's.
		doc.getDocumentElement().setAttribute(ATTR_CONNID, docElement.m_connId);
		doc.getDocumentElement().setAttribute(ATTR_READONLY, TRUE);
		return doc;
	}

	/**
	 * Makes an obsolete version of the wuc document  
	 */
	private Document makeObsolete(Document doc)
	{
		doc.getDocumentElement().setAttribute(ATTR_READONLY, TRUE);
		doc.getDocumentElement().setAttribute(ATTR_OBSOLETE, TRUE);
		return doc;
	}

	/**
	 * Saves document and removes pool element from the pool.
	 */
	final void onCloseWUC(
		HttpSession session,
		Document wucDoc, String userName, String wucName)
	{
		if (session != null)
		{
			try
			{
				// Looking up with readWrite true may grant editing access to this session if
				// nobody holds it; the document is saved only when this session is the editor on
				// the same connection, and closeSession then releases the element.
				DocumentPoolElement poolElement = 
					getDocumentPoolElement4WUC( userName, wucName, session, true );
				try
				{
					if(poolElement.isAccessibleFor(session)
						&& (wucDoc != null))
					{
						saveWUC(session, wucDoc);
					}
				}
				finally
				{
					poolElement.closeSession(session);
				}
			}
			catch (UserContextException ex)
			{
				m_log.error(
					"Failed to save UserContext on close "
						+ userName + ":" + wucName
						+ "\n"
						+ ex.getMessage());
			}
		} 
	}

	/**
	 * Removes a user context document from pool, and removes it from the
	 * storage.
	 * 
	 * @param session
	 *            http session of the caller used to determine editing/readonly
	 *            access (can be null).
	 * @param wucName
	 *            a name of the UserContext.
	 * 
	 */
	public void deleteWUC(
		String userName,
		String wucName,
		HttpSession session)
	{
		String environment = getEnvironment(session);
		WUCKey wucKey = new WUCKey(environment, userName, wucName);
		DocumentPoolElement docElement =
			(DocumentPoolElement) m_documentPool.get(wucKey);
		// Deletion happens only when nobody edits the document or the caller is the editor;
		// otherwise the call does nothing and reports nothing.
		if (docElement == null
			|| !docElement.hasEditingSession()
			|| docElement.isAccessibleFor(session))
		{
			removeDocumentPoolElement(wucKey);
			m_storage.deleteWUCDoc(environment, userName, wucName);
		}
	}

	/**
	 * Saves a document into the storage. The READONLY attribute is removed
	 * first, so the save happens regardless of it.
	 * 
	 * @param userContextDoc
	 *            the user context document.
	 */
	final synchronized void saveWUCOverride(
		HttpSession session,
		Document userContextDoc)
		throws UserContextException
	{
		//Remove READONLY attribute, meaning it's ok to save document.
		userContextDoc.getDocumentElement().removeAttribute(ATTR_READONLY);
		// Goes straight to save, so unlike saveWUC no REVISION attribute is stamped.
		save(session, userContextDoc);
	}

	/**
	 * Provides a list of names of all WUC's for a given user. The environment
	 * is obtained from the session and the request is passed on to the
	 * storage object.
	 * 
	 * @param session
	 *            http session of the caller used to get the environment.
	 * @param userName
	 *            a string user name.
	 * @return array of WUC names for the provided user, or <code>null</code> if
	 *         no user name is given. The storage may also return
	 *         <code>null</code>.
	 */
	public final String[] listWUCNames(HttpSession session, String userName)
	{
		if (userName != null)
		{
			String environment = getEnvironment(session);
			return m_storage.listWUCDocs(environment, userName);
		}
		return null;
	}

	/**
	 * Provides a list of all users that have a user context document.
	 * 
	 * @return string array of user names as returned by the storage.
	 */
	public final String[] listUsers()
	{
		return m_storage.listUsers();
	}

	/**
	 * verify if a WUC exists.
	 * 
	 * @param session
	 *            used to get the environment
	 * @param userName
	 *            of the logged-in user
	 * @param wucname
	 *            to be validated
	 */
	public boolean existsWUCName(
		HttpSession session,
		String userName,
		String wucname)
	{
		String environment = getEnvironment(session);
		return m_storage.existsWUCName(environment, userName, wucname);
	}

	/**
	 * Adds a revision attribute to a document and saves it into the storage.
	 * If the user context document is marked as READONLY nothing is saved.
	 * 
	 * @param userContextDoc
	 *            the user context document.
	 */
	final synchronized void saveWUC(
		HttpSession session,
		Document userContextDoc)
		throws UserContextException
	{
		String isReadOnly = userContextDoc.getDocumentElement().getAttribute(UserContextPool.ATTR_READONLY);
		// DOM getAttribute returns an empty string for a missing attribute, which Boolean.valueOf
		// reads as false; only "true" in any letter case blocks the save.
		if((isReadOnly == null) || !Boolean.valueOf(isReadOnly).booleanValue())
		{
			addRevisionToElement(userContextDoc, userContextDoc.getDocumentElement());
			save(session, userContextDoc);
		}
	}
    
	private void addRevisionToElement(Document doc, Element el)
	{
		Attr revisionAttr = doc.createAttribute(ATTR_REVISION);
		// REVISION is the save time in milliseconds since the epoch, replaced on every save.
		revisionAttr.setValue(String.valueOf(new Date().getTime()));
		el.setAttributeNode(revisionAttr);
	}  

	private void save(HttpSession session, Document userContextDoc)
		throws UserContextException
	{
		String environment = getEnvironment(session);
		String userName =
			userContextDoc.getDocumentElement().getAttribute(
				ATTR_USER);
		String wucName =
			userContextDoc.getDocumentElement().getAttribute(
				ATTR_NAME);
		// The storage location comes from the session's environment and the USER and NAME
		// attributes on the root element; without USER or NAME nothing is written and no error is
		// raised.
		if (StringUtil.notEmpty(userName) && StringUtil.notEmpty(wucName))
		{
			PrintWriter writer =
				m_storage.getWUCDocWriter(environment, userName, wucName);
			DOMWriter domWriter = new DOMWriter(writer);
			domWriter.print(userContextDoc, 0);
			writer.close();
		}
	}

	/**
	 * 	Returns the document from the storage, the default document from the
	 * 	storage if the user has none, or a new empty document that is saved.
	 * 
	 *	@param key WUCKey that identifies a user context 
	 */
	private Document createDocument(HttpSession session, WUCKey key) throws UserContextException 
	{
		String environment = key.getEnvironment();
		String userName = key.getUserName();
		String wucName = key.getWUCName();
		InputStream xmlStream =
			m_storage.getWUCDocInputStream(environment, userName, wucName);

		InputSource is = null;
		// Fallback order: the user's own document, then the "default" user's document named by the
		// default WUC property, then a new empty USERCONTEXT root with VERSION 1.0.
		if (xmlStream == null)
		{
			xmlStream = m_storage.getWUCDocInputStream(
				environment, "default", m_defaultWUCName);
		}

		Document userContextDoc = null;
		try
		{
			if (xmlStream == null)
			{
				userContextDoc =
						DocumentBuilderFactory
							.newInstance()
						 	.newDocumentBuilder()
						  	.newDocument();
				Element docElem = userContextDoc.createElement("USERCONTEXT");
				docElem.setAttribute("VERSION", "1.0");
				// save() finds the storage place by USER and NAME
				docElem.setAttribute(ATTR_USER, userName);
				docElem.setAttribute(ATTR_NAME, wucName);
				userContextDoc.appendChild( docElem );
				saveWUC(session, userContextDoc);
			}
			else
			{
				DOMParser builder;
				try
				{
					builder = createParser();
					is = new InputSource(xmlStream);
					builder.parse(is);
				}
				finally
				{
					if (xmlStream != null)
						xmlStream.close();
				}
				userContextDoc = builder.getDocument();
			}
		}
		catch (Exception ex)
		{
			m_log.error(
				"Failed to create UserContext object "
					+ key
					+ "\n"
					+ ex.getMessage());
			throw new UserContextException(
				"Failed to create UserContext object " + key 
				+ "\t" + ex.getMessage());
		}
		return userContextDoc;
	}

	/**
	 * Returns a parser that does not resolve external entities or load
	 * external DTDs.
	 */
	private DOMParser createParser() throws SAXException
	{
		// External general and parameter entities and external DTDs are switched off, so parsing
		// never reads other files or URLs named in stored or include documents.
		DOMParser parser = new DOMParser();
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return parser;
	}

	/**
	 * Returns an array of org.w3c.dom.Document for provided InputStreams. 
	 */
	private Document[] getIncludeDocuments(InputStream[] includes)
		throws SAXException, IOException
	{
		Document[] includeDocuments = new Document[includes.length];

		// One parser serves all includes; getDocument is read right after each parse, before the
		// next parse replaces it. A failure in any include aborts the whole set.
		DOMParser parser = createParser();
		for (int i = 0; i < includes.length; i++)
		{
			parser.parse(new InputSource(includes[i]));
			includeDocuments[i] = parser.getDocument();
		}
		return includeDocuments;
	}

	/**
	 * Creates a document pool element for the key; the session becomes its
	 * editing session if <code>readWrite</code> is set. If creating the
	 * document fails UserContextException is thrown.
	 */
	private DocumentPoolElement createDocumentPoolElement(
		WUCKey key,
		HttpSession session,
		boolean readWrite)
		throws UserContextException
	{
		Document doc = createDocument(session, key);
		// USER and NAME are stamped from the key because save derives the storage location from
		// them; the name is the one left after any environment prefix was split off.
		doc.getDocumentElement().setAttribute(ATTR_USER, key.getUserName());
		doc.getDocumentElement().setAttribute(ATTR_NAME, key.getWUCName());
		// With readWrite false the element gets no editing session and is not bound to any
		// session.
		return new DocumentPoolElement(doc, key, session, readWrite);
	}

	/**
	 * Tries to access an existing or create a new document pool element in the
	 * pool. The session is bound to the pooled document as editing session if
	 * <code>readWrite</code> is set and access can be obtained.
	 */
	private synchronized DocumentPoolElement getDocumentPoolElement4WUC(
		String userName,
		String wucName,
		HttpSession session,
		boolean readWrite)
		throws UserContextException
	{
		WUCKey key = new WUCKey(session, userName, wucName);
		DocumentPoolElement doc = getNonExpiredDocumentPoolElement(key);
		if (doc == null)
		{
			// A new element enters the pool only if it has an editing session.
			doc = createDocumentPoolElement(key, session, readWrite);
			// only elements with an editing session are kept in the pool
			if (doc.hasEditingSession()){
				m_documentPool.put(key, doc);
			}
		}
		// For an existing element a write request tries to obtain or take over access; failure is
		// not reported here, so callers check isAccessibleFor.
		if (session != null && readWrite)
		{
			doc.obtainAccessFor(session);
			// after a forced takeover the pool holds the new element of the taking session
			if (m_documentPool.get(key) != null)
				doc = (DocumentPoolElement) m_documentPool.get(key);
		}

		// check if element is accessible
	      if (!doc.hasEditingSession())
	      {
	      	// access was not set up - economize map and remove
	      	// entry irrespective of it being used before or not
			removeDocumentPoolElement(key);
	      }
	      
	      // An element without an editor is not kept in the pool, so the next request for the key
	      // reads the document from storage again.
	      return doc;
	}

	private DocumentPoolElement getNonExpiredDocumentPoolElement(WUCKey key)
	{
		DocumentPoolElement result = (DocumentPoolElement) this.m_documentPool.get(key);
		// drop expired elements from the pool
		if (result != null && result.expired())
		{
			removeDocumentPoolElement(key);
			return null;
		}
		return result;
	}

	private synchronized boolean removeDocumentPoolElement(WUCKey key)
	{
		if (key != null)
		{
			DocumentPoolElement result =
				(DocumentPoolElement) m_documentPool.get(key);
			if (result != null)
			{
				// The document is marked READONLY before it leaves the pool, so anyone still
				// holding it can no longer save it through saveWUC.
				makeReadOnly(result, result.getDocument());
			}
			return (m_documentPool.remove(key) != null);
		}
		return false;
	}

	/**
	 * Private constructor; the single instance is obtained with getInstance().
	 */
	private UserContextPool()
	{
	}

	/**
	 * This declaration must stay above the static block, which runs in textual order and would
	 * otherwise find m_instance still null.
	 */
	private static UserContextPool m_instance = new UserContextPool();

	public boolean isReadonly(HttpSession session, String userName, String wucName)
	{
		WUCKey key = new WUCKey(session, userName, wucName);
		DocumentPoolElement doc = (DocumentPoolElement) m_documentPool.get(key);
		// True whenever the pooled element has any editor, the caller's own session included.
		if (doc != null)
			return (doc.hasEditingSession());
		return false;
	}

	static
	{
		// Settings are loaded once, when the class is initialized.
		UserContextPool.m_instance.getUserContextProperties();
	}

}
