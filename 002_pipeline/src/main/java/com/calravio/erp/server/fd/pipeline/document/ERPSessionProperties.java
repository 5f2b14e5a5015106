package com.calravio.erp.server.fd.pipeline.document;

import com.calravio.webtop.server.fd.pipeline.document.ISessionProperties;

import java.util.Date;

/**
 * Names an ERP session form: the session code (package, module, session; e.g. tdsls4100m000), its
 * mode, the language, and for a VRC session the VRCs of its form and session.
 */
public class ERPSessionProperties implements ISessionProperties
{
	private final String m_sessionId;
	private final String m_sessionMode;
	private final String m_language;
	private final String m_formVRC;
	private final String m_sessionVRC;
	private final int m_toplines;
	private final long m_formDate;
	private Date m_sessionLastModified;

	/**
	 * @param formVRC the VRC of the form, or null for a session that does not use VRCs
	 * @param sessionVRC the VRC of the session, or null
	 * @param toplines the number of grid top lines, -1 for none
	 * @param formDate the form date in seconds, -1 when the back end is to be asked
	 */
	public ERPSessionProperties(final String sessionId, final String sessionMode, final String language, final String formVRC,
		final String sessionVRC, final int toplines, final long formDate)
	{
		m_sessionId = sessionId;
		m_sessionMode = sessionMode;
		m_language = language;
		m_formVRC = formVRC;
		m_sessionVRC = sessionVRC;
		m_toplines = toplines;
		m_formDate = formDate;
	}

	public String getSessionId()
	{
		return m_sessionId;
	}

	public String getSessionMode()
	{
		return m_sessionMode;
	}

	public String getLanguage()
	{
		return m_language;
	}

	public boolean usesVRC()
	{
		return m_formVRC != null;
	}

	public String getFormVRC()
	{
		return m_formVRC;
	}

	public String getSessionVRC()
	{
		return m_sessionVRC;
	}

	public int getToplines()
	{
		return m_toplines;
	}

	public long getFormDate()
	{
		return m_formDate;
	}

	public Date getSessionLastModified()
	{
		return m_sessionLastModified;
	}

	public void setSessionLastModified(final Date sessionLastModified)
	{
		m_sessionLastModified = sessionLastModified;
	}
}
