/*
 * Parses an XML string with SAX and passes each code it finds to AutoComplete, keyed by
 * environment, company number and element name. handleAutoComplete creates a reader and a new
 * parser instance for each call. startElement either adds an entry from the element's attributes
 * at once, or marks the element as a field. For a marked field, characters collects its text and
 * endElement adds that text when the same element closes. m_field and m_code carry this state from
 * one callback to the next.
 */
package com.calravio.webtop.server.util;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class AutoCompleteParser extends DefaultHandler {

	private String m_companynr;
	private String m_environment;
	private String m_field = null;
	private String m_code = null;

	public static void handleAutoComplete(String body, String companynr,
			String environment) {
		try {
			XMLReader reader = XMLReaderFactory
					.createXMLReader("org.apache.xerces.parsers.SAXParser");
			reader.setFeature("http://xml.org/sax/features/namespaces", false);
			reader.setFeature("http://xml.org/sax/features/namespace-prefixes",
					false);
			// External general and parameter entities are switched off, so the reader does not
			// load outside content into the body.
			reader.setFeature("http://xml.org/sax/features/external-general-entities",
					false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities",
					false);
			AutoCompleteParser current = new AutoCompleteParser(companynr,
					environment);
			reader.setContentHandler(current);
			InputSource input = new InputSource(new StringReader(body));
			reader.parse(input);

		} catch (Exception generalException) {
			// Setup and parse failures are only printed, and entries added before the error stay
			// in AutoComplete.
			generalException.printStackTrace();
		}
	}

	public AutoCompleteParser(String companynr, String environment) {
		super();
		m_companynr = companynr;
		m_environment = environment;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attribs) throws SAXException {
		String userCode = attribs.getValue("CODE");
		String userDesc = attribs.getValue("DESC");

		// An element with a non-empty CODE attribute is added at once. Otherwise, an AUTOCOMPLETE
		// attribute with any value, even an empty one, marks the element for text capture.
		if (qName == null || userCode == null || "".equals(userCode)) {
			String forAuto = attribs.getValue("AUTOCOMPLETE");
			if (forAuto != null) {
				m_field = qName;
			}
		} else {
			AutoComplete.add(m_environment + m_companynr + qName, userCode,
					(userDesc == null) ? "" : userDesc.trim());
		}
	}

	public void characters(char ch[], int start, int length) {
		if (m_field != null) {
			// The parser may deliver an element's text in several chunks, so the chunks are joined
			// here.
			if (m_code != null)
				m_code += new String(ch, start, length);
			else
				m_code = new String(ch, start, length);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		if (m_field != null && m_field.equals(qName)) {
			if (m_code != null)
				AutoComplete.add(m_environment + m_companynr + qName, m_code, "");
			// Clearing both fields stops text after the closing tag from being added to this code.
			m_field = null;
			m_code = null;
		}
	}
	
	
}
