package com.calravio.erp.server.fd.pipeline.runtime;

import com.calravio.erp.server.connection.Connection;
import com.calravio.erp.server.connection.ConnectionData;
import com.calravio.erp.server.fd.pipeline.ERPJavaSourceGenerator;
import com.calravio.erp.server.fd.pipeline.ERPJavaSourceGenerator4POC;
import com.calravio.erp.server.fd.pipeline.document.ERPSessionProperties;
import com.calravio.erp.server.fd.pipeline.document.XFEDocument;
import com.calravio.webtop.server.fd.pipeline.ExecutionException;
import com.calravio.webtop.server.fd.pipeline.IRuntimeSessionPipeLine;
import com.calravio.webtop.server.fd.pipeline.SessionPipeLine;
import com.calravio.webtop.server.fd.pipeline.document.FormDefinitionDocument;
import com.calravio.webtop.server.fd.pipeline.document.ISessionProperties;
import com.calravio.webtop.server.fd.pipeline.document.JavaSourceDocument;
import com.calravio.webtop.server.fom.Form;
import com.calravio.webtop.server.fom.parser.FOMParseException;
import com.calravio.webtop.server.lang.Contract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * The runtime pipeline used to convert XFE descriptions of a session into Java
 * classes.
 *
 */
public class ERPRuntimeSessionPipeLine extends SessionPipeLine implements IRuntimeSessionPipeLine
{
    private static final List<String> s_pocFileNames = new ArrayList<String>();

    /**
	 * This is where the Baan ERP backend database jar for this session is to be
	 * located. That jar is needed to compile the java source created for the
	 * session.
	 */
	private final static String BACKEND_JAR = "erp.jar";

    static {
        s_pocFileNames.add("teeve0502m000detail");
    }

	private static final Logger LOG = Logger.getLogger(ERPRuntimeSessionPipeLine.class);

	private final Connection m_connection;

	/**
	 * ERPRuntimeSessionPipeLine constructor comment.
	 *
	 * @param connection
	 *            the connection to the backend
	 * @param tempDir
	 *            the directory used to store temporary files
	 * @param cacheDir
	 *            the cacheDir the cache dir showing which classes are
	 *            compiled
	 * @param intermediateDir
	 *            the directory used to store the java files generated
	 */
	public ERPRuntimeSessionPipeLine(final Connection connection, final String tempDir, final String cacheDir, final String intermediateDir)
	{
		// The backend jar name is fixed for every ERP session and is handed to the base pipeline.
		super(BACKEND_JAR, tempDir, cacheDir, intermediateDir);

		m_connection = connection;

        // The connection is dereferenced here, so it must not be null.
        final ConnectionData connectionData = connection.getConnectionData();
		LOG.debug("Connection: " + connectionData.getUser() + '@' + connectionData.getBackend() + "  TempDir: " + tempDir + "  CacheDir: "
				+ cacheDir);
	}

	/**
	 * Converts an XFE file and creates the java source and class if needed.
	 * 
	 * @param properties
	 *            the properties of the session to be converted.
	 */
	public void convert(final ISessionProperties properties)
    {
        // Only filled in when debug logging is on; the debug lines that print them are dropped
        // otherwise.
        String sessionId = null;
        String sessionMode = null;
        String language = null;

        if (LOG.isDebugEnabled()) {
            // properties must be an ERPSessionProperties; the casts below fail with
            // ClassCastException for any other type.
            final ERPSessionProperties props = (ERPSessionProperties)properties;
            sessionId = props.getSessionId();
            sessionMode = props.getSessionMode();
            language = props.getLanguage();
        }

		LOG.debug("Start conversion for " + sessionId + " in " + sessionMode + " mode in language " + language);
		// The backend form date is updated before the form is fetched and compiled, whatever the
		// outcome of those steps.
		RuntimeSessionChecker.updateBackendFormDate(m_connection, (ERPSessionProperties)properties);
        JavaSourceDocument javaSourceDocument = null;
        if(javaSourceDocument == null) {
            final FormDefinitionDocument formDefinitionDocument = retrieveFormDefinitionDocument(properties);
            javaSourceDocument = generateJavaSourceDocument((ERPSessionProperties)properties, formDefinitionDocument);
        }
        // Compiles the generated source with the base pipeline's class generator.
        getJavaClassGenerator().compile(javaSourceDocument);
        LOG.debug("Finished conversion for  " + sessionId + " in " + sessionMode + " mode in language " + language);
    }

    private JavaSourceDocument generateJavaSourceDocument4POC(final ERPSessionProperties properties) {
        if (LOG.isDebugEnabled()) {
            String sessionMode = properties.getSessionMode();
            LOG.debug("Starting to generate regular session " + properties.getSessionId() + (sessionMode == null ? "" : sessionMode));
        }

        final Form form;
        try {
            form = ERPJavaSourceGenerator4POC.createForm(properties);
            if (form == null) {
                return null;
            }
        } catch (FOMParseException fpEx) {
            throw ExecutionException.createGeneratorException("Failed to create Form object for " + properties.getSessionId() , fpEx, false);
        }

        if (!form.getControlsTypes().contains(properties.getSessionMode())) {
            throw
            ExecutionException.createGeneratorException("Control type not present in Form object of " + properties.getSessionId() , null, false);
        }

        return ERPJavaSourceGenerator.generateDocument(form, properties, getIntermediateDir());
    }

    private JavaSourceDocument generateJavaSourceDocument(final ERPSessionProperties properties, final FormDefinitionDocument formDefinitionDocument) {
        if (LOG.isDebugEnabled()) {
            String sessionMode = properties.getSessionMode();
            LOG.debug("Starting to generate regular session " + properties.getSessionId() + (sessionMode == null ? "" : sessionMode));
        }
        // Requires an XFEDocument; retrieveFormDefinitionDocument only ever creates one.
        final String backendVersion = ((XFEDocument) formDefinitionDocument).getBackendVersion();
        final Form form = ERPJavaSourceGenerator.createForm(((XFEDocument) formDefinitionDocument), properties);

        // For a "BaanIV" backend the session mode is not checked. Any other backend must list the
        // mode among the form's control types, or generation stops with a generator exception.
        if (!"BaanIV".equals(backendVersion) && !form.getControlsTypes().contains(properties.getSessionMode())) {
            throw 
                ExecutionException.createGeneratorException("Control type not present in Form object of " + properties.getSessionId() , null, false);
        }

        return ERPJavaSourceGenerator.generateDocument(form, properties, getIntermediateDir());
    }

    /**
	 * compare time/date of class with date of form.
	 * 
	 * @param properties
	 *            the properties of the session to be converted.
	 * @return return true if the generated class is still applicable to the
	 *         current form
	 */
	public boolean isUpToDate(final ISessionProperties properties)
	{
		if (LOG.isDebugEnabled()) {
			LOG.debug("Comparing date for " + properties.getSessionId() + " in " + properties.getSessionMode() + " mode in language "
							+ properties.getLanguage());
		}

        try {
            // The IOException is rethrown as an ExecutionException carrying the session id.
            return RuntimeSessionChecker.isUpToDate(m_connection, getClassCacheDir(), (ERPSessionProperties)properties);
        } catch (IOException ioe) {
            throw
                ExecutionException.createGeneratorException("Failed to check validity of " + properties.getSessionId(), ioe, false);
        }
	}

	/**
	 * Retrieves the form definition of the session to be converted.
	 * 
	 * @param formParameters
	 *            extra session parameters.
	 * 
	 * @return the xfe of the session to convert.
	 */
	private FormDefinitionDocument retrieveFormDefinitionDocument(final ISessionProperties formParameters) throws ExecutionException
	{
		final ERPSessionProperties properties = (ERPSessionProperties) formParameters;

		// The ternary binds after &&. The message is passed only when contracts are on and the
		// language is null; otherwise null is passed.
		Contract.require(! Contract.isOff() && (properties.getLanguage() == null) ? "Language required !" : null);

		final Node formDefinition = OnlineFormRetriever.getFormDefinition(m_connection, properties);

		return new XFEDocument(formDefinition);
	}
}
