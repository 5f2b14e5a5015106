package com.calravio.chart.server;

/**
 * The chart and value types of the chart XML that ChartXMLReader reads.
 */
public class ChartGenerator
{
	/** The TYPE of a CHARTDATA; a line chart is drawn as an XY chart. */
	public enum ChartType
	{
		BAR, LINE, XY
	}

	/** The XTYPE and YTYPE of a CHARTDATA. */
	public enum DataType
	{
		STRING, LONG, DATE, TIME
	}

	/**
	 * Whether the enum has a constant of exactly this name.
	 */
	public static <E extends Enum<E>> boolean enumContains(Class<E> enumClass, String name)
	{
		for (E e : enumClass.getEnumConstants())
		{
			if (e.name().equals(name))
			{
				return true;
			}
		}
		return false;
	}
}
