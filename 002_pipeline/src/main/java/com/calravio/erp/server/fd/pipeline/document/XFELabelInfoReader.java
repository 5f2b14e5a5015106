package com.calravio.erp.server.fd.pipeline.document;

import com.calravio.webtop.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Reads labels, their descriptions, lengths etc. from XFE.
 *
 */
public class XFELabelInfoReader extends DefaultHandler
{
	/**
	 * Attribute names are read from the DESCRIPTION elements; missing ones come back as null in
	 * the SAX pass and as "" in the DOM pass.
	 */
	private static final String LENGTH_ATTR = "LENGTH";
	private static final String HEIGHT_ATTR = "HEIGHT";
	private static final String CONTEXT_ATTR = "CONTEXT";
	private static final String ID_ATTR = "ID";
	private static final String SEPARATOR = ":";

	public static XFELabelInfoReader m_instance;

	private static final String ROOT_ELMNT = "ROOT";
	private static final String FORMS_ELMNT = "FORMS";
	private static final String COMMON_FORM_COMMANDS_ELMNT = "COMMON_FORM_COMMANDS";
	private static final String FORM_ELMNT = "FORM";
	private static final String CHILDREN_ELMNT = "CHILDREN";
	private static final String FORM_FIELDS_ELMNT = "FORM_FIELDS";
	private static final String FORM_COMMANDS_ELMNT = "FORM_COMMANDS";
	private static final String FIELD_ELMNT = "FIELDS";
	private static final String LABEL_ELMNT = "LABEL";
	private static final String FIELD_LABEL_ELMNT = "FIELD_LABELS";
	private static final String DESCRIPTION_ELMNT = "DESCRIPTION";

	/**
	 * Each path starts with the separator, matching how addToPath builds m_currentPath from "",
	 * e.g. ":ROOT:FORMS:FORM". Element names are compared exactly and case-sensitively.
	 */
	private static final String FORM_FIELD_LABEL_PATH = SEPARATOR + ROOT_ELMNT +
														SEPARATOR + FORMS_ELMNT +
														SEPARATOR + FORM_ELMNT +
														SEPARATOR + CHILDREN_ELMNT +
														SEPARATOR + FORM_FIELDS_ELMNT +
														SEPARATOR + FIELD_ELMNT +
														SEPARATOR + FIELD_LABEL_ELMNT;
	private static final String FORM_COMMAND_LABEL_PATH = SEPARATOR + ROOT_ELMNT +
														  SEPARATOR + FORMS_ELMNT +
														  SEPARATOR + FORM_ELMNT +
														  SEPARATOR + CHILDREN_ELMNT +
														  SEPARATOR + FORM_COMMANDS_ELMNT +
														  SEPARATOR + FIELD_ELMNT +
														  SEPARATOR + LABEL_ELMNT;
	private static final String COMMON_FORM_COMMAND_LABEL_PATH = SEPARATOR + ROOT_ELMNT +
														  		 SEPARATOR + FORMS_ELMNT +
														  		 SEPARATOR + COMMON_FORM_COMMANDS_ELMNT +
														  		 SEPARATOR + FIELD_ELMNT +
														  		 SEPARATOR + LABEL_ELMNT;
	private static final String FORM_FIELD_LABEL_DESCRIPTION_PATH = SEPARATOR + ROOT_ELMNT +
															 		SEPARATOR + FORMS_ELMNT +
															 		SEPARATOR + FORM_ELMNT +
															 		SEPARATOR + CHILDREN_ELMNT +
															 		SEPARATOR + FORM_FIELDS_ELMNT +
															 		SEPARATOR + FIELD_ELMNT +
															 		SEPARATOR + FIELD_LABEL_ELMNT +
															 		SEPARATOR + DESCRIPTION_ELMNT;
	private static final String FORM_COMMAND_LABEL_DESCRIPTION_PATH = SEPARATOR + ROOT_ELMNT +
																	  SEPARATOR + FORMS_ELMNT +
																	  SEPARATOR + FORM_ELMNT +
																	  SEPARATOR + CHILDREN_ELMNT +
																	  SEPARATOR + FORM_COMMANDS_ELMNT +
																	  SEPARATOR + FIELD_ELMNT +
																	  SEPARATOR + LABEL_ELMNT +
															 		  SEPARATOR + DESCRIPTION_ELMNT;
	private static final String COMMON_FORM_COMMAND_LABEL_DESCRIPTION_PATH = SEPARATOR + ROOT_ELMNT +
																	  SEPARATOR + FORMS_ELMNT +
																	  SEPARATOR + COMMON_FORM_COMMANDS_ELMNT +
																	  SEPARATOR + FIELD_ELMNT +
																	  SEPARATOR + LABEL_ELMNT +
															 		  SEPARATOR + DESCRIPTION_ELMNT;
	/**
	 * Each description path is the matching label path plus ":DESCRIPTION". The order only matters
	 * for getElementList, which collects labels path by path in this order.
	 */
	private static final String[] LABELS = new String[] {FORM_FIELD_LABEL_PATH,
														 COMMON_FORM_COMMAND_LABEL_PATH,
														 FORM_COMMAND_LABEL_PATH};
	private static final String[] DESCRIPTIONS = new String[] {FORM_FIELD_LABEL_DESCRIPTION_PATH,
															   COMMON_FORM_COMMAND_LABEL_DESCRIPTION_PATH,
															   FORM_COMMAND_LABEL_DESCRIPTION_PATH};

	/**
	 * Colon-joined names of the currently open elements, from the document root down.
	 */
	private String m_currentPath = "";
	/**
	 * Text gathered so far for the label element that is currently open; reset when that label
	 * ends.
	 */
	private String m_partialCode = "";

	/**
	 * A set, so label infos that are equal under XFELabelInfo's equality are kept once. m_count
	 * counts every DESCRIPTION seen, so it can exceed the set size.
	 */
	private Set m_labelInfoSet = new HashSet();
	private int m_count;
	private XMLReader m_xmlReader;

	/**
	 * The main method allows a label file to be read from a sax parser
	 *
	 * @param args Arguments
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception
	{
		System.out.println("Started");
		XFELabelInfoReader xfeLabelInfoReader = new XFELabelInfoReader();
		// Expects the XFE file path as the first argument.
		Set labelInfoSet = xfeLabelInfoReader.getXFELabelInfoSet(new File(args[0]));
		for(Iterator iterator = labelInfoSet.iterator(); iterator.hasNext();)
		{
			XFELabelInfo xfeLabelInfo = (XFELabelInfo)iterator.next();
			System.out.println(xfeLabelInfo.getCode() + " L:" + xfeLabelInfo.getLength() + " H:" + xfeLabelInfo.getHeight() + " C:" +
			xfeLabelInfo.getContext() + " I:" + xfeLabelInfo.getId() + " P:" + xfeLabelInfo.getPath());
		}
		System.out.println("#LabelInfos: " + labelInfoSet.size() + "/" + xfeLabelInfoReader.getCount());
	}

    /**
     * Constructor.
     * @throws SAXException 
     */
    public XFELabelInfoReader() throws SAXException
    {
    	// One reader per instance, with this object as both handlers, so all parse state lives in
    	// fields and one instance must not parse two documents at once.
    	m_xmlReader = XMLReaderFactory.createXMLReader();
    	// external entities are not resolved
    	m_xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	m_xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	m_xmlReader.setContentHandler(this);
    	m_xmlReader.setErrorHandler(this);
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceUri, String localName, String qname, Attributes attributes)
    {
		// The path is extended first so that the DESCRIPTION element's own name is part of the
		// comparison.
		addToPath(localName);
    	if(inDescriptions(m_currentPath))
    	{
    		String length = attributes.getValue(LENGTH_ATTR);
    		String height = attributes.getValue(HEIGHT_ATTR);
    		String id = attributes.getValue(ID_ATTR);
    		String context = attributes.getValue(CONTEXT_ATTR);
    		// Only label text that comes before this DESCRIPTION start tag is in m_partialCode,
    		// trimmed here once. Text after it is appended too late for this info.
    		XFELabelInfo xfeLabelInfo = new XFELabelInfo(m_partialCode.trim(), length, height, context, id);
    		xfeLabelInfo.setPath(m_currentPath);
			m_count++;
    		m_labelInfoSet.add(xfeLabelInfo);
    	}
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String name)
    {
    	// Checked before the path is shortened; afterwards it would name the parent. A closing
    	// DESCRIPTION does not reset the code, so several descriptions of one label share it.
    	if(inLabels(m_currentPath)) m_partialCode = "";
		deleteFromPath();
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    public void characters(char[] ch, int start, int length)
    {
    	// Text can arrive in several chunks, which are appended as they come; text inside
    	// DESCRIPTION is never collected because the path is longer there.
    	if(inLabels(m_currentPath)) { m_partialCode += new String(ch, start, length); }
    }

    /**
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument() {
        // Reset per parse so a reused instance starts at the document root. The result set is
        // cleared by getXFELabelInfoSet, not here.
        m_currentPath = "";
        m_count = 0;
    }

    /**
	 * Reads from a xml file in which all the labels are located
	 *
	 * @param fileToReadLabels File location containing the labels
	 * @return an object containing the labels
	 * @throws IOException
	 * @throws SAXException
	 */
	public Set getXFELabelInfoSet(File fileToReadLabels) throws IOException, SAXException
	{
    	// The same set object is returned on every call and cleared on the next call, so an
    	// earlier result changes under its holder.
    	m_labelInfoSet.clear();
        // The parser reads the raw bytes, so it decodes them with the encoding in the XML
        // declaration.
        FileInputStream fileToReadLabelsStream = new FileInputStream(fileToReadLabels);
        try {
            m_xmlReader.parse(new InputSource(fileToReadLabelsStream));
        } finally {
            fileToReadLabelsStream.close();
        }
		return m_labelInfoSet;
	}

	/**
	 * Gathers all the labels from XFE.
	 *
	 * @param rootElement The Root Element
	 * @return an object containing the labels
	 */
	public Set getXFELabelInfoSet(Element rootElement) {
    	// DOM variant of the SAX pass. It shares and clears the same set, and does not set a path
    	// on the infos it builds.
    	m_labelInfoSet.clear();
		List elements = getLabelElements(rootElement);
		Element element;
		List descriptions = new ArrayList();
		String code;
		String context;
		String height;
		String id;
		String length;
		Element xfeDescription;
		for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
			element = (Element)iterator.next();
			// Per-label state is reset so a label without text does not inherit the previous
			// label's code or descriptions.
			descriptions.clear();
			code = null;
			NodeList children = element.getChildNodes();
			int length2 = children.getLength();
			for (int i = 0; i < length2; i++) {
				Node child = children.item(i);
				short type = child.getNodeType();
				if (type == Node.ELEMENT_NODE && child.getNodeName().equals(DESCRIPTION_ELMNT)) {
					descriptions.add(child);
				} else if (type == Node.TEXT_NODE && descriptions.isEmpty()) {
					// As in the SAX pass: the text before the DESCRIPTION, trimmed once below.
					code = (code == null ? "" : code) + child.getNodeValue();
				}
			}
			if (code != null) code = code.trim();
			// Labels whose code fails this check contribute nothing, even if they have
			// descriptions.
			if (StringUtil.notEmpty(code)) {
				for (Iterator descIt = descriptions.iterator(); descIt.hasNext();) {
					xfeDescription = (Element)descIt.next();
					// DOM getAttribute returns "" for a missing attribute, unlike the null from
					// the SAX getValue.
					height = xfeDescription.getAttribute(HEIGHT_ATTR);
					length = xfeDescription.getAttribute(LENGTH_ATTR);
					context = xfeDescription.getAttribute(CONTEXT_ATTR);
					id = xfeDescription.getAttribute(ID_ATTR);
					XFELabelInfo xfeLabelInfo = new XFELabelInfo(
														code,
														length,
														height,
														context,
														id
													);
					m_labelInfoSet.add(xfeLabelInfo);
				}
			}
		}
		return m_labelInfoSet;
	}

	/**
     * Removes last Item from m_currentPath.
     */
    private void deleteFromPath() {
    // Assumes every end tag matches an earlier start tag. Popping ":ROOT" leaves "".
    m_currentPath = m_currentPath.substring(0, m_currentPath.lastIndexOf(SEPARATOR));
	}

	/**
     * Adds a node name to the m_currentPath
     * @param name the name of the node to add
     */
    private void addToPath(String name) {
        m_currentPath += SEPARATOR + name;
    }

    /**
	 * This methods allows one to get the number of labels read
	 *
	 * @return number of labels read
	 */
	private int getCount()
	{
		return m_count;
	}

	/**
	 * Are we in the "Labels" section of the XFE/XML file
	 * @param currentPath The current "path" in the file
	 * @return Are we in the "Labels" section of the XFE/XML
	 */
	private boolean inLabels(String currentPath) {
		for (int i = 0; i < LABELS.length; i++) {
			if (LABELS[i].equals(currentPath)) return true;
		}
		return false;
	}

	/**
	 * Are we in the "Description" section of the XFE/XML file
	 * @param currentPath The current "path" in the file
	 * @return Are we in the "Description" section of the XFE/XML
	 */
	private boolean inDescriptions(String currentPath) {
		for (int i = 0; i < DESCRIPTIONS.length; i++) {
			if (DESCRIPTIONS[i].equals(currentPath)) return true;
		}
		return false;
	}

	/**
	 * Gets all the "LABEL" elements of a Root XFE Element
	 * @param rootElement The Root XFE Element
	 * @return List of all the "LABEL" elements of a Root XFE Element
	 */
	private List getLabelElements(Element rootElement) {
		return getElementList(rootElement, LABELS);
	}

	/**
	 * Gets a List of the "last" elements in a Path ("LABEL"
	 * or "DESCRIPTION" elements)
	 * @param rootElement The "ROOT" Element
	 * @param paths Which paths of the XFE file we want to get "last" elements from
	 * @return List of elements found
	 */
	private List getElementList(Element rootElement, String[] paths) {
		// Splitting ":ROOT:FORMS:FORM" gives ["", "ROOT", "FORMS", "FORM"]. For a root named ROOT
		// the offset is 1, and the walk descends through FORMS, then FORM. Paths that do not
		// contain the root's name are skipped.
		List elementList = new ArrayList();
		String[] tagNames;
		int offset;
		for (int i = 0; i < paths.length; i++) {
			tagNames = paths[i].split(SEPARATOR);
			offset = getTagIndex(rootElement, tagNames);
			if (offset == -1) continue;
			List sources = new ArrayList();
			sources.add(rootElement);
			for (int j = (offset+1); j < tagNames.length; j++) {
				List tmpSources = new ArrayList();
				Element source;
				for (Iterator iterator = sources.iterator(); iterator.hasNext();) {
					source = (Element)iterator.next();
					// getElementsByTagName matches descendants at any depth, in document order,
					// not just direct children.
					tmpSources.addAll(getChildList(source, tagNames[j]));
				}
				sources.clear();
				sources.addAll(tmpSources);
			}
			elementList.addAll(sources);
		}
		return elementList;
	}

	/**
	 * Gets all the element children having a certain tag name from
	 * a certain element.
	 * @param element The element to get children from
	 * @param tagName Tag name from which child elements are to be selected
	 * @return List of children having the selected tag name
	 */
	private List getChildList(Element element, String tagName) {
		List children = new ArrayList();
		NodeList nodeList = element.getElementsByTagName(tagName);
		int length = nodeList.getLength();
		for (int i = 0; i < length; i++) {
			children.add(nodeList.item(i));
		}
		return children;
	}

	/**
	 * This returns the element number of the first non-empty tag that
	 * matches the source element tag name.
	 * @param source The source element
	 * @param tagNames List of valid paths tag names
	 * @return the element number of the tag matching the source element.
	 */
	private int getTagIndex(Element source, String[] tagNames) {
		String tagName;
		for (int i = 0; i < tagNames.length; i++) {
			tagName = tagNames[i];
			// Skips the empty first segment that the leading separator produces.
			if (!StringUtil.notEmpty(tagName)) continue;
			// Only the source's own name is compared; the first matching segment wins.
			if (source.getNodeName().equals(tagName)) return i;
		}
		return -1;
	}
}
