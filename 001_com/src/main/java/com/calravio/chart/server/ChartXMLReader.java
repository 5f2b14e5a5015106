package com.calravio.chart.server;

import com.calravio.webtop.util.StringUtil;

import java.awt.Color;
import java.awt.Paint;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parser read the dataxml of the chart and the settings for the chart.
 */
public class ChartXMLReader extends DefaultHandler
{
	private String m_title;
	private String m_subtitle;
	private String m_xtitle;
	private String m_ytitle;
	private ChartGenerator.ChartType m_type;
	private ChartGenerator.DataType m_xtype;
	private ChartGenerator.DataType m_ytype;
	private boolean m_xtypeTime = false;
	private boolean m_xtypeDate = false;
    private boolean m_inBiDi = false;

	private Vector m_charts = new Vector();
	private ChartXMLReader.ChartData m_currentChart;

	private Locale m_locale;
	private DateFormat m_timeFormat;
	private DateFormat m_dateFormat;
	private static final int UNICODE_MARKER_LRM = 0x200E;
	private static final int UNICODE_MARKER_RLM = 0x200F;
	private static final String m_bracketChars = "(){}[]";

	/**
	 * Constructs ChartXMLReader.
	 * Parses the xml contents and transforms it in accessible functions.
	 * @param xml the xml that contains the chartdata
	 * @param locale the locale for date and time formats
	 * @exception IOException when xml cannot be parsed
	 * @exception SAXException when xml cannot be parsed
	 */
	public ChartXMLReader(String xml, String locale) throws IOException, SAXException
	{
		this(xml, locale, false);
    }
    
    public ChartXMLReader(String xml, String locale, boolean inBiDi) throws IOException, SAXException
    {
        // Must be set before parsing, because startElement calls preserveBracketChars, which reads
        // this flag.
        m_inBiDi = inBiDi;
        XMLReader xr = null;
        try
        {
            // Creation fails with SAXException if this parser class cannot be loaded.
            xr = XMLReaderFactory.createXMLReader ("org.apache.xerces.parsers.SAXParser");
        }
        catch (SAXException ex)
        {
            throw ex;
        }
        try
        {
            // do not resolve external entities
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xr.setContentHandler(this);
            // Parsing runs before m_locale is set, so handler code must not use the locale. Date
            // formats are built later, on demand.
            xr.parse(new InputSource(new StringReader(xml)));
        }
        catch (SAXException ex)
        {
            throw ex;
        }
      
		// Fallback when the string does not split into two-letter parts. For example,
		// "en_US_POSIX" has a five-letter third part, so the whole string becomes the language.
		m_locale = new Locale(locale);

		String[] l = locale.split("_");
		
		// Accepts only parts of exactly two characters; "de_DE" gives language de and country DE.
		// Four or more parts keep the fallback.
		switch (l.length)
		{
			case 1:
				if (l[0].length() == 2)
				{
					m_locale = new Locale(l[0]);
				}
				break;
			case 2:
				if (l[0].length() == 2 && l[1].length() == 2)
				{
					m_locale = new Locale(l[0], l[1]);
				}
				break;
			case 3:
				if (l[0].length() == 2 && l[1].length() == 2 && l[2].length() == 2)
				{
					m_locale = new Locale(l[0], l[1], l[2]);
				}
				break;
		}		
	}

	/** @see DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, Attributes) */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (qName.equals("CHARTDATA") )
		{
            // Only the chart and axis titles get BiDi marks; series titles and data values are
            // stored unchanged.
            m_title = preserveBracketChars(attributes.getValue("TITLE"));
            m_subtitle = preserveBracketChars(attributes.getValue("SUBTITLE"));
            m_xtitle = preserveBracketChars(attributes.getValue("XTITLE"));
            m_ytitle = preserveBracketChars(attributes.getValue("YTITLE"));
            if (attributes.getValue("TYPE") != null) 
            { 
				// Values are upper-cased to match enum constant names. Unknown values are ignored,
				// which leaves the field null or as set by an earlier CHARTDATA.
				if (ChartGenerator.enumContains(ChartGenerator.ChartType.class, attributes.getValue("TYPE").toUpperCase()))
				{
					m_type = ChartGenerator.ChartType.valueOf(attributes.getValue("TYPE").toUpperCase());
				}
			}
            if (attributes.getValue("XTYPE") != null) 
            { 
				if (ChartGenerator.enumContains(ChartGenerator.DataType.class, attributes.getValue("XTYPE").toUpperCase()))
				{
					m_xtype = ChartGenerator.DataType.valueOf(attributes.getValue("XTYPE").toUpperCase());
				}
			}
            if (attributes.getValue("YTYPE") != null) 
            { 
				if (ChartGenerator.enumContains(ChartGenerator.DataType.class, attributes.getValue("YTYPE").toUpperCase()))
				{
					m_ytype = ChartGenerator.DataType.valueOf(attributes.getValue("YTYPE").toUpperCase());
				}
			}
            
			// These flags are only ever set here, never cleared.
			if (m_xtype == ChartGenerator.DataType.DATE)
            {
				m_xtypeDate = true;
            }
            else if (m_xtype == ChartGenerator.DataType.TIME)
            {
				m_xtypeTime = true;
            }
      
			// a line chart is drawn as an xy chart
			if (m_type == ChartGenerator.ChartType.LINE ) m_type = ChartGenerator.ChartType.XY;
		}
		else if (qName.equals("SERIES") )
		{
			// Each SERIES starts a new ChartData, and the DATA elements that follow attach to it.
			m_currentChart = new ChartData();
			m_currentChart.m_title = attributes.getValue("TITLE");
			m_currentChart.m_href = attributes.getValue("HREF");
            m_currentChart.m_href = encode(m_currentChart.m_href);
			m_currentChart.m_color = attributes.getValue("COLOR");
			// Only the exact upper-case "LINE" marks a line series, unlike the case-insensitive
			// chart TYPE.
			m_currentChart.m_showAsLine = "LINE".equals( attributes.getValue("TYPE") );
			m_charts.addElement( m_currentChart );
		}
		else if (qName.equals("DATA") )
		{
			String xValue = attributes.getValue("X");
			String yValue = attributes.getValue("Y");
            String href = encode(attributes.getValue("HREF"));
			String color = attributes.getValue("COLOR");
			// Row layout read by ChartData: 0 x, 1 y, 2 href, 3 color; any may be null. DATA must
			// appear inside a SERIES, otherwise m_currentChart is null.
			m_currentChart.add(new String[] { xValue, yValue, href, color });
		}
	}
	/**
	 * If bracket chars ( ) { } [ ] are part of a string, and it also contains BiDi chars,
	 * the Unicode BiDi algorithm will reorder these chars which would be bad.  So we add
	 * opening and closing LRM (or RLM) chars around them which means that the algorithm will
	 * make sure these chars stay in a certain order.
	 * @param in the text to process, may be null
	 * @return String
	 */
	private String preserveBracketChars(String in)
	{
		if (in == null)
		{
			return in;
		}
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < in.length(); i++)
		{
			// Each bracket gets a mark on both sides: "a(b)" becomes a, mark, (, mark, b, mark, ),
			// mark.
			if (m_bracketChars.indexOf(in.charAt(i)) >= 0)
			{
				ret.appendCodePoint(m_inBiDi ? UNICODE_MARKER_RLM : UNICODE_MARKER_LRM);
				ret.append(in.charAt(i));
				ret.appendCodePoint(m_inBiDi ? UNICODE_MARKER_RLM : UNICODE_MARKER_LRM);
			}
			else
			{                                                                     
				ret.append(in.charAt(i));
			}
		}	
		return ret.toString();
	}
    
    @SuppressWarnings("deprecation")
    public String encode(String in) {
        // Only the text after the first '?' is URL-encoded, using the platform default charset.
        // '=' and '&' are then restored so the parameter separators survive: "p?a=b c&d=e" becomes
        // "p?a=b+c&d=e". Null stays null.
        String out, body, params = null;
        if ( in != null ) {
            int qMarkIndex = in.indexOf( '?' );
            if ( qMarkIndex != -1 ) {
                body = in.substring( 0, qMarkIndex + 1 ); // including '?'
                params = in.substring( qMarkIndex + 1, in.length() );
                params = URLEncoder.encode( params );
                params = StringUtil.replace( params, "%3D", "=" );
                params = StringUtil.replace( params, "%26", "&" );
                out = body + params;
            } else
                out = in;
        } else
           out = null;
        
        return out;
    }

    /** @see DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String) */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
	}

	/** @see DefaultHandler#characters(char[], int, int) */
	public void characters(char[] ch, int start, int length)
	{
	}

	/**
	 * Returns the number of series.
	 * @return number of series.
	 */
	public int getSeriesSize()
	{
		return m_charts.size();
	}

	/**
	 * Returns the colors of the points of one series.
	 * @param chartId identifies the chart
	 * @return the paint for the chart with chartId chartId.
	 */
	public Paint[] getSeriesPaint(int chartId)
	{
		ChartData cd = getChartData(chartId);
		Paint[] paint = new Paint[cd.size()];

		// get the color for each point
		for (int i=0 ; i<cd.size() ; i++)
		{
			// get color for this point
			String color = cd.getColor(i);
			// A single point without a color makes the whole result null, so callers get either
			// every per-point paint or none.
			if (color == null) return null;
			// Hex RGB: "00ff00" parses to 65280, which is green. Non-hex text throws
			// NumberFormatException.
			Color c = new Color(Integer.parseInt(color, 16));
			paint[i] = c;
		}

		return paint;
	}

	/**
	 * Returns the colors of all series.
	 * @return an array with all the paints
	 */
	public Paint[] getSeriesPaint()
	{
		// Whether series colors are used depends on the first series alone. Every series must then
		// have COLOR, since Integer.parseInt rejects null.
		if (m_charts.size() > 0)
		{
			// get color for the whole series
			if (getChartData(0).m_color == null) return null;
			Paint[] paint = new Paint[m_charts.size()];

			// get the color for each series
			for (int i=0 ; i<m_charts.size() ; i++)
			{
				// get color for the whole series
				Color c = new Color(Integer.parseInt(getChartData(i).m_color, 16));
				paint[i] = c;
			}

			return paint;
		}

		return null;
	}

	/**
	 * Returns the data of one series.
	 * @param chartId identifies the chart
	 * @return a chartdata object that stored data x and y values.
	 */
	public ChartData getChartData(int chartId)
	{
		// Ids outside 0 to getSeriesSize()-1 throw ArrayIndexOutOfBoundsException.
		return (ChartData) m_charts.elementAt(chartId);
	}

	/**
	 * Returns the number of linecharts.
	 * @param totalSize the total numbers of charts
	 * @return number of linecharts
	 */
	public int getNumberOfLineSeries(int totalSize)
	{
		// totalSize must not exceed getSeriesSize().
		int result = 0;
		for (int i=0;i<totalSize;i++)
		{
			if (getChartData(i).m_showAsLine)
			{
				result++;
			}
		}

		return result;
	}

	/**
	 * Returns the title of the chart.
	 * @return title for the chart.
	 */
	public String getTitle()
	{
		return m_title;
	}

	/**
	 * Returns the subtitle of the chart.
	 * @return subtitle for the chart
	 */
	public String getSubtitle()
	{
		return m_subtitle;
	}

	/**
	 * Returns the title of the x axis.
	 * @return title of the x-axis
	 */
	public String getXTitle()
	{
		return m_xtitle;
	}

	/**
	 * Returns the title of the y axis.
	 * @return title of the y-axis
	 */
	public String getYTitle()
	{
		return m_ytitle;
	}

	/**
	 * Returns the chart type.
	 * @return type of the chart
	 */
	public ChartGenerator.ChartType getType()
	{
		return m_type;
	}

	/**
	 * Returns the x value type.
	 * @return the x value type
	 */
	public ChartGenerator.DataType getXType()
	{
		return m_xtype;
	}

	/**
	 * Returns the y value type.
	 * @return the y value type
	 */
	public ChartGenerator.DataType getYType()
	{
		return m_ytype;
	}

	/**
	 * True is the x value type contains date or time. 
	 * @return the value m_xtypeTime or m_xtypeDate is true
	 */
	public boolean getXTypeIsDateOrTime()
	{
		return m_xtypeDate || m_xtypeTime;
	}

	/**
	 * True is the x value type contains a date. 
	 * @return value m_xtypeDate
	 */
	public boolean getXTypeIsDate()
	{
		return m_xtypeDate;
	}

	/**
	 * True is the x value type contains a time. 
	 * @return value m_xtypeTime
	 */
	public boolean getXTypeIsTime()
	{
		return m_xtypeTime;
	}

	/**
	 * Set the dateformat for the date fields
	 * @param dateFormat represents the new dateFormat
	 * @param timeFormat represents the new timeFormat
	 */
	public void setDateFormat(DateFormat dateFormat, DateFormat timeFormat )
	{
		// A null argument keeps the current format, so passing null cannot restore the default.
		if (dateFormat != null)
		{
			m_dateFormat = dateFormat;
		}
		if (timeFormat != null)
		{
			m_timeFormat = timeFormat;
		}
	}
	
	/**
	 * returns the used dateFormat for the chart.
	 * @return the dateFormat object
	 */
	public DateFormat getDateFormat()
	{
		// Date takes precedence over time. A default of MEDIUM style in the chart locale is
		// created once, unless setDateFormat supplied a format.
		if (getXTypeIsDate())
		{
			if (m_dateFormat == null)
			{
				m_dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);
			}
			// day numbers are midnights UTC (see getDateOrTime), so they are shown in UTC
			m_dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			return m_dateFormat;
		}
		else if (getXTypeIsTime())
		{
			if (m_timeFormat == null)
			{
				m_timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, m_locale);
			}
			return m_timeFormat;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the locale in which we are running this chart.
	 * @return locale object
	 */
	public Locale getLocale()
	{
		return m_locale;
	}

	/**
	 * Represents one data series
	 */
	public class ChartData
	{
		/**
		 * ChartData is an inner, non-static class because getDateOrTime and getData read the
		 * enclosing reader's x type and date format.
		 */
		public String m_title; 
		public String m_href; 
		/**
		 * Color for the whole series
		 */
		public String m_color; 
	    public boolean m_showAsLine;
	    /**
	     * Each element is a four-entry String row added by startElement.
	     */
	    private Vector m_data;

	    public ChartData()
	    {
	    	m_data = new Vector();
	    }
		/**
		 * Returns the datevalue or time value as instance of a Date object.
		 * @param i row to  analyse
		 * @return the value as a Date object
		 * @exception NumberFormatException if the value is not a number
		 */
		public Date getDateOrTime(int i)
		{
			String value = ((String[]) m_data.elementAt(i))[0]; // 0 is x
			if( m_xtypeTime )
			{
				// value is in seconds
				long length = Long.parseLong(value) * 1000l;
				return new Date( length );
			}
			else if( m_xtypeDate )
			{
				// value is a day number, day 719163 is 01 Jan 1970
				long result = (Long.parseLong(value) - 719163l ) * 1000l * 60l * 60l * 24l;
				return new Date(result);
			}
			else
			{
				// neither date nor time: the current date
				return new Date();
			}
		}

	    public void add(String[] data)
	    {
	    	m_data.addElement(data);
	    }

		public String[] getData(int i)
		{
			
			String[] values = (String[]) m_data.elementAt(i);
			
			// Format date and time values if necessary
			if (getXTypeIsDateOrTime())
			{
				// Copies the row so the stored x stays numeric and can be reformatted on every
				// call.
				String[] newValues = new String[values.length];
	            newValues[0] = getDateFormat().format(getDateOrTime(i));
	            for (int k = 1;k<values.length;k++)
	            {
	            	newValues[k] = values[k];
	            }
				values = newValues;
			}
			
			return values;
		}

	    public String getHRef()
	    {
	    	return m_href;
	    }

	    public String getHRef( int i )
	    {
	    	// Both href and color are read through getData, so they come from the same row, with
	    	// date or time formatting applied to x.
	    	return getData(i)[2];
	    }

	    public String getColor( int i )
	    {
	    	return getData(i)[3];
	    }

	    public boolean getShowAsLine() { return m_showAsLine; }

	    public int size()
	    {
	    	return m_data.size();
	    }
	}
}
