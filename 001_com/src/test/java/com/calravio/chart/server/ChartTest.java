/*
 * Tests the chart store that parses a CHARTS document into per-UUID chart XML, and the reader that
 * turns one chart's XML into titles, types, series, colours, links and dates for a locale.
 */
package com.calravio.chart.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Paint;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class ChartTest {
	@Test
	void chartsAreStoredReturnedAndRemovedByUuid() {
		// The charts are kept in static state, so each stored chart is removed before the test
		// ends.
		ChartsParser.handleCharts("<CHARTS><CHARTDATA UUID='c-1' TYPE='bar' TITLE='A &amp; B'><SERIES TITLE='s'><DATA X='x' Y='1'/></SERIES></CHARTDATA>"
				+ "<CHARTDATA UUID='c-2' TYPE='xy'/></CHARTS>");
		// The chart comes back with double quotes, an explicit end tag for each empty element and
		// its entity still escaped.
		assertEquals("<CHARTDATA UUID=\"c-1\" TYPE=\"bar\" TITLE=\"A &amp; B\"><SERIES TITLE=\"s\"><DATA X=\"x\" Y=\"1\"></DATA></SERIES></CHARTDATA>",
				ChartsParser.getChart("c-1"));
		ChartsParser.removeChart("c-1");
		assertThrows(RuntimeException.class, () -> ChartsParser.getChart("c-1"));
		assertEquals("<CHARTDATA UUID=\"c-2\" TYPE=\"xy\"></CHARTDATA>", ChartsParser.getChart("c-2"));
		ChartsParser.removeChart("c-2");
	}

	@Test
	void theReaderGivesTitlesTypesSeriesColoursAndDatesForTheLocale() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is fixed for the reading and restored afterwards, so the expected dates
		// do not vary with the machine's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			readTheChart();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private static void readTheChart() throws Exception {
		ChartXMLReader reader = new ChartXMLReader("<CHARTDATA TYPE='line' TITLE='Sales (EUR)' XTITLE='Day' YTITLE='Amount' XTYPE='date' YTYPE='long'>"
				+ "<SERIES TITLE='North' COLOR='ff0000' TYPE='LINE'><DATA X='719164' Y='5' COLOR='00ff00'/><DATA X='719165' Y='7' COLOR='0000ff'/></SERIES>"
				+ "<SERIES TITLE='South' COLOR='00ff00'><DATA X='719164' Y='3' HREF='detail?area=south side'/></SERIES></CHARTDATA>", "de_DE");
		assertEquals("Sales \u200e(\u200eEUR\u200e)\u200e", reader.getTitle());
		assertEquals("Day", reader.getXTitle());
		assertEquals(ChartGenerator.ChartType.XY, reader.getType());
		assertEquals(ChartGenerator.DataType.LONG, reader.getYType());
		assertEquals(2, reader.getSeriesSize());
		// Only North is marked TYPE='LINE', so one of the two series counts as a line series.
		assertEquals(1, reader.getNumberOfLineSeries(2));
		assertArrayEquals(new Paint[] { Color.RED, Color.GREEN }, reader.getSeriesPaint());
		// With a series index the colours are those of that series' data points.
		assertArrayEquals(new Paint[] { Color.GREEN, Color.BLUE }, reader.getSeriesPaint(0));
		assertEquals(Locale.GERMANY, reader.getLocale());

		ChartXMLReader.ChartData south = reader.getChartData(1);
		assertEquals("South", south.m_title);
		assertEquals(new Date(24L * 60 * 60 * 1000), south.getDateOrTime(0));
		assertEquals("02.01.1970", south.getData(0)[0]);
		// The space in the link is encoded as '+'.
		assertEquals("detail?area=south+side", south.getHRef(0));
	}
}
