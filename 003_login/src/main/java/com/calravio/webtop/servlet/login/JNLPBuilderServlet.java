/*
 * Answers GET and POST with a Java Web Start descriptor that starts a desktop launcher application
 * from this server. The environment name comes first from the session, then from a request
 * parameter. That name feeds getWebtopURL, which extends the query string for ticket-based SSO,
 * and getIsSSO, which checks the environment's PROTOCOL setting. getCodeBase derives the absolute
 * base URL from the request. writeJNLP assembles these values into a DOM document, and the
 * document is serialized straight into the response stream.
 */
package com.calravio.webtop.servlet.login;

import Acme.Crypto.SE;

import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.servlet.WebTopServlet;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Create a Java WebStart file (*.jnlp)
 */
public class JNLPBuilderServlet extends WebTopServlet {
	
	private static final Logger LOG = Logger.getLogger(JNLPBuilderServlet.class);
	private static final String RBHP_BAAN_ENVIRONMENT_KEY = "rbhp.baan.environment";
	private static final String BAAN_ENVIRONMENT_KEY = "baan.environment";
	private static final String SSO_PROTOCOL = "jca.baanlogin.sso";
	
	/**
	 * General constructor
	 */
	public JNLPBuilderServlet() {
    	
	}
	
	/**
	 * @see com.calravio.webtop.servlet.WebTopServlet#handleDoGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void handleDoGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		handleDoGetAndPost(request, response);
	}

	/**
	 * @see com.calravio.webtop.servlet.WebTopServlet#handleDoPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void handleDoPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		handleDoGetAndPost(request, response);
	}

	public void handleDoGetAndPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// The environment is resolved once and reused, so the login URL, the SSO flag and the
		// final descriptor argument all refer to the same environment.
		String baanEnv = getEnvironment(request);
		String webtopURL = getWebtopURL(request, baanEnv);
		boolean isSSO = getIsSSO(baanEnv);
		
		/* create jnlp file */
		writeJNLP(request, response, getCodeBase(request), webtopURL, isSSO, WebtopProperties.getInstance().getHeapSpaceSize(), baanEnv);
	}

	/**
	 * A session value under "rbhp.baan.environment" takes precedence over the "baan.environment"
	 * request parameter; the result is null when neither is present. getSession creates a session
	 * if none exists.
	 */
	private String getEnvironment(HttpServletRequest request) {
		HttpSession session = request.getSession();	
		String baanEnv = null;	
		
		baanEnv = (String)WebTopServlet.getAttribute(session,RBHP_BAAN_ENVIRONMENT_KEY)  ;
		if ( baanEnv == null){	
			baanEnv = request.getParameter(BAAN_ENVIRONMENT_KEY);
		}
		return baanEnv;
	}

	private boolean getIsSSO(String baanEnv) {
		boolean isSSO = false;
		WebtopProperties props = WebtopProperties.getInstance();
		// SSO is true only when the environment is known and its PROTOCOL parameter equals
		// "jca.baanlogin.sso"; a null environment or missing parameter gives false.
		if (baanEnv != null)
		{
			String protocol = props.getBaanEnvironmentParam(baanEnv, "PROTOCOL");
			if (protocol != null)
			{
				isSSO = protocol.equals(SSO_PROTOCOL);
			}
		}
		return isSSO;
	}
	
	private String getCodeBase(HttpServletRequest request) {
		StringBuffer location = new StringBuffer();
		
		// [scheme:][//host[:port]][path]
		location.append((!request.isSecure() ? "http://" : "https://"));
		location.append(request.getServerName());
		int port = request.getServerPort();
		/* if port is not default, then append to location */
		if (port != (!request.isSecure() ? 80:443)) {
			location.append(':');
			location.append(port);
		}
		String context = request.getContextPath();
		if (context != null && context.length() > 0) {
		  // Inserts a slash when the context path lacks its leading one, so the host and the path
		  // never run together.
		  if (!context.startsWith("/"))
		    location.append("/");
		  location.append(context);
		}
		location.append("/"); //add trailing slash
		return location.toString();
	}
	
	/**
	 * Get all data typed by user in query string 
	 */
	private String getWebtopURL(HttpServletRequest request, String environment) {

		/* get session in order to retrieve stored attributes */
		HttpSession session = request.getSession();
		//first get user 
		String user = (String)WebTopServlet.getAttribute(session, "webtop.user");
		/* get full query string that user typed on login page */
		String queryString = request.getQueryString();
		// A request without a query string is treated as empty, so the appends and replaceAll
		// below never work on null.
		queryString = (queryString != null?queryString: "");
		
		//append pgt information if SSO login using PGT Ticket
		if ((WebTopServlet.getAttribute(session, "pgt") != null)){
			SE je = SE.getInstance();
			queryString +="&sso_id=" + je.es(session.getId())+"&sso_user="+user;
			if (environment != null)
			{
				queryString +="&skipenv=true";
			}
		}
		
		// The returned URL never contains the pair "webtop.method=silent.login"; every occurrence
		// becomes "silent.login=handled" before trimming. The XML writer escapes the URL itself.
		return queryString.replaceAll(
		  "webtop.method=silent.login", "silent.login=handled").trim();
	}
	
	/**
	 * Create JNLP file
	 */
	public static void writeJNLP(HttpServletRequest request, HttpServletResponse response, String codeBase, String webtopURL, boolean isSSO, String heapSpaceSize, String baanEnvironment) throws IOException {
		// The content type makes the browser hand the body to Java Web Start. Last-Modified is set
		// to the current time on every request.
		response.setContentType("application/x-java-jnlp-file;charset=UTF-8");
		response.setDateHeader("Last-Modified", new Date().getTime());
	
		ServletOutputStream out = response.getOutputStream();
	    DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();

	    try {
	    	DocumentBuilder db = dbf.newDocumentBuilder();
	        Document document = db.newDocument();
	    
	        Element rootElement = document.createElement("jnlp");
	        rootElement.setAttribute("spec", "1.0+");
	        rootElement.setAttribute("codebase", codeBase);
	        rootElement.appendChild(getInformationXML(document));
	        Element securityElement = document.createElement("security");
	        securityElement.appendChild(document.createElement("all-permissions"));
	        rootElement.appendChild(securityElement);
	      	
	        Element updateElement = document.createElement("update");
	        // check="always" tells the launcher to look for newer resources before each start.
	        updateElement.setAttribute("check", "always");
	        rootElement.appendChild(updateElement);
	    
	        Element resourcesElement = document.createElement("resources");
	        Element jar = document.createElement("jar");
	        // The jar path is relative and is resolved against the codebase attribute on the root
	        // element.
	        jar.setAttribute("href", "applets/interapp.jar");
	        resourcesElement.appendChild(jar);
	        
	        rootElement.appendChild(resourcesElement);
	        Element applicationDesc = document.createElement("application-desc");
	        applicationDesc.setAttribute("main-class", "com.branerix.interstartsession.Main");
	        // The main class receives its arguments in this order: the login URL (codebase +
	        // "servlet/login?" + query), the SSO flag as "true" or "false", the codebase itself,
	        // and finally the environment, or "none" when it is null.
	        addArgument(document, applicationDesc, codeBase + "servlet/login?" + webtopURL);
	        addArgument(document, applicationDesc, Boolean.toString(isSSO));
	        addArgument(document, applicationDesc, codeBase);
	        addArgument(document, applicationDesc, baanEnvironment == null ? "none" : baanEnvironment);
	        rootElement.appendChild(applicationDesc); 
	        document.appendChild(rootElement);
	        
	        
	        OutputFormat outformat = new OutputFormat(document);
	        outformat.setIndenting(true);
	        // The serializer writes directly to the response stream, and any IOException it raises
	        // propagates to the caller.
	        XMLSerializer serializer = new XMLSerializer(out, outformat);
	        serializer.serialize(document);
	    
	    } catch (ParserConfigurationException e1) {
	    	// If no DocumentBuilder can be created, the error is only logged, which leaves a
	    	// response with its headers set and no body.
	    	LOG.error("Parse Exception occured attempting to construct Intermediate Start Session application from JNLPBuilderServlet");
	        e1.printStackTrace();
	    }	
	}

	// add an argument element with the given value to the parent element
	private static void addArgument(Document document, Element parentElem, String value) {
		// Each value becomes the text of its own argument element, so the serializer escapes
		// characters such as & in the login URL.
		Element addressElem = document.createElement("argument");
		addressElem.appendChild(document.createTextNode(value));
		parentElem.appendChild(addressElem);
		
	}

	private static Element getInformationXML(Document document) {
		// Builds the fixed information block: title, vendor, homepage, a long and a short
		// description, and an icon resolved against the codebase.
		Element informationElement = document.createElement("information");
		
		Element title = document.createElement("title");
		title.appendChild(document.createTextNode("Intermediate Application starting Infor Web UI"));
		informationElement.appendChild(title);
		
		Element vendor = document.createElement("vendor");
		vendor.appendChild(document.createTextNode("Infor Global Solutions"));
		informationElement.appendChild(vendor);
		
		Element homepage = document.createElement("homepage");
		homepage.setAttribute("href", "http://www.branerix.com");
		informationElement.appendChild(homepage);
		
		Element description = document.createElement("description");
		description.appendChild(document.createTextNode("Intermediate application to open session in Infor Web UI, Web-based Rich Client User Inferface"));
		informationElement.appendChild(description);
		
		Element description2 = document.createElement("description");
		description2.setAttribute("kind", "short");
		description2.appendChild(document.createTextNode("Infor Web UI"));
		informationElement.appendChild(description2);
		
		Element icon = document.createElement("icon");
		icon.setAttribute("href", "webtop.gif");
		informationElement.appendChild(icon);
		
		return informationElement;
	}

	private static void printToSystemOut(Document document) {
	    try
        {
            // Writes the document, indented, to standard output; an IOException is printed and not
            // rethrown.
            OutputFormat format = new OutputFormat(document);
            format.setIndenting(true);
            XMLSerializer serializer = new XMLSerializer(System.out, format);
            serializer.serialize(document);

        } catch (java.io.IOException e) {
        	e.printStackTrace();
        }
	}
}
