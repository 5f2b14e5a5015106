/*
 * Builds the SSO session state after a SAML 2.0 login response has been accepted. The constructor
 * keeps the IdP entity ID, session index and name ID. It splits the relay-state URL to find the
 * backend's logical ID and the language code, and records the user and language on the HTTP
 * session. It also serializes the SAML response to XML, which FaaSSOBackendHandler later passes to
 * each backend as its password.
 */
package com.branerix.webui.server.sso.faa;

import com.branerix.webui.server.sso.AbstractSSOSession;
import com.branerix.webui.server.sso.SsoUtil;
import com.calravio.webtop.server.util.URIUtil;
import com.calravio.webtop.servlet.WebTopServlet;
import com.sun.identity.saml2.common.SAML2Exception;
import com.sun.identity.saml2.protocol.Response;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class FaaSSOSession extends AbstractSSOSession {

	private static final Logger LOGGER = Logger.getLogger(FaaSSOSession.class);
	
	private String              m_faaSecurityInfo;
	private String              m_idpEntityID;
	private String              m_sessionIndex;
	private String				m_nameIdValue;

	public FaaSSOSession(HttpSession session, Response samlResponse, String uid, String url, 
		String idpEntityID, String sessionIndex, String nameIdValue) throws ServletException {
		
		super(new FaaSSOBackendHandler(), new FaaSSOJNLPHandler());
		
		m_idpEntityID  = idpEntityID;
		m_sessionIndex = sessionIndex;
		m_nameIdValue  = nameIdValue;
		
		try
		{

			// The LogicalId and language entries are read from the split URL; a URL that cannot be
			// split ends as a ServletException below.
			Map splittedUrl = URIUtil.splitUrl(url);

			String backendName = SsoUtil.handleLogicalId(
                    (String) splittedUrl.get("LogicalId"),
                    session);

			WebTopServlet.setAttribute(session, "webtop.user", uid);
			
			WebTopServlet.setLanguageOnSessionByLanguageCode(session, 
				(String) splittedUrl.get("inforCurrentLanguage"));
			
			// A SAML2Exception here means the response could not be written as XML, and the caller
			// gets a ServletException.
			m_faaSecurityInfo = samlResponse.toXMLString();
			
		    LOGGER.info("Session created for user="  + uid 
		        	+ ", backend="  + backendName 
		        	+ ", relayState=" + url );			
		}
		catch(SAML2Exception e) {
			// Each failure is logged, then rethrown as a ServletException with the same message
			// and cause.
			LOGGER.error("Could not create string from samlResponse.", e);
			throw new ServletException("Could not create string from samlResponse.", e);
		}
		catch(MalformedURLException e)
	    {
	        LOGGER.error("Unsupported url provided to get LogicalId from.", e);
	        throw new ServletException("Unsupported url provided to get LogicalId from.", e);
	    }
	    catch(UnsupportedEncodingException e)
	    {
	        LOGGER.error("Unexpected error occurred with encoding.", e);
	        throw new ServletException("Unexpected error occurred with encoding.", e);
	    }
	}

	public String getFaaSecurityInfo() {
		return m_faaSecurityInfo;
	}

	@Override
	public String getLogoffURI(HttpServletRequest req) {
		String context = req.getContextPath();
		// Example: context path /app gives /app/signedout.jsp.
		return context + "/signedout.jsp";
	}

}
