// Stand-in for a DLL call on the ERP back end (the back end can't be had). It answers the three
// session definition functions of ottdllxfe_gen from XFE files in a folder: <package><module><session>.xfe,
// and for a VRC session <package><module><session>_<form version>_<form release>_<form customer>.xfe.
// The form date is the ROOT element's FORM_DATE (seconds) when the file holds one, else the file's
// modification time. An unknown session or function fails with the back end's error text.
package com.calravio.erp.server.connection;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BaanDLLCall
{
	private static final String XFE_DLL = "ottdllxfe_gen";
	private static final String FOR_VRC_FUNCTION = "get.session.definition.for.vrc";
	private static final List<String> XFE_FUNCTIONS = Arrays.asList("get.session.definition",
		"get.session.definition.with.gridtoplines", FOR_VRC_FUNCTION);
	private static final String FORM_DATE_ATTR = "FORM_DATE";

	private final String m_xfeDir;
	private final String m_dll;
	private final String m_function;
	private final String m_returnType;
	private final Parameter[] m_parameters;

	private String m_errors = "";
	private Node m_returnValue;

	BaanDLLCall(final String xfeDir, final String dll, final String function, final String returnType, final Parameter[] parameters)
	{
		m_xfeDir = xfeDir;
		m_dll = dll;
		m_function = function;
		m_returnType = returnType;
		m_parameters = parameters;
	}

	public void execute() throws BaanDLLCallException
	{
		m_errors = "";
		m_returnValue = null;
		if (!XFE_DLL.equals(m_dll) || !XFE_FUNCTIONS.contains(m_function) || !"node".equals(m_returnType)) {
			fail("Function " + m_function + " returning " + m_returnType + " not found in DLL " + m_dll);
		}
		final String session = value("cpac") + value("cmod") + value("cses");
		String fileName = session;
		if (FOR_VRC_FUNCTION.equals(m_function)) {
			fileName += "_" + value("form.vers") + "_" + value("form.rele") + "_" + value("form.cust");
		}
		final File xfeFile = new File(m_xfeDir == null ? "." : m_xfeDir, fileName + ".xfe");
		if (!xfeFile.isFile()) {
			fail("Session " + session + " not found (" + fileName + ")");
		}
		final Element root;
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			root = factory.newDocumentBuilder().parse(xfeFile).getDocumentElement();
		} catch (final Exception e) {
			fail("Form definition of session " + session + " unreadable: " + e.getMessage());
			return;
		}
		if (!root.hasAttribute(FORM_DATE_ATTR)) {
			root.setAttribute(FORM_DATE_ATTR, String.valueOf(xfeFile.lastModified() / 1000));
		}
		m_returnValue = root;
	}

	public String getErrorsAsString()
	{
		return m_errors;
	}

	public Node getReturnXMLValue()
	{
		return m_returnValue;
	}

	private String value(final String name)
	{
		for (final Parameter parameter : m_parameters) {
			if (parameter.m_name.equals(name)) {
				return parameter.m_value == null ? "" : parameter.m_value;
			}
		}
		return "";
	}

	private void fail(final String error) throws BaanDLLCallException
	{
		m_errors = error;
		throw new BaanDLLCallException(error);
	}
}
