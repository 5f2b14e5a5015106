package com.calravio.webtop.server.fom.compiler.widget;

/**
 * A group of widgets, possibly the root group of a page or tab.
 */
public class GroupWidget extends Widget implements IContainer
{
    private final WidgetContainer m_widgets = new WidgetContainer(this);
    private Page m_tab;

    public GroupWidget()
    {
    }

    /**
     * Makes this the root group of the page or tab.
     */
    public void setTab(Page tab)
    {
        m_tab = tab;
    }

    public Page getTab()
    {
        return m_tab;
    }

    public void addWidget(Widget widget)
    {
        m_widgets.addWidget(widget);
    }

    /**
     * Adds this group, then the widgets in it.
     */
    public void addAllWidgetsTo(WidgetSet widgetSet)
    {
        widgetSet.add(this);
        m_widgets.addAllWidgetsTo(widgetSet);
    }
}
