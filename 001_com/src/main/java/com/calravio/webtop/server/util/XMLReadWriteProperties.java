/*
 * Adds a writable backing file to the property lookups. At construction the file is parsed into
 * m_document; if it is missing, it is first created as an empty PROPERTIES document. flush
 * rewrites the whole file after every change or deletion. Changes go only into the file's tree,
 * while deleting a property the file lacks removes it from the in-memory defaults instead.
 * reloadFromOtherFile rebinds both the tree and the target file, so later writes go to the new
 * path.
 */
package com.calravio.webtop.server.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.jdom.input.DOMBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLReadWriteProperties extends XMLProperties {
	/**
	 * File that is both read from and written to; init reassigns it.
	 */
	File m_propertiesfile;
	private DOMBuilder m_builder = new DOMBuilder();
	private XMLOutputter m_outputter = new XMLOutputter(Format.getPrettyFormat());	
	
	public XMLReadWriteProperties (String resourceName) {
	    init(resourceName);
	}
	
	private void init(String resourceName) {
		DOMParser parser = new DOMParser();

		try {
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			m_propertiesfile = new File(resourceName);
			// Clearing the tree first makes flush write a fresh empty document for a missing file,
			// and leaves the tree null if parsing fails.
			m_document = null;
			
			if (!m_propertiesfile.exists()) {
				File aFile = m_propertiesfile.getParentFile();
				if (aFile != null)
					aFile.mkdirs();
				// Writes a PROPERTIES root so that the parse below has a valid file to read.
				flush();
			}

			java.io.FileInputStream is = new java.io.FileInputStream(m_propertiesfile);
			try {
				parser.parse(new InputSource(is));
			} finally {
				is.close();
			}
			m_document = parser.getDocument();

	    } catch (java.io.IOException e) {
	      System.out.println("Error reading XML properties file " + resourceName);
	    } catch (SAXException e) {
	      System.out.println("Error parsing XML properties file " + resourceName);
	    }    		
	}
	
	public void reloadFromOtherFile(String otherfilename) {
		init(otherfilename);
	}
	
	public boolean isWritable() {
		// Also false when the file does not exist.
		return m_propertiesfile.canWrite();
	}
	
	public void flush(){
		try {
			if (m_document == null) {
				m_document = new DocumentImpl();
			}
			Node root = m_document.getDocumentElement();
			if (root == null) {
				m_document.appendChild(m_document.createElement("PROPERTIES"));
			} else if (!root.getNodeName().equalsIgnoreCase("PROPERTIES")) {
				m_document = new DocumentImpl();
				m_document.appendChild(m_document.createElement("PROPERTIES"));
			} 
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(m_propertiesfile));
			try {
				// Converts the DOM tree to JDOM and writes it pretty-printed, replacing the file's
				// previous content.
				m_outputter.output(m_builder.build(m_document),os);
				os.flush();
			} finally {
				os.close();
			}
		} catch (java.io.IOException e) {
			System.out.println("Error writing XML properties file " + m_propertiesfile.getPath());
		}
	}

	/**
	 * Finds or creates the category and property by case-insensitive name, sets the text, then
	 * rewrites the whole file.
	 */
	public void changeProperty(String categoryName, String propertyName, String value){
		if (m_document == null) {
			flush();
		}
	
		Element category = createChildElement(m_document.getDocumentElement(), "CATEGORY", categoryName);	    
		Element property = createChildElement(category, "PROPERTY", propertyName);
		Node firstChild = property.getFirstChild();
		if (firstChild != null && firstChild.getNodeType() == Node.TEXT_NODE)
			((org.w3c.dom.Text)firstChild).setData(value);
		else
			property.appendChild(m_document.createTextNode(value));    
		flush();		
	}
	
	/**
	 * When the file tree holds the property, removes it there and rewrites the file; otherwise
	 * removes it from the defaults in memory only, without writing.
	 */
	public void deleteProperty(String categoryName,String propertyName) {
		if (m_document == null) {
			m_document = new DocumentImpl();
			m_document.appendChild(m_document.createElement("PROPERTIES"));
		}

		Element root = m_document.getDocumentElement();

		if (root == null) {
			deletePropertyFromDefaults(categoryName,propertyName);
			return;			
		}

		Element category = findChildElement(root,"CATEGORY",categoryName);
		
		if (category == null) {
			deletePropertyFromDefaults(categoryName,propertyName);
			return;
		}
		
		Element property = findChildElement(category,"PROPERTY",propertyName);

		if (property == null) {
			deletePropertyFromDefaults(categoryName,propertyName);
			return;
		}
		category.removeChild(property);
		flush();
	}
	private void deletePropertyFromDefaults(String categoryName,String propertyName) {
		// Relies on the defaults root being the first child, as the protected constructor builds
		// it.
		Element root = (Element)m_defaults.getFirstChild();

		if (root == null) {
			return;			
		}

		Element category = findChildElement(root,"CATEGORY",categoryName);
		
		if (category == null) {
			return;
		}
		
		Element property = findChildElement(category,"PROPERTY",propertyName);

		if (property == null) {
			return;
		}
		category.removeChild(property);
	}
}
