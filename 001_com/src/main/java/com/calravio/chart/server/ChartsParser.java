/*
 * A SAX handler that splits a charts XML into separate CHARTDATA fragments, keyed by their UUID
 * attribute. It rewrites each element's start and end tags and passes attribute values through
 * StringUtil.normalize. Text content is dropped because characters does nothing. All fragments
 * live in one static Hashtable: handleCharts fills it, getChart reads it and removeChart deletes
 * from it. An entry stays until it is removed, and a later chart with the same UUID replaces the
 * earlier one.
 */
package com.calravio.chart.server;

import com.calravio.webtop.util.StringUtil;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses the list of charts and returns them as one xml.
 */
public class ChartsParser extends DefaultHandler
{
    // The list of charts we find after parsing the xml.
    private static Hashtable s_charts = new Hashtable();

    /**
     * Collects the tags of the element tree being parsed; tags outside any CHARTDATA, such as the
     * enclosing root, are also appended but are thrown away when a new buffer starts.
     */
    private StringBuffer m_currentChart = new StringBuffer();
    /**
     * UUID of the chart being built; if CHARTDATA has no UUID it is null, and the Hashtable put in
     * endElement fails with NullPointerException.
     */
    private String m_currentId;

    /**
     * Parses the chartsxml
     * @param xml the xml that contains the charts
     */
    public static void handleCharts(String xml)
    {
    	// Any exception, from setup or parsing, is printed and replaced by a RuntimeException with
    	// a fixed message and no cause; charts stored before the failure stay in the map.
    	try
		{
            XMLReader xr = XMLReaderFactory.createXMLReader ("org.apache.xerces.parsers.SAXParser");
            // do not resolve external entities
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(new ChartsParser());
			InputSource is = new InputSource(new StringReader(xml));
			xr.parse(is);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new RuntimeException("The charts xml cannot be parsed.");
    	}
    }

    public static String getChart(String id)
    {
        // A stored chart comes first, so a parsed chart with UUID "test" hides the built-in sample
        // below.
        StringBuffer chart = (StringBuffer) s_charts.get(id);
        if (chart == null)
        {
		    // The id "test" returns a fixed sample chart when nothing with that id is stored.
		    if (id.equals("test"))
		    {
	 			return "<CHARTDATA       " +
	      				"TYPE='bar'\t\t" +
	      				"TITLE='Chart demo'\t\t" +
	      				"SUBTITLE='Webtop \u4e08'\t\t" +
	       				"XTITLE='Category'\t\t" +
	       				"YTITLE='Value'\t\t" +
	       				"XTYPE='string'\t\t" +
					    "YTYPE='long'>\t\t\t" +
			    		"<SERIES TITLE='Series 1' HREF='http://Series 1' COLOR='0000ff'> \t\t\t\t" +
			    		"<DATA X='Tom' Y='10' " +
			    			" HREF='http://localhost/test/servlet/com.calravio.chart.servlet.ChartServlet?chartid=test&amp;width=400&amp;height=400&amp;skin=ms&amp;imagemap=true&amp;test=bla\u00ff\u00aa' " +
			    			"COLOR='0000ff' />\t\t\t\t" + 
			    		"<DATA X='Tom' Y='40' " +
			    			"  HREF='http://www.nu.nl?bla=test&amp;bla2=\u00ff\u00aa' " +
			    			"COLOR='0000ff' />\t\t\t\t" + 
			    		"<DATA X='Kim' Y='20' " + 
			    			"  HREF='http://Series 1.2' " + 
			    			"COLOR='00ff00' />\t\t\t\t" + 
			    		"<DATA X='Lee' Y='5' " + 
			    			"COLOR='ff0000' />\t\t\t\t" + 
			    		"<DATA X='Max' Y='30' " + 
			    			"  HREF='http://Series 1.4' " + 
			    			"COLOR='00ffff' />\t\t\t" + 
			    		"</SERIES>" +
			    		"</CHARTDATA>";
		    }
		    else
		    {
		        StringBuffer availableIds = new StringBuffer();
		        // Lists the known ids in Hashtable enumeration order, which is unspecified; with
		        // ids a and b the text is "a, b" or "b, a", and with no charts it is empty.
		        for(Enumeration e = s_charts.keys() ; e.hasMoreElements() ;) 
		        {
		        	availableIds.append((String) e.nextElement());
		        	if (e.hasMoreElements())
		        	{
		        		availableIds.append(", ");
		        	}
		        }
			    String message = "No chart with id: " + id + ", only: " + availableIds.toString() + " are available";
			    throw new RuntimeException(message);
		    }
        }
        // Returns a new String each call, and the entry stays stored until removeChart.
        return chart.toString();
    }

    public static void removeChart(String id)
    {
    	// Removing an unknown id does nothing; a null id throws NullPointerException from
    	// Hashtable.
    	s_charts.remove(id);
    }

    /** @see DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, Attributes) */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        if (qName.equals("CHARTDATA") )
        {
            // Each CHARTDATA gets a fresh buffer, so nested SERIES and DATA tags land in that
            // chart only.
            m_currentChart = new StringBuffer();
            m_currentId = attributes.getValue("UUID");
        }
        // Example: DATA X='Tom' Y='10' written as a self-closing tag becomes an opening tag with
        // X="Tom" Y="10" here, and endElement adds the closing DATA tag.
        m_currentChart.append("<");
        m_currentChart.append(qName);

        for ( int i=0 ; i<attributes.getLength() ; i++) 
        {
            m_currentChart.append(" ");
            m_currentChart.append(attributes.getQName(i));
            m_currentChart.append("=\"");
			String at =	attributes.getValue(i);
			// The parser has already decoded entities in the value, so normalize works on the
			// decoded text before it is written back between double quotes.
			m_currentChart.append(StringUtil.normalize(at));
            m_currentChart.append("\"");
        }
        
        m_currentChart.append(">");
    }


    /** @see DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String) */
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        m_currentChart.append("</" + qName + ">");

        if (qName.equals("CHARTDATA"))
        {
        	// The buffer is stored by reference, so it must be replaced right after; otherwise
        	// later tags would keep growing the stored chart.
        	s_charts.put(m_currentId, m_currentChart);
        	m_currentChart = new StringBuffer();
        }
    }

    /** @see DefaultHandler#characters(char[], int, int) */
    public void characters(char[] ch, int start, int length)
    {
    }
}
