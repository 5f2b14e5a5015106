/*
 * Fetches a session definition from the ERP back end through a Baan DLL call and turns its
 * FORM_DATE attribute, a count of seconds, into a java.util.Date. The connection comes from the
 * caller and is used for each call to get. A failed call is rethrown as an ExecutionException, and
 * an empty attribute gives null.
 */
package com.calravio.erp.server.fd.pipeline;

import com.calravio.erp.server.connection.BaanDLLCall;
import com.calravio.erp.server.connection.BaanDLLCallException;
import com.calravio.erp.server.connection.Connection;
import com.calravio.erp.server.connection.Parameter;
import com.calravio.erp.server.fd.pipeline.document.XFEDocument;
import com.calravio.webtop.server.fd.pipeline.ExecutionException;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Asks the ERP back end when the form of a session last changed: the FORM_DATE (seconds) of the
 * session definition it gives.
 */
public class ERPFormObjectDate
{
	private static final Logger LOG = Logger.getLogger(ERPFormObjectDate.class);

	private static final String XFE_DLL = "ottdllxfe_gen";
	private static final String GET_SESSION_DEFINITION_FUNCTION = "get.session.definition";
	private static final String FORM_DATE_ATTR = "FORM_DATE";

	/**
	 * Supplied by the caller; this class only creates calls on it and never closes it.
	 */
	private final Connection m_connection;

	public ERPFormObjectDate(final Connection connection)
	{
		m_connection = connection;
	}

	/**
	 * @return the form date, or null when the back end gives none
	 */
	public Date get(final String language, final String packageCode, final String moduleCode, final String sessionCode, final boolean vrc)
		throws ExecutionException
	{
		final Parameter languageParameter = new Parameter("clan", "in");
		final Parameter packageParameter = new Parameter("cpac", "in");
		final Parameter moduleParameter = new Parameter("cmod", "in");
		final Parameter sessionParameter = new Parameter("cses", "in");
		final Parameter vrcOnReturnParameter = new Parameter("vrc.on.rt", "in");
		languageParameter.setValue(language);
		packageParameter.setValue(packageCode);
		moduleParameter.setValue(moduleCode);
		sessionParameter.setValue(sessionCode);
		// The vrc.on.rt input is set to 1 on every call.
		vrcOnReturnParameter.setValue(1);

		final BaanDLLCall call = m_connection.createDLLCall(XFE_DLL, GET_SESSION_DEFINITION_FUNCTION, "node",
			new Parameter[] {languageParameter, packageParameter, moduleParameter, sessionParameter, vrcOnReturnParameter});
		try {
			call.execute();
		} catch (final BaanDLLCallException bdce) {
			// The message carries the call's error text, and the DLL exception is kept as the
			// cause.
			throw ExecutionException.createXFEException("Baan DLL call \"" + GET_SESSION_DEFINITION_FUNCTION + "\" in \"" + XFE_DLL + "\" failed: "
				+ call.getErrorsAsString(), bdce, false);
		}
		// The returned XML is parsed, and only the FORM_DATE attribute of the root element is
		// read.
		final String formDate = new XFEDocument(call.getReturnXMLValue()).getRootElement().getAttribute(FORM_DATE_ATTR);
		LOG.debug("Form date of " + packageCode + moduleCode + sessionCode + (vrc ? " (VRC)" : "") + ": " + formDate);
		// Seconds are multiplied by 1000 for the millisecond Date constructor, so "90" gives 90000
		// ms. A value that is not a number throws NumberFormatException.
		return formDate.length() == 0 ? null : new Date(Long.parseLong(formDate) * 1000);
	}
}
