/*
 * Reads an XML properties resource into a DOM tree and answers lookups by category and property
 * name. When the resource has no value, it falls back to a separate defaults tree that subclasses
 * fill through addPropertyDefault. The layout is a PROPERTIES root holding CATEGORY elements, each
 * holding PROPERTY elements keyed by their NAME attribute and valued by their text. A lookup walks
 * the root's direct children, then the category's direct children, then reads the property's first
 * text node. Public reads and the defaults writer synchronize on the instance, which guards
 * m_document and m_defaults.
 */
package com.calravio.webtop.server.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLProperties {
  /**
   * Parsed resource; stays null when parsing fails, so every lookup then goes to the defaults.
   */
  Document m_document = null;
  /**
   * Defaults tree, built only by the protected constructor; under the public constructor it stays
   * null and lookups skip it.
   */
  Document m_defaults = null;
  
  /**
   * Used by subclasses: gives an empty PROPERTIES root so that the code writing and deleting
   * defaults can take getFirstChild as the root element.
   */
  protected XMLProperties() {
    m_defaults = new DocumentImpl();
    m_defaults.appendChild(m_defaults.createElement("PROPERTIES"));
  }

  public XMLProperties(String resourceName) throws IOException {
    DOMParser parser = new DOMParser();
    try {
      // Turning off external entities keeps the parser from fetching or inlining content
      // referenced outside the resource.
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      InputStream is = WebtopUtils.getResourceAsStream(resourceName);
      try {
        parser.parse(new InputSource(is));
        m_document = parser.getDocument();
      } finally {
        // Closing in finally releases the stream whether parsing succeeds or throws.
        if (is != null) is.close();
      }
    } catch (IOException e) {
      System.out.println("Error reading XML properties file " + resourceName);
      // Read errors are logged and rethrown, so construction fails; parse errors below are only
      // logged, leaving m_document null.
      throw e;
    } catch (SAXException e) {
      System.out.println("Error parsing XML properties file " + resourceName);
    }    
  }
  
  public final synchronized String getProperty(String category, String key) {
    return getProperty(category, key, null);    
  }
  
  /**
   * Looks in the resource first, then in the defaults, then uses the caller's fallback, trimming
   * at every stage. Example: getProperty("Dispatch", "webtop.host", "unknown") with neither tree
   * holding that key returns "unknown"; a stored value of "  x " returns "x".
   */
  public final synchronized String getProperty(String category, String key, String defaultValue) {
    String value;
        
    // First get value from the document
    value = getProperty(m_document, category, key);
    
    // Second, attempt to get value from the default document
    if (value == null)
      value = getProperty(m_defaults, category, key);

    // If one wasn't found, use the supplied default value
    if (value == null)
      return (defaultValue == null) ? null : defaultValue.trim();
    
    return (value == null) ? null : value.trim();  // return a trimmed value    
  }

  /**
   * Returns null at any missing level (document, root, category or property), so callers can tell
   * an absent property from an empty one.
   */
  private final synchronized String getProperty(Document d, String category, String key) {
    if (d==null) return null;

    Element root = d.getDocumentElement();
    if (root == null) return null;
        
    Element categoryElement = findElement(root, "CATEGORY", "NAME", category);
    if (categoryElement == null) return null;
    
    Element propertyElement = findElement(categoryElement, "PROPERTY", "NAME", key);
    if (propertyElement == null) return null;

    Node firstChild = propertyElement.getFirstChild();
    if (firstChild == null) return ""; // an empty element gives an empty value
    // A first child that is not a text node, such as a comment or a nested element, yields null,
    // which sends the caller on to the defaults.
    if (firstChild.getNodeType() != Node.TEXT_NODE) return null;
    
    String value = firstChild.getNodeValue();
    if (value == null) return null;
    return value.trim(); // return a trimmed value  
  }
  
  /**
   * Names from the resource come first, in order and untrimmed; then each trimmed default name not
   * already present is appended. The result is a new ArrayList, so callers may change it.
   */
  public final synchronized Collection<String> getPropertyNames(String category) {
    Collection<String> names = getPropertyNames(m_document, category);
    Collection<String> defnames = getPropertyNames(m_defaults,category);
    for (String key : defnames) {
        key = key.trim();
        if(!names.contains(key))
            names.add(key);
    }
    return names;
  }

  /**
   * Returns an empty list rather than null when anything is missing. Duplicate PROPERTY names in
   * one category are all kept, and a PROPERTY without NAME adds an empty string, since DOM
   * getAttribute returns "" for an absent attribute.
   */
  private final synchronized Collection<String> getPropertyNames(Document d, String category) {
    Collection<String> names = new ArrayList<String>();
    if (d==null) return names;
    Element root = d.getDocumentElement();
    if (root == null) return names;
    Element categoryElement = findElement(root, "CATEGORY", "NAME", category);
    if (categoryElement == null) return names;
    
    NodeList children = categoryElement.getChildNodes();
    for (int i=0; i < children.getLength(); i++) {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        Element propertyElement = (Element)child;
        if (propertyElement.getTagName().equals("PROPERTY")) {
          String propertyName = propertyElement.getAttribute("NAME");
          if (propertyName != null)
            names.add(propertyName);
        }
      }
    }
    
    return names;
  }
  
  /**
   * subcategory must not be null; an empty one returns every name, sorted. Otherwise names are
   * filtered by a case-sensitive prefix and sorted, and the TreeSet drops duplicates. Example:
   * names b.x, a.y, b.a with prefix "b." give [b.a, b.x].
   */
  public final synchronized Collection<String> getPropertiesStartingWith(String category, String subcategory) {
    String sortSubcategory = null;
    Collection<String> temp = getPropertyNames(category);
    if (subcategory.length() == 0)
      // sort all names
      temp = new TreeSet<String>(temp);
    else {
      Collection<String> names = new TreeSet<String>();

      // filter to retain only those names that start with the prefix
      for (String s : temp) {
        if (s.startsWith(subcategory))
          names.add(s);
      }

      temp = names;
    }
    
    return temp;
  }
  
  /**
   * Matches tag and attribute value exactly and returns the first matching direct child only; a
   * null value never matches.
   */
  private final synchronized Element findElement(Element e, String tag, String attr, String value) {
    NodeList children = e.getChildNodes();
    int length = children.getLength();
    
    for (int i=0; i < length; i++) {
      Node node = children.item(i);
      
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element elem = (Element)node;
        if (elem.getTagName().equals(tag) && elem.getAttribute(attr).equals(value))
          return elem;
      }
    }
    
    return null;
  }
  
  /**
   * Finds or creates the category and property in the defaults tree, matching names without regard
   * to case. It then overwrites the existing text or appends a new text node. This requires the
   * protected constructor to have built m_defaults.
   */
  protected synchronized void addPropertyDefault(String categoryName, String propertyName, String value) {
    Element category = createChildElement((Element)m_defaults.getFirstChild(), "CATEGORY", categoryName);
    Element property = createChildElement(category, "PROPERTY", propertyName);
    Node firstChild = property.getFirstChild();
    if (firstChild != null && firstChild.getNodeType() == Node.TEXT_NODE)
      ((org.w3c.dom.Text)firstChild).setData(value);
    else
      property.appendChild(m_defaults.createTextNode(value));    
  }
  
  /**
   * Find-or-create: a new element gets NAME set to childName and is appended last to parent, so
   * repeated calls with the same names return the same element.
   */
  protected org.w3c.dom.Element createChildElement(Element parent, String tagName, String childName) {
    Element child = findChildElement(parent, tagName, childName);
    if (child == null) {
      child = parent.getOwnerDocument().createElement(tagName);
      child.setAttribute("NAME", childName);
      parent.appendChild(child);
    }
    
    return child;
  }

  /**
   * Unlike findElement, this compares tag and NAME ignoring case, and a null tagName or childName
   * always yields null.
   */
  protected org.w3c.dom.Element findChildElement(Element parent, String tagName, String childName) {
    NodeList children = parent.getChildNodes();
    int length = children.getLength();
    
    for (int i=0; i < length; i++) {
      Node node = children.item(i);
      
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element elem = (Element)node;
        String nodeTagName = elem.getTagName();
        
        if (nodeTagName != null && tagName != null && childName != null) {
          if (nodeTagName.equalsIgnoreCase(tagName)) {
            String nodeNAME = elem.getAttribute("NAME");

            if (nodeNAME != null && nodeNAME.equalsIgnoreCase(childName))
              return elem;
          }
        }
      }
    }
    
    return null;
  }

  /**
   * Demo: loads the resource named by the first argument, prints sample lookups, then prints the
   * sorted names that start with a prefix.
   */
  public static void main(String[] args) throws IOException {
    XMLProperties p = new XMLProperties(args[0]);
    
    System.out.println(p.getProperty("Dispatch", "webtop.host", "unknown"));
    System.out.println(p.getProperty("Peter", "name", "Not Found"));
    System.out.println(p.getProperty("Dispatch", "LoginServlet", "com.calravio.webtop.servlet.LoginServlet"));
    Collection<String> c = p.getPropertiesStartingWith("BaanERP", "baanerp.environment");
    Iterator<String> i = c.iterator();
    while (i.hasNext())
      System.out.println("Environment:" + i.next());
  }
}
