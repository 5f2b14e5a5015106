/*
 * Serialises a tree of INode objects into nested XML text. convertNodesEnumToXML wraps the
 * top-level nodes in a nodes element and renders each one at level 1. convertXMLfromNode writes
 * the fixed attributes and any additional properties as child elements, then recurses into the
 * children inside another nodes element. Values pass through the shared escaper, but keys are
 * written unchanged as tag names.
 */
package com.calravio.webtop.server.tree;

import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.util.SpecialCharacterEscaper;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class Node2XMLConverter
{
    private final static Logger LOG = Logger.getLogger(Node2XMLConverter.class);
    private final static SpecialCharacterEscaper m_escaper = new SpecialCharacterEscaper();

    public String convertNodesEnumToXML(Enumeration iNodes, int maxDepth)
    {
        StringBuffer sbuf = new StringBuffer("<nodes>");
        while (iNodes.hasMoreElements())
        {
            INode eNode = (INode) iNodes.nextElement();
            convertXMLfromNode(sbuf, eNode, maxDepth, 1);
        }
        sbuf.append("</nodes>");

        return sbuf.toString();
    }

    protected void convertXMLfromNode(StringBuffer xmlBuff, INode treeNode, int maxDepth, int currentLevel)
    {
        xmlBuff.append("<node>");
        convertAttrToXML(xmlBuff, "id", treeNode.getID());
        convertAttrToXML(xmlBuff, "type", treeNode.getType());
        convertAttrToXML(xmlBuff, "icon", treeNode.getIcon());
        convertAttrToXML(xmlBuff, "label", treeNode.getLabel());
        convertAttrToXML(xmlBuff, "description", treeNode.getDescription());
        // isFolder reflects hasChildren, whether or not the children are emitted below.
        String hasChildren = "false";
        if (treeNode.hasChildren()) hasChildren = "true";
        convertAttrToXML(xmlBuff, "isFolder", hasChildren);
        convertAttrToXML(xmlBuff, "action", treeNode.getAction());
        convertAttrToXML(xmlBuff, "actionBackend", treeNode.getApplication());
        convertAttrToXML(xmlBuff, "argument", treeNode.getArguments());

        // Each additional property key becomes an element name, and its value is cast to String.
        Hashtable additionalProp = treeNode.getAdditionalProperties();
        if (additionalProp != null && !additionalProp.isEmpty())
        {
            Enumeration additionalPropKeys = additionalProp.keys();
            while (additionalPropKeys.hasMoreElements())
            {
                String key = (String) additionalPropKeys.nextElement();
                convertAttrToXML(xmlBuff, key, (String) additionalProp.get(key));
            }
        }

        // The flag is true only while currentLevel is below maxDepth. For example, with maxDepth
        // 2, level-1 nodes pass true and their children pass false.
        Enumeration children = treeNode.getChildren(currentLevel < maxDepth);
        
        // A null enumeration emits no inner nodes element, while an empty one emits an empty pair.
        if (children != null)
        {
            // Incremented once before the loop, so all siblings recurse at the same next level.
            currentLevel ++;
            xmlBuff.append("<nodes>");
            while (children.hasMoreElements())
            {
                INode child = (INode) children.nextElement();
                convertXMLfromNode(xmlBuff, child, maxDepth, currentLevel);
            }
            xmlBuff.append("</nodes>");
        }
        xmlBuff.append("</node>");
    }

    protected void convertAttrToXML(StringBuffer sbuf, String key, String value)
    {
        // The expression evaluates as (!isOff && invalid) ? message : null, because the ternary
        // binds more loosely than &&.
        Contract.require(!Contract.isOff() && (key == null || key.length() <= 0) ? "Invalid INode attribute key" : null);
        Contract.require(!Contract.isOff() && (value == null) ? "INode value for " + key + " is null" : null);
        sbuf.append('<').append(key).append('>');
        // Only the value is escaped; the key was appended raw above.
        sbuf.append(m_escaper.convert(value));
        sbuf.append("</").append(key).append('>');
    }
}
