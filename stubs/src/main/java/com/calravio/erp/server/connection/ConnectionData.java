// Stand-in for the ERP back end connection's data (the ERP back end client can't be had): the user
// and the back end a Connection talks to.
package com.calravio.erp.server.connection;

public class ConnectionData
{
	private final String m_user;
	private final String m_backend;

	public ConnectionData(final String user, final String backend)
	{
		m_user = user;
		m_backend = backend;
	}

	public String getUser()
	{
		return m_user;
	}

	public String getBackend()
	{
		return m_backend;
	}
}
