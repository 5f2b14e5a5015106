/*
 * Fetches a session's form definition as an XML node from the backend through a DLL call, and
 * finds the form's modification date. getFormDefinition picks one of two DLL functions: one keyed
 * by the form and session VRC strings when the properties use VRC, and one keyed by package,
 * module and session with an optional topline count. Both split the session id into a 2-character
 * package, a 3-character module and the rest as the session code. Each VRC string is split by
 * position into version, release and customer. The class holds no state, and its private
 * constructor means all calls go through the static methods.
 */
package com.calravio.erp.server.fd.pipeline.runtime;

import com.calravio.erp.server.connection.BaanDLLCall;
import com.calravio.erp.server.connection.BaanDLLCallException;
import com.calravio.erp.server.connection.Connection;
import com.calravio.erp.server.connection.Parameter;
import com.calravio.erp.server.fd.pipeline.ERPFormObjectDate;
import com.calravio.erp.server.fd.pipeline.document.ERPSessionProperties;
import com.calravio.webtop.server.fd.pipeline.ExecutionException;

import java.util.Date;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * This utility class provides support for getting data from the Baan database. All methods are static and should
 * be used in a singleton manner.
 * 
 */
public class OnlineFormRetriever
{
	/**
	 * Private so that the class is never instantiated.
	 */
	private OnlineFormRetriever()
        {}

	private static final String EMPTY_STRING = "";

	private static final String NUMBER_OF_TOPLINES_PARAM = "no.toplines";

	private static final String GET_SESSION_DEFINITION_WITH_GRIDTOPLINES_FUNCTION = "get.session.definition.with.gridtoplines";

	private static final String GET_SESSION_DEFINITION_FUNCTION = "get.session.definition";

	private static final String VRC_ON_RETURN = "vrc.on.rt";

	private static final String SESSION_CUSTOMER_PARAM = "sess.cust";
	private static final String SESSION_RELEASE_PARAM = "sess.rele";
	private static final String SESSION_VERSION_PARAM = "sess.vers";

	private static final String FORM_CUSTOMER_PARAM = "form.cust";
	private static final String FORM_RELEASE_PARAM = "form.rele";
	private static final String FORM_VERSION_PARAM = "form.vers";

	private static final String SESSION_PARAM = "cses";
	private static final String MODULE_PARAM = "cmod";
	private static final String PACKAGE_PARAM = "cpac";
	private static final String LANGUAGE_PARAM = "clan";

	private static final String GET_SESSION_DEFINITION_FOR_VRC = "get.session.definition.for.vrc";

	private static final String XFE_DLL = "ottdllxfe_gen";

	private static final Logger LOG = Logger.getLogger(OnlineFormRetriever.class);

	/**
	 * This function retrieves a form from the Baan ERP backend and returns
	 * a XML document containing the xFE content of the form.
	 *
	 * @param connection the connection to the Baan ERP backend
	 * @param properties the ERP session properties.
	 * @return a Node containing the XML document
	 * @exception ExecutionException
	 */
	public static Node getFormDefinition(final Connection connection, final ERPSessionProperties properties)
		throws ExecutionException
        {
        final Node xmlNode;
      
		// The usesVRC flag picks the lookup. The VRC branch ignores toplines, and the other branch
		// ignores both VRC strings.
		if (properties.usesVRC())
		{
			xmlNode = getFormDefinitionByPvrc(connection,
				properties.getSessionId(),
				properties.getLanguage(),
				properties.getFormVRC(),
				properties.getSessionVRC());
		}
		else
		{
			xmlNode = getFormDefinitionByPacc(connection,
				properties.getSessionId(),
				properties.getLanguage(),
				properties.getToplines());
		}

		return xmlNode;
	}

	private static Node getFormDefinitionByPacc(final Connection connection, final String sessionCode, final String language, final int toplines)
		throws ExecutionException
	{
		// For a session id such as "ppmmmrest", this passes package "pp", module "mmm" and session
		// "rest". Ids shorter than five characters make substring throw
		// StringIndexOutOfBoundsException.
		return getXFEDumpByPacc(connection, language, getPackageCode(sessionCode), getModuleCode(sessionCode), getSessionCode(sessionCode), toplines);
	}

    private static Node getXFEDumpByPacc(
        final Connection connection,
        final String language,
        final String packageCode,
        final String moduleCode,
        final String sessionCode,
        final int toplines)
        throws ExecutionException
	{
				final Parameter languageParameter = new Parameter(LANGUAGE_PARAM, "in");
				final Parameter packageParameter = new Parameter(PACKAGE_PARAM, "in");
				final Parameter moduleParameter = new Parameter(MODULE_PARAM, "in");
				final Parameter sessionParameter = new Parameter(SESSION_PARAM, "in");
				final Parameter vrcOnReturnParameter = new Parameter(VRC_ON_RETURN, "in");

		languageParameter.setValue(language);
		packageParameter.setValue(packageCode);
		moduleParameter.setValue(moduleCode);
		sessionParameter.setValue(sessionCode);
		// This path always sends this parameter with the value 1. The VRC path does not send it.
		vrcOnReturnParameter.setValue(1);

        final Parameter topLineParameter;
        final String dllFunction;
        final Parameter parameters[];

        // A toplines value of -1 selects the plain function with five parameters. Any other value,
        // including 0, selects the grid-topline function and appends the count as a sixth
        // parameter.
        if (toplines == -1) {

            topLineParameter     = null;
            dllFunction          = GET_SESSION_DEFINITION_FUNCTION;
            parameters           = new Parameter[] {languageParameter, packageParameter, moduleParameter, sessionParameter, vrcOnReturnParameter};
        } else {

            topLineParameter     = new Parameter(NUMBER_OF_TOPLINES_PARAM, "in");

            topLineParameter.setValue(toplines);
            dllFunction      = GET_SESSION_DEFINITION_WITH_GRIDTOPLINES_FUNCTION;
            parameters       = new Parameter[] {languageParameter, packageParameter, moduleParameter, sessionParameter, vrcOnReturnParameter, topLineParameter};
        }

		// The call is only prepared here, with "node" as its return kind. Nothing runs until
		// execute, and the result is read afterwards with getReturnXMLValue.
		final BaanDLLCall callBack = connection.createDLLCall(XFE_DLL, dllFunction, "node", parameters);

		try {

			callBack.execute();
        } catch (final BaanDLLCallException bdce) {

			// The backend's error text, collected on the call object, is added to the message, and
			// the original exception is kept as the cause.
			throw ExecutionException.createXFEException("Baan DLL call \"" + dllFunction + "\" in \"" + XFE_DLL + "\" failed: " + callBack.getErrorsAsString(), bdce, false);
		}
		return callBack.getReturnXMLValue();
	}

	private static Node getFormDefinitionByPvrc(
		final Connection connection,
		final String sessionCode,
		final String language,
		final String vrcForm,
		final String vrcSession)
		throws ExecutionException
	{
		final String packageCode = getPackageCode(sessionCode);
		final String moduleCode = getModuleCode(sessionCode);
		// These calls split the session id the same way as getFormDefinitionByPacc, so the same
		// five-character minimum applies.
		final String sessionCodeNew = getSessionCode(sessionCode);

				final Parameter languageParameter = new Parameter(LANGUAGE_PARAM, "in");
				final Parameter packageParameter = new Parameter(PACKAGE_PARAM, "in");
				final Parameter moduleParameter = new Parameter(MODULE_PARAM, "in");
				final Parameter sessionParameter = new Parameter(SESSION_PARAM, "in");

				final Parameter formVersionParameter = new Parameter(FORM_VERSION_PARAM, "in");
				final Parameter formReleaseParameter = new Parameter(FORM_RELEASE_PARAM, "in");
				final Parameter formCustomerParameter = new Parameter(FORM_CUSTOMER_PARAM, "in");

				final Parameter sessionVersionParameter = new Parameter(SESSION_VERSION_PARAM, "in");
				final Parameter sessionReleaseParameter = new Parameter(SESSION_RELEASE_PARAM, "in");
				final Parameter sessionCustomerParameter = new Parameter(SESSION_CUSTOMER_PARAM, "in");

		languageParameter.setValue(language);
		packageParameter.setValue(packageCode);
		moduleParameter.setValue(moduleCode);
		sessionParameter.setValue(sessionCodeNew);

		// Info on the form.
		formVersionParameter.setValue(getVRCVersion(vrcForm));
		formReleaseParameter.setValue(getVRCRelease(vrcForm));
		formCustomerParameter.setValue(getVRCCustomer(vrcForm));

		// Info on the session.
		sessionVersionParameter.setValue(getVRCVersion(vrcSession));
		sessionReleaseParameter.setValue(getVRCRelease(vrcSession));
		sessionCustomerParameter.setValue(getVRCCustomer(vrcSession));

		// This function takes ten parameters: the four identity values, then three for the form
		// and three for the session.
		final BaanDLLCall callBack = connection.createDLLCall(XFE_DLL, GET_SESSION_DEFINITION_FOR_VRC,
			"node", new Parameter[] { languageParameter, packageParameter, moduleParameter, sessionParameter, formVersionParameter, formReleaseParameter,
				formCustomerParameter, sessionVersionParameter, sessionReleaseParameter, sessionCustomerParameter });

		try
		{
			callBack.execute();
        } catch (final BaanDLLCallException bdce) {

			throw ExecutionException.createXFEException( "Baan DLL call \"" + GET_SESSION_DEFINITION_FOR_VRC + "\" in \"" + XFE_DLL + "\" failed: " +
                   callBack.getErrorsAsString(), bdce, false);
		}

		return callBack.getReturnXMLValue();
	}
	/**
	 * This method will retrieve the form date from the properties,
	 * or just return the form data from the database.
	 * @param conn
	 * @param properties
	 * @return
	 * @throws ExecutionException
	 */
	public static Date getFormDate(final Connection conn, final ERPSessionProperties properties)
		throws ExecutionException
	{
		// A stored date of 0 or more counts as set, and any negative value falls through to the
		// database lookup. The stored value is multiplied by 1000 because Date takes milliseconds;
		// for example, 1500 becomes Date(1500000).
		final long lastModDate = properties.getFormDate();
		if (lastModDate > -1) return new Date(lastModDate * 1000);
		final String sessionCode = properties.getSessionId();
		final String language = properties.getLanguage();
		// This repeats the split done by getPackageCode, getModuleCode and getSessionCode, and it
		// throws in the same way for short ids.
		final String packageCode = sessionCode.substring(0, 2);
		final String moduleCode = sessionCode.substring(2, 5);
		final String sessionCodeNew = sessionCode.substring(5);
		// The usesVRC flag is passed along so the date lookup can match the lookup that was used
		// to fetch the definition.
		return new ERPFormObjectDate(conn).get(language, packageCode, moduleCode, sessionCodeNew, properties.usesVRC());
	}

	private static String getPackageCode(final String sessionCode)
	{
		return sessionCode.substring(0, 2);
	}

	private static String getModuleCode(final String sessionCode)
	{
		return sessionCode.substring(2, 5);
	}

	private static String getSessionCode(final String sessionCode)
        {
            return sessionCode.substring(5);
        }

	/**
	 * The version is characters 2 to 6, trimmed. A value of length 3 to 5 gives everything from
	 * index 2 onward, and a value of length 2 or less gives an empty string. For example, "xxAB"
	 * gives "AB".
	 */
	private static String getVRCVersion(final String vrc)
	{
		if (vrc.length() >= 6)
		{
			return vrc.substring(2, 6).trim();
		}
		else if (vrc.length() > 2)
		{
			return vrc.substring(2).trim();
		}
		else
		{
			return EMPTY_STRING;
		}
	}

	/**
	 * The release is characters 6 to 8, trimmed. A value of length 7 gives only its last
	 * character, and a value of length 6 or less gives an empty string.
	 */
	private static String getVRCRelease(final String vrc)
	{
		if (vrc.length() >= 8)
		{
			return vrc.substring(6, 8).trim();
		}
		else if (vrc.length() > 6)
		{
			return vrc.substring(6).trim();
		}
		else
		{
			return EMPTY_STRING;
		}
	}

	/**
	 * The customer is everything from index 8 onward, trimmed. A value of exactly 8 characters or
	 * fewer gives an empty string.
	 */
	private static String getVRCCustomer(final String vrc)
	{
		if (vrc.length() > 8)
		{
			return vrc.substring(8).trim();
		}
		else
		{
			return EMPTY_STRING;
		}
	}

}
