// Stand-in for the failure of an ERP back end DLL call (the ERP back end can't be had).
package com.calravio.erp.server.connection;

public class BaanDLLCallException extends Exception
{
	private static final long serialVersionUID = 1L;

	public BaanDLLCallException(final String message)
	{
		super(message);
	}
}
