package com.calravio.erp.server.fd.pipeline.document;

import com.calravio.webtop.server.fd.pipeline.document.FormDefinitionDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The form definition (XFE) of an ERP session: a ROOT element holding FORMS.
 */
public class XFEDocument extends FormDefinitionDocument
{
	private static final String BACKEND_VERSION_ATTR = "BACKEND_VERSION";

	private final Element m_root;

	/**
	 * @param xfe the XFE's ROOT element, or the document holding it
	 */
	public XFEDocument(final Node xfe)
	{
		m_root = xfe instanceof Document ? ((Document) xfe).getDocumentElement() : (Element) xfe;
	}

	public Element getRootElement()
	{
		return m_root;
	}

	/**
	 * @return the back end version the XFE was made by (e.g. BaanIV), "" when not given
	 */
	public String getBackendVersion()
	{
		return m_root.getAttribute(BACKEND_VERSION_ATTR);
	}
}
