package com.calravio.webtop.server.util;

import java.io.PrintWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a DOM document as XML to a PrintWriter; the writer is flushed, not closed.
 */
public class DOMWriter
{
	private PrintWriter m_writer;

	public DOMWriter(PrintWriter writer)
	{
		m_writer = writer;
	}

	/**
	 * @param indent spaces per nesting level; 0 writes the document without line breaks
	 */
	public void print(Document document, int indent)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			if (indent > 0)
			{
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", Integer.toString(indent));
			}
			transformer.transform(new DOMSource(document), new StreamResult(m_writer));
		}
		catch (TransformerException e)
		{
			throw new IllegalStateException("Cannot write XML document: " + e.getMessage(), e);
		}
		m_writer.flush();
	}
}
