package ilog.views.gantt.builder.util;

import ilog.views.gantt.project.IlvGanttXMLDataSource;

import org.w3c.dom.Element;

/**
 * IlvGanttXMLDataSource for an in-memory gantt model.
 */

public class IlvGanttMemoryDataSource extends IlvGanttXMLDataSource {
    /** Default constructor */
    public IlvGanttMemoryDataSource() {
    }

    /**
     * Serializer Implementation. The element is marked with the class name
     * of {@link ilog.views.gantt.project.IlvGanttXMLDataSource}.
     * @param rootElement The top-level element
     * @throws Exception If the serialization fails
     */
    protected void serializeImpl(Element rootElement) throws Exception {
        // The element carries the superclass name, so it reads back as a plain XML data source.
        // This class adds nothing of its own to the element.
        rootElement.setAttribute("class",
                                 IlvGanttXMLDataSource.class.getName());
        super.serializeImpl(rootElement);
    }
}
