package com.calravio.webtop.server.usercontext;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/*
 * This class implements the HttpSessionBindingListener
 * interface. It is associated as a session object with
 * the editing session used in a UserContext
 */
public class UserContextSessionBinder implements HttpSessionBindingListener
{
	private UserContextPool.DocumentPoolElement m_poolElement = null;
	private String m_sessionId;
	
	public UserContextSessionBinder(UserContextPool.DocumentPoolElement poolElement, String sessionId)
	{
		this.m_poolElement = poolElement;
		// The ID is captured at binding time, so the element can be released by ID alone.
		this.m_sessionId = sessionId;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionBindingListener#valueBound(javax.servlet.http.HttpSessionBindingEvent)
	 */
	public void valueBound(HttpSessionBindingEvent event)
	{
		// Do nothing
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionBindingListener#valueUnbound(javax.servlet.http.HttpSessionBindingEvent)
	 */
	public void valueUnbound(HttpSessionBindingEvent event)
	{
		// The container calls this when the attribute is removed or replaced or the session ends;
		// the pool element then releases editing access held by this ID.
		if (this.m_poolElement != null )
		{
			this.m_poolElement.sessionUnbound(m_sessionId);		
		}
	}

}
