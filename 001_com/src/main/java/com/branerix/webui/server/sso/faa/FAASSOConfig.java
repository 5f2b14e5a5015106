/*
 * Rewrites the SAML 2.0 service provider configuration in the configured config directory from a
 * ConfigParams object. save stores the parameters, both directory paths, an XML parser and an
 * identity transformer in static fields, then runs the file steps in a fixed order. The identity
 * provider file must already exist and supplies the IdP entity ID that later steps reuse. The
 * other files are copied from the template directory when missing and then edited in place. Each
 * failure raised here surfaces as a WebTopException carrying the file path or XPath expression.
 */
package com.branerix.webui.server.sso.faa;

import com.calravio.webtop.server.util.WebTopException;
import com.calravio.webtop.server.util.WebtopUtils;
import com.calravio.webtop.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FAASSOConfig {
	/**
	 * save assigns all the static fields, and the private steps read them, so those steps work
	 * only after save has set them.
	 */
	static ConfigParams s_params;
	static String s_configDir;
	static String s_templateDir;
	static DocumentBuilder s_builder;
	static XPathFactory s_xpFactory;
	/**
	 * Set by processIdpFile and read by processIdpExtendedFile and processFedletCotFile, which is
	 * why the IdP file runs first.
	 */
	static String s_idpEntityId;
	/**
	 * newTransformer with no stylesheet gives an identity transform, so serializeXml copies the
	 * edited DOM to the file without changes.
	 */
	static Transformer s_transformer;
	
	public static void save(ConfigParams params) {
		s_params      = params;
		s_configDir   = WebtopUtils.getFedletConfigPath();
		s_templateDir = WebtopUtils.getFedletTemplatePath();
		
		s_xpFactory   = XPathFactory.newInstance();
		
		TransformerFactory tFactory = TransformerFactory.newInstance();
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			s_builder     = factory.newDocumentBuilder();
			s_transformer = tFactory.newTransformer();			
		}
		catch(ParserConfigurationException e) {
			throw WebTopException.createGeneralException("Creation of parser failed", "", e, false );
		}
		catch(TransformerConfigurationException e) {
			throw WebTopException.createGeneralException("Creation of transformer failed", "", e, false );
		}
		
		// The result of mkdirs is not checked; if the directory is still missing, processIdpFile
		// reports the absent idp.xml.
		File configDir = new File(s_configDir);
		if(!configDir.exists()) {
			configDir.mkdirs();
		}
		
		// Order matters: the IdP entity ID must be read before the extended IdP file and the cot
		// file use it.
		try {
			processIdpFile();
			processIdpExtendedFile();
			processSpFile();
			processSpExtendedFile();
			processFedletCotFile();
			processFedletConfigProperties();
			
			// keystore passwords
		    writePassFile(".keypass");
		    // Both files receive the same keystore password.
		    writePassFile(".storepass");
		    
		}
		catch(XPathExpressionException e ) {
			throw WebTopException.createGeneralException("Xpath expression error","", e, false);
		}
	}
		
	/**
	 * Unlike the other files, idp.xml is never copied from a template. It must already exist and
	 * be writable, and it supplies the entity ID.
	 */
	private static void processIdpFile() throws XPathExpressionException {
		File idpFile = new File(s_configDir + File.separator + "idp.xml");
		if(!idpFile.exists()) {
			throw WebTopException.createGeneralException("File does not exist:" + idpFile.getAbsolutePath(), "", null, false);
		}
		if(!idpFile.canWrite()) {
			throw WebTopException.createGeneralException("No write permission for file: " + idpFile.getAbsolutePath(), "", null, false);
		}		
		
		Document xmlDoc = parseFile(idpFile);
				
		// Only an attribute node counts; if the root has no entityID, the file is left untouched
		// and the method throws.
		Node attrEntityId = (Node)s_xpFactory.newXPath().evaluate("/EntityDescriptor/@entityID", xmlDoc, XPathConstants.NODE);
		if(attrEntityId != null && attrEntityId instanceof Attr) {
			s_idpEntityId = ((Attr)attrEntityId).getValue();	
			// remove unsupported entries
			Element rootElement = xmlDoc.getDocumentElement();
			// The next sibling is read before removal, because a removed node no longer links to
			// its former siblings. Every child not named IDPSSODescriptor is dropped, whitespace
			// text and comments included, e.g. children text, IDPSSODescriptor, text leave only
			// IDPSSODescriptor.
			Node child = rootElement.getFirstChild();
			while(child != null) {
				Node del = child;
				child = child.getNextSibling();
				if(!del.getNodeName().equals("IDPSSODescriptor")) {
					rootElement.removeChild(del);
				}
			}
		}
		else {
			throw WebTopException.createGeneralException("Attribute entityID missing", idpFile.getAbsolutePath(), null, false);
		}	
		// The pruned document overwrites idp.xml in place.
		serializeXml(xmlDoc, idpFile);		
	}
	
	/**
	 * Taken from the template if absent, then given the entity ID read from idp.xml.
	 */
	private static void processIdpExtendedFile() throws XPathExpressionException {
		File file = copyIfNotExists("idp-extended.xml");
		Document xmlDoc = parseFile(file);
		setAttributeValue(xmlDoc, "/EntityConfig/@entityID", s_idpEntityId);
		serializeXml(xmlDoc, file);
	}
	
	/**
	 * Each XPath below must match an existing attribute in the SP file or setAttributeValue
	 * throws, so the template has to contain these bindings. Example with base URL B: redirect
	 * logout goes to B/servlet/fedletSloRedirect, POST logout to B/servlet/fedletSloPOST, SOAP
	 * logout to B/servlet/fedletSloSoap, and both assertion consumer bindings to
	 * B/servlet/fslogin.
	 */
	private static void processSpFile() throws XPathExpressionException {
		File file = copyIfNotExists("sp.xml");
		Document xmlDoc = parseFile(file);	

		setAttributeValue(xmlDoc, "/EntityDescriptor/@entityID", s_params.getRelyingPartyId());
		
		String sloUrl = s_params.getWebUIBaseUrl() + "/servlet/fedletSloRedirect";
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/SingleLogoutService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect']/@Location", sloUrl);
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/SingleLogoutService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect']/@ResponseLocation", sloUrl);
		
		sloUrl = s_params.getWebUIBaseUrl() + "/servlet/fedletSloPOST";
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/SingleLogoutService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST']/@Location", sloUrl);
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/SingleLogoutService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST']/@ResponseLocation", sloUrl);
		
		sloUrl = s_params.getWebUIBaseUrl() + "/servlet/fedletSloSoap";
		// The SOAP binding sets only Location, while the redirect and POST bindings also set
		// ResponseLocation.
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/SingleLogoutService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:SOAP']/@Location", sloUrl);

		String acsUrl = s_params.getWebUIBaseUrl() + "/servlet/fslogin";
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/AssertionConsumerService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST']/@Location", acsUrl);
		setAttributeValue(xmlDoc, "/EntityDescriptor/SPSSODescriptor/AssertionConsumerService[@Binding='urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Artifact']/@Location", acsUrl);
		
		serializeXml(xmlDoc, file);		
	}
	
	private static void processSpExtendedFile() throws XPathExpressionException {
		File file = copyIfNotExists("sp-extended.xml");
		Document xmlDoc = parseFile(file);	
		
		setAttributeValue(xmlDoc, "/EntityConfig/@entityID", s_params.getRelyingPartyId());
		
		// The signing certificate alias is the keystore alias, and app logout points at the web UI
		// logout servlet.
		setElementValue(xmlDoc, "/EntityConfig/SPSSOConfig/Attribute[@name='signingCertAlias']/Value", s_params.getKeystoreAlias());		
		
		setElementValue(xmlDoc, "/EntityConfig/SPSSOConfig/Attribute[@name='appLogoutUrl']/Value", s_params.getWebUIBaseUrl() + "/servlet/logout");
		
		serializeXml(xmlDoc, file);		 
	}
	
	private static void processFedletCotFile() {
		File cotFile = copyIfNotExists("fedlet.cot");
		
		Properties properties = loadPropertiesFile(cotFile);
		properties.setProperty("sun-fm-trusted-providers", s_idpEntityId + ", " + s_params.getRelyingPartyId() );
		storePropertiesFile(properties, cotFile);	
	}
	
	private static void processFedletConfigProperties() {
		File propFile = copyIfNotExists("FederationConfig.properties");
		
		Properties properties = loadPropertiesFile(propFile);
		properties.setProperty("com.sun.identity.saml.xmlsig.keystore", s_params.getKeystorePath());
		
		String strLevel = "error";
		// The default branch assigns nothing, so negative or unknown levels leave error in place.
		switch(s_params.getDebugLevel()) {
		case 1: 	strLevel = "warning"; break;
		case 2:		strLevel = "message"; break;
		case 0:
		default:	
		}
		properties.setProperty("com.iplanet.services.debug.level", strLevel);
		storePropertiesFile(properties, propFile);	
	}
	
	/**
	 * PrintStream on a File creates or truncates it, and print adds no line break, so the file
	 * holds exactly the password in the platform's default charset.
	 */
	private static void writePassFile(String fileName) {
		File file = new File(s_configDir + File.separator + fileName);

		try {
			PrintStream ostream = new PrintStream(file);
			ostream.print(s_params.getKeystorePassword());
			ostream.close();
		}
		catch(FileNotFoundException e) {
	    	throw WebTopException.createGeneralException("Could not open file: " + file.getAbsolutePath(), "", e, false);
	    }
	}
	
	/**
	 * Takes the first node the expression selects, which must be an attribute. Otherwise the
	 * exception carries the expression text, so the missing template entry can be found.
	 */
	private static void setAttributeValue(Document xmlDoc, String xpathExpr, String value) throws XPathExpressionException {
		Node attr = (Node)s_xpFactory.newXPath().evaluate(xpathExpr, xmlDoc, XPathConstants.NODE);
		if(attr == null || !(attr instanceof Attr)) {
			throw WebTopException.createGeneralException("Missing attribute: " + xpathExpr, "", null, false);
		}		
		((Attr)attr).setValue(value);
	}
	
	/**
	 * setTextContent replaces all of the element's children with a single text node.
	 */
	private static void setElementValue(Document xmlDoc, String xpathExpr, String value) throws XPathExpressionException {
		Node elem = (Node)s_xpFactory.newXPath().evaluate(xpathExpr, xmlDoc, XPathConstants.NODE);
		if(elem == null || !(elem instanceof Element)) {
			throw WebTopException.createGeneralException("Missing Element: " + xpathExpr, "", null, false);
		}	
		((Element)elem).setTextContent(value);
	}	
	
	/**
	 * The stream closes in finally even when loading fails. FileNotFoundException is caught before
	 * IOException because it is a subclass and gets its own message.
	 */
	private static Properties loadPropertiesFile(File file) {
		try {
			Properties properties = new Properties();
			FileInputStream strmIn = new FileInputStream(file);
			try {
				properties.load(strmIn);
			}
			finally {
				strmIn.close();
			}
			return properties;
		}
    	catch(FileNotFoundException e) {
	    	throw WebTopException.createGeneralException("Could not open file: " + file.getAbsolutePath(), "", e, false);
	    }
    	catch(IOException e) {
	    	throw WebTopException.createGeneralException("Error during reading file: " + file.getAbsolutePath(), "", e, false);
	    }
	}
	
	/**
	 * Properties.store rewrites the whole file, so comments and key order from the template are
	 * not kept. The null argument means only the timestamp line heads the file.
	 */
	private static void storePropertiesFile(Properties properties, File file) {
		try {
			FileOutputStream strmOut = new FileOutputStream(file);
			try {
				properties.store(strmOut, null);
			}
			finally {
				strmOut.close();
			}
    	}
    	catch(FileNotFoundException e) {
	    	throw WebTopException.createGeneralException("Could not open file: " + file.getAbsolutePath(), "", e, false);
	    }
    	catch(IOException e) {
	    	throw WebTopException.createGeneralException("Write error during storing properties file: " + file.getAbsolutePath(), "", e, false);
	    }
	}
	
	/**
	 * Any parse or I/O error becomes a WebTopException naming the file; s_builder must already
	 * have been set by save.
	 */
	private static Document parseFile(File file) {
		try {
		    return s_builder.parse(file);
		}
		catch(Exception e) {
			throw WebTopException.createGeneralException("Error parsing XML file: " + file.getAbsolutePath(), "", e, true);
		}
	}
		
	/**
	 * Opening the stream truncates the file before the transform runs. Only the root element is
	 * serialized, so nodes outside it, such as a leading comment, are not written back.
	 */
	private static void serializeXml(Document xmlDoc, File file) {
		try {
			FileOutputStream strmOut = new FileOutputStream(file);
			try {
				StreamResult result = new StreamResult(strmOut);			
				DOMSource source = new DOMSource(xmlDoc.getDocumentElement());

				// Set on the shared transformer on each call, so every written file declares
				// standalone=yes.
				s_transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
				s_transformer.transform(source, result);
			}
			finally {
				strmOut.close();
			}
		}
    	catch(FileNotFoundException e) {
	    	throw WebTopException.createGeneralException("Could not open file: " + file.getAbsolutePath(), "", e, false);
	    }
		catch(TransformerException e) {
			throw WebTopException.createGeneralException("Transformer error during serializing XML file: " + file.getAbsolutePath(), "", e, false);
		}
    	catch(IOException e) {
	    	throw WebTopException.createGeneralException("Write error during serializing XML file: " + file.getAbsolutePath(), "", e, false);
	    }
	}
	
	/**
	 * An existing target is kept and edited again, so the template is copied only on the first
	 * save; the target path is returned either way.
	 */
	private static File copyIfNotExists(String targetFile) {
		File target = new File(s_configDir + File.separator + targetFile);

		if(!target.exists()) {
			File source = new File(s_templateDir + File.separator + targetFile);
			try {
				FileUtil.copyFile(source, target);
			}
			catch(IOException e) {
				throw WebTopException.createGeneralException("Copy file failed. Source " + 
						source.getAbsolutePath() + " Destination: " + target.getAbsolutePath(), "", e, false);
			}
		}
		
		return target;
	}
}
