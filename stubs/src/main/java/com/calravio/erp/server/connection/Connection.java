// Stand-in for the connection to the ERP back end (the back end can't be had). Its DLL calls are
// answered from XFE files in the folder named by the system property erp.xfe.dir; see BaanDLLCall.
package com.calravio.erp.server.connection;

public class Connection
{
	/**
	 * The setting that names the folder holding the XFE files of the sessions.
	 */
	public static final String XFE_DIR_PROPERTY = "erp.xfe.dir";

	private final ConnectionData m_connectionData;

	public Connection(final ConnectionData connectionData)
	{
		m_connectionData = connectionData;
	}

	public ConnectionData getConnectionData()
	{
		return m_connectionData;
	}

	/**
	 * @param dll the back end DLL
	 * @param function the DLL function
	 * @param returnType the kind of result; "node" for an XML result
	 * @param parameters the parameters of the function
	 */
	public BaanDLLCall createDLLCall(final String dll, final String function, final String returnType, final Parameter[] parameters)
	{
		return new BaanDLLCall(System.getProperty(XFE_DIR_PROPERTY), dll, function, returnType, parameters);
	}
}
