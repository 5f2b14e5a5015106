package com.calravio.webtop.server.usercontext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class is used to merge the included xml file with the existing user
 * context.
 *  
 */
public class UserContextIncludeMerger
{
    private UserContextLog m_log = new UserContextLog("UserContextIncludeMerger");
    private static final String ATTR_DUPLICATE = "DUPLICATE";
    private static final String ATTR_NAME = "NAME";
    private static final String TAG_INCLUDE = "INCLUDE";
    private static final String TAG_COMPONENT = "COMPONENT";
    private static final String[] DUPLICATE_MODES = { "SKIP", "OVERWRITE", "OVERWRITE_EX_OWNER", "RENAME" };
    private static final byte SKIP = 0;
    private static final byte OVERWRITE = 1;
    private static final byte OVERWRITE_EX_OWNER = 2;
    private static final byte RENAME = 3;

    private static final byte DEFAULT_DUPL_MODE = SKIP;

    private final DOMBuilder m_builder = new DOMBuilder();
    private final Document m_wucDocument;
    /**
     * True if the user and the context name is specified in the included xml
     * are the same as those specified in the original xml.
     */
    private boolean m_sameUserAndContext;

    //---------------------------------------------------------------
    //  Constructor
    //---------------------------------------------------------------
    /**
     * Constructor with the original xml set as the input
     * @param orig
     */
    UserContextIncludeMerger(org.w3c.dom.Document orig)
    {
        m_wucDocument = m_builder.build(orig);
    }

    /**
     * Merges the included xml document with the original xml
     * @param orig  included xml document
     */
    final void mergeDocument(org.w3c.dom.Document orig)
    {
        Document jdomDoc = m_builder.build(orig);
        mergeSingleInclude(jdomDoc);
    }

    //---------------------------------------------------------------
    //  Private Methods
    //---------------------------------------------------------------
    /**
     * Internal method to merger the included document with the original document.
     * @param inclDoc
     */
    private void mergeSingleInclude(Document inclDoc)
    {
        // Detach the root element instead of cloning it
        Element inclRoot = inclDoc.detachRootElement();
        // Are we dealing here with an include tag
        if (TAG_INCLUDE.equals(inclRoot.getName()))
        {
            Element origRoot = m_wucDocument.getRootElement();
            m_sameUserAndContext = sameUserAndContext(inclRoot, origRoot);
            byte duplMode = getDuplicateMode(inclRoot.getAttributeValue(ATTR_DUPLICATE));
            merge(inclRoot, origRoot, duplMode);
        }
    }

    private void merge(Element source, Element target, byte duplMode)
    {
        List sourceList = Collections.EMPTY_LIST;
        if (source != null)
        {
            sourceList = source.getChildren();
        }
        List targetList = Collections.EMPTY_LIST;
        if (target != null)
        {
            targetList = target.getChildren();
        }

        List diffList = substract(sourceList, targetList);
        if (TAG_COMPONENT.equals(target.getName()))
        {
            for (Iterator it = sourceList.iterator(); it.hasNext();)
            {
                handleProperty(target, (Element) it.next(), duplMode);
            }
        }
        else
        {
            target.addContent(diffList);
        }
        for (Iterator it = sourceList.iterator(); it.hasNext();)
        {
            Element sourceChild = (Element) it.next();
            Element targetChild = getPeerElement(sourceChild, targetList);
            merge(sourceChild, targetChild, duplMode);
        }
    }

    /**
     * Returns true if the user and the context name is specified in the included
     * xml are the same as those specified in the original xml.
     * @param inclRoot  The root element from the included xml
     * @param origRoot  The root element from the original xml
     */
    private boolean sameUserAndContext(Element inclRoot, Element origRoot)
    {
        String inclUser = inclRoot.getAttributeValue("ORIG_USER");
        String inclContext = inclRoot.getAttributeValue("ORIG_CONTEXT");
        String origUser = origRoot.getAttributeValue("USER");
        String origContext = origRoot.getAttributeValue("NAME");

        return (origUser != null && origUser.equals(inclUser)
                && origContext != null && origContext.equals(inclContext));
    }

    /**
     * Internal method to handle property merging.
     * @param target    The original xml property element.
     * @param source    The included xml property element.
     * @param duplMode  The mode settings to handle duplicate entries in
     * the included xml document. 
     */
    private void handleProperty(Element target, Element source, byte duplMode)
    {
        List targetList = target.getChildren();
        /*
         * Look for a PROPERTY with the same name as source
         * property in the target's properties. If no PROPERTY
         * tag is found add the source Property tag to the
         * target component tag.
         */
        Element peerProp = getPeerElement(source, targetList);
        if (peerProp != null)
        {
            /*
             * If the property is to be overwritten with the new value
             */
            if (OVERWRITE == duplMode)
            {
                overwrite(target, source, peerProp);
            }
            /*
             * If the property is to be overwritten and the owner of the original
             * usercontext and the included usercontext are different.
             */
            else if (OVERWRITE_EX_OWNER == duplMode)
            {
                if (m_sameUserAndContext == false)
                {
                    overwrite(target, source, peerProp);
                }
            }
            /*
             * If the property is to be renamed.
             */
            else if (RENAME == duplMode)
            {
                rename(target, source, duplMode);
            }
        }
        else
        {
            target.addContent((Element) source.clone());
        }
    }

    private void rename(Element target, Element source, byte duplMode)
    {
        Element clone = (Element) source.clone();
        String name = clone.getAttributeValue(ATTR_NAME);
        clone.setAttribute(ATTR_NAME, name + "_new");
        handleProperty(target, clone, duplMode);
    }

    private void overwrite(Element target, Element source, Element peerProp)
    {
        int idx = target.indexOf(peerProp);
        target.setContent(idx, (Element) source.clone());
    }

    /**
     * Gets the peer element from the provided list whose name and
     * the value of the attribute "NAME" match the name and the
     * value of the attribute "NAME" of the provided element.
     * @param element   Input Element
     * @param list  The list of elements to compare the element against
     * @return  Returns the peer if it exists in the list. If not, null
     * is returned. 
     */
    private Element getPeerElement(Element element, List list)
    {
        if ((element != null) && (list != null))
        {
            String name = element.getName();
            String attrName = element.getAttributeValue(ATTR_NAME);
            for (Iterator it = list.iterator(); it.hasNext();)
            {
                Element child = (Element) it.next();
                String chName = child.getName();
                String chAttrName = child.getAttributeValue(ATTR_NAME);
                if (name.equals(chName) && attrName.equals(chAttrName))
                {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Substracts given list of Elements from source list of Elements.
     * @param listA source list
     * @param listB exclusion list
     * @return resulting list of Elements instances that have not attached nested
     * content
     */
    private List substract(List listA, List listB)
    {
        List result = new ArrayList(listA);
        // Cycle thru listB items to exclude them from listA
        for (Iterator itB = listB.iterator(); itB.hasNext();)
        {
            Element eB = (Element) itB.next();
            String name = eB.getName();
            String attrName = eB.getAttributeValue(ATTR_NAME);
            for (ListIterator it = result.listIterator(); it.hasNext();)
            {
                Element eA = (Element) it.next();
                String sName = eA.getName();
                String sAttrName = eA.getAttributeValue(ATTR_NAME);
                if (name.equals(sName) && attrName.equals(sAttrName))
                {
                    it.remove();
                }
            }
        }
        // Clear nested content
        List clear = new ArrayList();
        for (Iterator it = result.iterator(); it.hasNext();)
        {
            Element tst = (Element) it.next();
            Element mod = (Element) tst.clone();
            mod.removeContent();
            clear.add(mod);
        }

        return clear;
    }

    /**
     * Returns the code (0..3) associated with provided duplicate mode string.
     * If a valid mode can not be associated with the mode string a default 
     * mode value is returned instead.
     * @param mode valid duplicate mode string
     * @return duplicate mode code
     */
    private byte getDuplicateMode(String mode)
    {
        for (byte i = 0; i < DUPLICATE_MODES.length; i++)
        {
            if (DUPLICATE_MODES[i].equalsIgnoreCase(mode))
            {
                return i;
            }
        }

        return DEFAULT_DUPL_MODE;
    }

    /**
     * @return  the new usercontext document as a w3c DOM document.
     * @throws JDOMException
     */
    final org.w3c.dom.Document getWucDocument() throws JDOMException
    {
        DOMOutputter outputter = new DOMOutputter();
        return outputter.output(m_wucDocument);
    }
    // For test only
    public static void main(String[] args) throws JDOMException
    {
        Element propB = new Element("PROPERTY");
        propB.setAttribute(ATTR_NAME, "brand");
        propB.addContent(new CDATA("Nikon"));

        Element propM = new Element("PROPERTY");
        propM.setAttribute(ATTR_NAME, "type");
        propM.addContent(new CDATA("D80"));

        Element compC = new Element(TAG_COMPONENT);
        compC.setAttribute(ATTR_NAME, "camera");
        compC.addContent(propB);
        compC.addContent(propM);

        Element cat = new Element("CATEGORY");
        cat.setAttribute(ATTR_NAME, "fotoapp");
        cat.addContent(compC);

        Element appWT = new Element("APPLICATION");
        appWT.setAttribute(ATTR_NAME, "webtop");
        appWT.addContent(cat);

        Element appBERP = new Element("APPLICATION");
        appBERP.setAttribute(ATTR_NAME, "berp");

        Element include = new Element(TAG_INCLUDE);
        include.setAttribute(ATTR_DUPLICATE, "RENAME");
        include.addContent(appWT);
        include.addContent(appBERP);
        Document inclDoc = new Document(include);

        Element propB2 = new Element("PROPERTY");
        propB2.setAttribute(ATTR_NAME, "brand");
        propB2.addContent(new CDATA("Canon"));

        Element compC2 = new Element(TAG_COMPONENT);
        compC2.setAttribute(ATTR_NAME, "camera");
        compC2.addContent(propB2);

        Element cat2 = new Element("CATEGORY");
        cat2.setAttribute(ATTR_NAME, "fotoapp");
        cat2.addContent(compC2);

        Element appWT2 = new Element("APPLICATION");
        appWT2.setAttribute(ATTR_NAME, "webtop");
        appWT2.addContent(cat2);

        Element appERP = new Element("APPLICATION");
        appERP.setAttribute(ATTR_NAME, "erp");

        Element uc = new Element("USERCONTEXT");
        uc.addContent(appWT2);
        uc.addContent(appERP);
        Document usercDoc = new Document(uc);

        // JDOM to W3C
        DOMOutputter outputter = new DOMOutputter();
        org.w3c.dom.Document usercDomDoc = outputter.output(usercDoc);
        org.w3c.dom.Document inclDomDoc = outputter.output(inclDoc);
        // Original user context
        UserContextIncludeMerger merger = new UserContextIncludeMerger(usercDomDoc);
        // Merge new include
        merger.mergeDocument(inclDomDoc);
        // W3C to JDOM
        DOMBuilder builder = new DOMBuilder();
        XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat());
        Document wucJDomDoc = builder.build(merger.getWucDocument());
        System.err.println(xmlOut.outputString(wucJDomDoc));
    }
}
