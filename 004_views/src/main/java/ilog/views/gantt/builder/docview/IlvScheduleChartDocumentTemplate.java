package ilog.views.gantt.builder.docview;

import ilog.views.appframe.docview.IlvFileDocumentTemplate;
import ilog.views.util.internal.IlvURLUtil;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * A document template for schedule chart documents.
 * <p>
 * This class inherits behavior from <code>ilog.views.appframe.docview.
 * IlvFileDocumentTemplate</code>.
 */
public class IlvScheduleChartDocumentTemplate
    extends IlvFileDocumentTemplate {

    /**
     * Returns true if the path name refers to a valid schedule chart
     * document.
     */
    @Override
    public boolean matchPathName(String name) {
        // The superclass name check runs first, so the file is opened and parsed only when the
        // name already matches.
        if (!super.matchPathName(name)) {
            return false;
        }
        try {
            // If the name cannot be turned into an absolute URL, the error is logged and the name
            // is reported as not matching.
            return isResourceDocument(
                IlvURLUtil.convertFilenameToAbsoluteURL(name, true));
        } catch (Exception ex) {
            IlvGanttBuilderDocument.log(ex);
        }
        return false;
    }

    /**
     * Returns true if the URL refers to a valid schedule chart
     * document.
     */
    @Override
    public boolean matchPathName(URL url) {
        if (!super.matchPathName(url)) {
            return false;
        }
        return isResourceDocument(url);
    }

    /**
     * Returns true only when the root element has a type attribute equal to "resource", ignoring
     * case. A document that cannot be read or parsed is logged and never matches, so this method
     * does not throw.
     */
    private boolean isResourceDocument(URL url) {
        try {
            InputSource input = new InputSource(url.toString());
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities or DTDs of the parsed document.
            factory.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature(
                "http://xml.org/sax/features/external-parameter-entities", false);
            factory.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Entity references stay as nodes in the tree instead of being replaced by their
            // content.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(input);
            Element root = doc.getDocumentElement();
            if ("resource".equalsIgnoreCase(root.getAttribute("type"))) {
                return true;
            }
        } catch (Exception ex) {
            IlvGanttBuilderDocument.log(ex);
        }
        return false;
    }
}
