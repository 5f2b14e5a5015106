package com.calravio.webtop.server.usercontext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A user's context document (profile), read through the UserContextPool without an
 * editing session, so the document is a read-only copy.
 */
public class UserContext
{
	private Document m_document;

	public UserContext(String userName, String wucName) throws UserContextException
	{
		m_document = UserContextPool.getInstance().openWUC(userName, wucName, null, false, false);
	}

	public Document getDocument()
	{
		return m_document;
	}

	/**
	 * Returns the text of USERCONTEXT/APPLICATION/CATEGORY/COMPONENT/PROPERTY, each
	 * chosen by its NAME attribute, or null if there is no such property.
	 */
	public String getWUCValue(String application, String category, String component, String property)
	{
		Element element = m_document.getDocumentElement();
		element = getChild(element, "APPLICATION", application);
		element = getChild(element, "CATEGORY", category);
		element = getChild(element, "COMPONENT", component);
		element = getChild(element, "PROPERTY", property);
		return (element == null) ? null : element.getTextContent();
	}

	private static Element getChild(Element parent, String tag, String name)
	{
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && tag.equals(n.getNodeName())
				&& name.equals(((Element) n).getAttribute("NAME")))
				return (Element) n;
		}
		return null;
	}
}
