/*
 * Describes a drawn line widget with an optional label; it contains no other widgets, so
 * collecting widgets from it adds only the line itself.
 */
package com.calravio.webtop.server.fom.compiler.widget;

/**
 * A (visual) line widget
 */
public class LineWidget extends Widget
{

    private String m_label;
    /**
     * Lines are horizontal by default and become vertical only after setIsVertical(true).
     */
    private boolean m_isVertical = false;

    public void setLabel(String label)
    {
        m_label = label;
    }

    public String getLabel()
    {
        return m_label;
    }

    public boolean hasLabel()
    {
        return (m_label != null);
    }

    public boolean isVertical()
    {
        return m_isVertical;
    }

    public void setIsVertical(boolean isVertical)
    {
        m_isVertical = isVertical;
    }

    public void addAllWidgetsTo(WidgetSet widgetSet)
    {

        widgetSet.add(this);

    }

}
