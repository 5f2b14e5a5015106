// Stand-in for a parameter of an ERP back end DLL call (the ERP back end client can't be had).
package com.calravio.erp.server.connection;

public class Parameter
{
	final String m_name;
	String m_value;

	/**
	 * @param name the parameter name the DLL function knows
	 * @param direction "in" for a value sent to the back end
	 */
	public Parameter(final String name, final String direction)
	{
		m_name = name;
	}

	public void setValue(final String value)
	{
		m_value = value;
	}

	public void setValue(final int value)
	{
		m_value = String.valueOf(value);
	}
}
