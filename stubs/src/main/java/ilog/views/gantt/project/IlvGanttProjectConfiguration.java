// Stand-in for the chart library's project configuration (a project file): the chart type, its style sheets
// and its data, kept in the file as XML tables. Format:
//   <project type="activity|resource"><styleSheet>url or CSS</styleSheet>
//     <table name="activities|resources|constraints|reservations"><row column="value" .../>...</table></project>
// Columns named ...Time hold dates (yyyy-MM-dd), quantity a number.
package ilog.views.gantt.project;

import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.model.table.IlvTableGanttModel;
import ilog.views.util.styling.IlvStylable;
import ilog.views.util.styling.IlvStylingException;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class IlvGanttProjectConfiguration {
    private static final String[] TABLES = {"activities", "resources", "constraints", "reservations"};

    private String chartType;
    private String[] styleSheets = new String[0];
    private IlvGanttModel model;
    private IlvGanttDataSource dataSource;

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String[] getStyleSheets() {
        return styleSheets;
    }

    public IlvGanttModel getGanttModel() {
        return model;
    }

    public void setGanttModel(IlvGanttModel model) {
        this.model = model;
    }

    public IlvGanttDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(IlvGanttDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Reads the project file: its chart type, style sheets and data (an XML data source). */
    public void read(URL url) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            root = f.newDocumentBuilder().parse(url.toString()).getDocumentElement();
        } catch (Exception e) {
            throw new IOException(url + ": " + e.getMessage(), e);
        }
        chartType = root.getAttribute("type");
        NodeList sheets = root.getElementsByTagName("styleSheet");
        styleSheets = new String[sheets.getLength()];
        for (int i = 0; i < styleSheets.length; i++) {
            styleSheets[i] = sheets.item(i).getTextContent().trim();
        }
        DefaultTableModel[] tables = new DefaultTableModel[4];
        NodeList list = root.getElementsByTagName("table");
        for (int i = 0; i < list.getLength(); i++) {
            Element t = (Element) list.item(i);
            int k = java.util.Arrays.asList(TABLES).indexOf(t.getAttribute("name"));
            if (k >= 0) {
                tables[k] = readTable(t);
            }
        }
        model = new IlvTableGanttModel(tables[0], tables[1], tables[2], tables[3]);
        dataSource = new IlvGanttXMLDataSource();
    }

    private static DefaultTableModel readTable(Element table) throws IOException {
        NodeList rows = table.getElementsByTagName("row");
        Set<String> names = new LinkedHashSet<String>();
        for (int i = 0; i < rows.getLength(); i++) {
            NamedNodeMap a = rows.item(i).getAttributes();
            for (int j = 0; j < a.getLength(); j++) {
                names.add(a.item(j).getNodeName());
            }
        }
        final List<String> columns = new ArrayList<String>(names);
        DefaultTableModel model = new DefaultTableModel(columns.toArray(), 0) {
            public Class getColumnClass(int c) {
                String n = columns.get(c);
                return n.endsWith("Time") ? java.util.Date.class : "quantity".equals(n) ? Float.class : String.class;
            }
        };
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < rows.getLength(); i++) {
            Element r = (Element) rows.item(i);
            Object[] values = new Object[columns.size()];
            for (int c = 0; c < values.length; c++) {
                String v = r.hasAttribute(columns.get(c)) ? r.getAttribute(columns.get(c)) : null;
                try {
                    values[c] = v == null ? null : model.getColumnClass(c) == java.util.Date.class ? dates.parse(v)
                        : model.getColumnClass(c) == Float.class ? (Object) Float.valueOf(v) : v;
                } catch (ParseException | NumberFormatException e) {
                    throw new IOException("row " + i + " of " + table.getAttribute("name") + ": " + v, e);
                }
            }
            model.addRow(values);
        }
        return model;
    }

    /** Whether the project is of the stylable's chart type. */
    public boolean canApply(IlvStylable stylable) {
        return "activity".equals(chartType) ? stylable instanceof IlvGanttChart
            : "resource".equals(chartType) && stylable instanceof IlvScheduleChart;
    }

    /** Gives the stylable the project's style sheets and, for a chart, its model. */
    public void apply(IlvStylable stylable) throws IlvStylingException {
        if (!canApply(stylable)) {
            throw new IlvStylingException("a " + chartType + " project does not apply to " + stylable);
        }
        stylable.setStyleSheets(styleSheets);
        if (stylable instanceof IlvHierarchyChart) {
            ((IlvHierarchyChart) stylable).setGanttModel(model);
        }
    }
}
